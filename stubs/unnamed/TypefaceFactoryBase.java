// Stand-in for androidx.core.graphics.TypefaceCompatBaseImpl: makes typefaces from font family resources, provider fonts and font resources.
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.List;

/**
 * Every method here is abstract, while TypefaceCompatBaseImpl implements them itself. Any subclass
 * of this stub must supply all four.
 */
public abstract class TypefaceFactoryBase {
    public abstract Typeface createFromFontFamily(Context context, FontFamilyResource familyResource, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, FontFileInfo[] fonts, int style);

    public abstract Typeface createFromFontInfoList(Context context, List fontLists, int style);

    public abstract Typeface createFromResourceFont(Context context, Resources resources, int id, String path);
}
