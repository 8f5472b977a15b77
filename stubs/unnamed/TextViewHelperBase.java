// Stand-in for androidx.emoji2.viewsintegration.EmojiTextViewHelper.HelperInternal: what a text view's emoji helper does.
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * Abstract here; emoji2's HelperInternal gives pass-through defaults instead.
 */
public abstract class TextViewHelperBase {
    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract boolean isEnabled();

    public abstract void updateTransformation(boolean update);

    public abstract void setEnabled(boolean enabled);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);
}
