// Stand-in for androidx core's R.styleable.FontFamily and FontFamilyFont: the attribute sets a font family resource and its fonts are read with.
package unnamed;

import com.dordarex.client.R;

public final class FontFamilyAttrs {
    public static final int[] FONT_FAMILY = R.styleable.FontFamily;
    public static final int[] FONT_FAMILY_FONT = R.styleable.FontFamilyFont;
}
