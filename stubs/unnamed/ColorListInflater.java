// Stand-in for androidx.core.content.res.ColorStateListInflaterCompat: a <selector> as a ColorStateList (the platform's inflater).
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class ColorListInflater {
    public static ColorStateList inflate(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXmlInner(res, parser, attrs, theme);
    }
}
