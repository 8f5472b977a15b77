/*
 * Builds Typefaces with the platform font API. Fonts come from resource entries, from files opened
 * through the content resolver, or from a single resource id; they are grouped into FontFamily
 * objects and wrapped in a CustomFallbackBuilder. The requested style bits pick the nearest font
 * of the first family through findBestFont and styleDistance, and that font's style becomes the
 * typeface style. Fonts that fail to load are skipped, no loaded font gives null, and other
 * failures caught by the create methods are logged and also return null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public final class TypefaceCompatApi29Impl extends TypefaceFactoryBase
{
    /**
     * Maps style bit 1 to weight 700 (otherwise 400) and bit 2 to italic, then returns the font
     * with the smallest styleDistance; only a strictly smaller distance replaces the current pick,
     * so on a tie the earlier font wins.
     */
    public static Font findBestFont(final FontFamily fontFamily, final int n) {
        // Example: n = 3 asks for weight 700 italic; an upright 400 font scores 2 + 3 = 5, while
        // an italic 700 font scores 0 and wins.
        final FontStyle fontStyle = new FontStyle(((n & 0x1) != 0x0) ? 700 : 400, ((n & 0x2) != 0x0) ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        for (int i = 1; i < fontFamily.getSize(); ++i) {
            final Font font2 = fontFamily.getFont(i);
            final int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            if (styleDistance2 < styleDistance) {
                font = font2;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }
    
    /**
     * Opens each file read-only through the resolver and adds it to one family. A null descriptor
     * or an IOException skips that entry, and an empty array or all entries skipped gives null.
     */
    public static FontFamily buildFontFamily(final FontFileInfo[] array, final ContentResolver contentResolver) {
        FontFamily.Builder builder = null;
        for (int length = array.length, i = 0; i < length; ++i) {
            try {
                final ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(array[i].uri, "r", null);
                if (openFileDescriptor == null) {
                    if (openFileDescriptor == null) {
                        continue;
                    }
                }
                else {
                    try {
                        final Font build = new Font.Builder(openFileDescriptor).setWeight(array[i].weight).setSlant(array[i].italic ? 1 : 0).setTtcIndex(array[i].ttcIndex).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        }
                        else {
                            builder.addFont(build);
                        }
                    }
                    catch (Throwable ex) {
                        try {
                            openFileDescriptor.close();
                        }
                        catch (Throwable ex1) {
                            ex.addSuppressed(ex1);
                        }
                        throw ex;
                    }
                }
                openFileDescriptor.close();
            }
            catch (IOException ex2) {
                Log.w("TypefaceCompatApi29Impl", "Font load failed", ex2);
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.build();
    }
    
    /**
     * A slant mismatch costs 2, and each full 100 of weight difference costs 1 by integer
     * division; for example, 400 against 650 gives 250 / 100 = 2.
     */
    public static int styleDistance(final FontStyle fontStyle, final FontStyle fontStyle2) {
        int n;
        if (fontStyle.getSlant() != fontStyle2.getSlant()) {
            n = 2;
        }
        else {
            n = 0;
        }
        return n + Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100;
    }
    
    /**
     * Builds one family from the resource entries, applying each entry's weight, slant, TTC index
     * and variation settings. Entries that throw IOException are dropped silently, and if none
     * load the result is null.
     */
    @Override
    public final Typeface createFromFontFamily(final Context context, final FontFamilyResource familyResource, final Resources resources, final int n) {
        try {
            final FontEntry[] entries = familyResource.entries;
            final int length = entries.length;
            FontFamily.Builder builder = null;
            for (int n2 = 0; n2 < length; ++n2) {
                final FontEntry fontEntry = entries[n2];
                try {
                    final Font build = new Font.Builder(resources, fontEntry.resourceId).setWeight(fontEntry.weight).setSlant(fontEntry.italic ? 1 : 0).setTtcIndex(fontEntry.ttcIndex).setFontVariationSettings(fontEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    }
                    else {
                        builder.addFont(build);
                    }
                }
                catch (IOException ex) {
                }
            }
            if (builder == null) {
                return null;
            }
            final FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, n).getStyle()).build();
        }
        catch (Exception ex2) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", ex2);
            return null;
        }
    }
    
    /**
     * Loads all file infos as a single family and styles the typeface from the nearest font; gives
     * null when no file loads.
     */
    @Override
    public final Typeface createFromFontInfo(final Context context, final FontFileInfo[] array, final int n) {
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            final FontFamily buildFontFamily = buildFontFamily(array, contentResolver);
            if (buildFontFamily == null) {
                return null;
            }
            return new Typeface.CustomFallbackBuilder(buildFontFamily).setStyle(findBestFont(buildFontFamily, n).getStyle()).build();
        }
        catch (Exception ex) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", ex);
            return null;
        }
    }
    
    /**
     * The first array forms the primary family, and null is returned if it cannot be built. Each
     * later array that loads is added as a custom fallback in list order. Style matching uses only
     * the primary family. An empty list throws on get(0), and the catch turns that into a logged
     * null.
     */
    @Override
    public final Typeface createFromFontInfoList(final Context context, final List list, final int n) {
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            final FontFamily buildFontFamily = buildFontFamily((FontFileInfo[])list.get(0), contentResolver);
            if (buildFontFamily == null) {
                return null;
            }
            final Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(buildFontFamily);
            for (int i = 1; i < list.size(); ++i) {
                final FontFamily buildFontFamily2 = buildFontFamily((FontFileInfo[])list.get(i), contentResolver);
                if (buildFontFamily2 != null) {
                    customFallbackBuilder.addCustomFallback(buildFontFamily2);
                }
            }
            return customFallbackBuilder.setStyle(findBestFont(buildFontFamily, n).getStyle()).build();
        }
        catch (Exception ex) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", ex);
            return null;
        }
    }
    
    /**
     * Builds a one-font family from the resource id and styles the typeface with that font's own
     * style.
     */
    @Override
    public final Typeface createFromResourceFont(final Context context, final Resources resources, final int n, final String s) {
        try {
            final Font build = new Font.Builder(resources, n).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        }
        catch (Exception ex) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", ex);
            return null;
        }
    }
}
