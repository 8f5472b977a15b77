// Stand-in for appcompat's R.styleable.AppCompatImageView: 0 android:src, 1 srcCompat, 2 tint, 3 tintMode.
package unnamed;

import com.dordarex.client.R;

public abstract class ImageStyleable {
    public static final int[] imageView = R.styleable.AppCompatImageView;
}
