// Stand-in for androidx.appcompat.widget.SearchView: a row holding the query field.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public final SearchView$SearchAutoComplete query;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        query = new SearchView$SearchAutoComplete(context);
        query.setSingleLine(true);
        addView(query, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public CharSequence getQuery() {
        return query.getText();
    }

    public void setQuery(CharSequence text, boolean submit) {
        // submit is ignored; the library then also submits a non-empty query.
        query.setText(text);
    }
}
