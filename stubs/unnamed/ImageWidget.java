// Stand-in for androidx.appcompat.widget.AppCompatImageView, on the platform ImageView.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageWidget extends ImageView {
    public ImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
