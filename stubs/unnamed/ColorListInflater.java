// Stand-in for androidx.core.content.res.ColorStateListInflaterCompat: reads a <selector>'s items (colour, alpha and states) into a ColorStateList.
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class ColorListInflater {
    /** android:color and android:alpha, in attribute-id order */
    static final int[] ITEM_ATTRS = {android.R.attr.color, android.R.attr.alpha};

    /** The parser stands on the <selector> tag. */
    public static ColorStateList inflate(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        ArrayList<int[]> specs = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int innerDepth = parser.getDepth() + 1;
        int type;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }
            // Only android:color and android:alpha are read here. ColorStateListInflaterCompat
            // also reads app:alpha and lStar, and in this stub those attributes are not left out
            // of the state spec built below.
            TypedArray a = ThemedAttrs.obtain(res, theme, attrs, ITEM_ATTRS);
            int color = a.getColor(0, Color.MAGENTA);
            float alpha = a.getFloat(1, 1.0f);
            a.recycle();
            int count = attrs.getAttributeCount();
            int[] spec = new int[count];
            int n = 0;
            for (int i = 0; i < count; i++) {
                int attr = attrs.getAttributeNameResource(i);
                if (attr != android.R.attr.color && attr != android.R.attr.alpha) {
                    spec[n++] = attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
                }
            }
            int alphaValue = Math.round(Color.alpha(color) * alpha);
            colors.add((color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alphaValue)) << 24));
            specs.add(Arrays.copyOf(spec, n));
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(specs.toArray(new int[0][]), colorArray);
    }
}
