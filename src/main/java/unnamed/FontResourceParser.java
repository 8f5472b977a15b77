/*
 * Parses a font-family XML resource into either a font-provider request or a list of local font
 * entries. readFontFamily moves the pull parser to the first start tag and hands off to
 * readFamilies. That reads the family's attributes: when authority, package and query are all set
 * it builds a provider request, with an optional fallback query and certificates from
 * loadCertificateArrays, and ignores nested elements. Otherwise it collects each nested font
 * element through readFont. skip consumes a whole element subtree, keeping the parser aligned on
 * the parent's end tag.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FontResourceParser {

    public static FontFamilyResource readFontFamily(XmlResourceParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        // Advances past leading non-tag events until a START_TAG (2) or END_DOCUMENT (1) is
        // reached, so a document with no element at all fails below.
        do {
            type = parser.next();
            if (type == 2) {
                break;
            }
        } while (type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // Throws XmlPullParserException unless the root element is a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamilies(parser, resources);
        }
        skip(parser);
        return null;
    }

    private static FontFamilyResource readFamilies(XmlResourceParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // TypedArray indexes follow the attribute order of FontFamilyAttrs.FONT_FAMILY; an absent
        // certificate reference reads as 0, strategy defaults to 1 and timeout to 500.
        TypedArray array =
                resources.obtainAttributes(Xml.asAttributeSet(parser), FontFamilyAttrs.FONT_FAMILY);
        String authority = array.getString(0);
        String providerPackage = array.getString(5);
        String query = array.getString(6);
        String fallbackQuery = array.getString(2);
        int certsId = array.getResourceId(1, 0);
        int strategy = array.getInteger(3, 1);
        int timeoutMs = array.getInteger(4, 500);
        String systemFontName = array.getString(7);
        // All values are copied out first, because the TypedArray must not be read after recycle.
        array.recycle();
        // The provider form needs all three strings; if any one is null, the family is read as
        // local font files instead.
        if (authority != null && providerPackage != null && query != null) {
            // Child elements are consumed so the parser ends on the font-family end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }
            List<List<byte[]>> certs = loadCertificateArrays(resources, certsId);
            // The fallback request reuses the primary's authority, package and certificates, and
            // exists only when a fallback query was given.
            FontFile providerFetcher =
                    fallbackQuery != null
                            ? new FontFile(
                                    authority, providerPackage, fallbackQuery, certs)
                            : null;
            return new FontFamilyEntry(
                    new FontFile(authority, providerPackage, query, certs),
                    providerFetcher,
                    strategy,
                    timeoutMs,
                    systemFontName);
        }
        // family does not have a font provider, so load this as a font file.
        List<FontEntry> fonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and other non-tag events between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("font")) {
                fonts.add(readFont(parser, resources));
            } else {
                // Unknown child elements are skipped whole, including their nested content.
                skip(parser);
            }
        }
        // A family with no font children yields null rather than an empty family.
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFamilyList(fonts.toArray(new FontEntry[0]));
    }

    /**
     * A certsId of 0 means no certificate attribute, giving an empty list. Otherwise the result
     * has one inner list of decoded certificates per certificate set.
     */
    public static List<List<byte[]>> loadCertificateArrays(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray array = resources.obtainTypedArray(certsId);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // If the first item is a reference, the resource is read as an array of string-array
            // references, and each non-zero id becomes one inner list; for example, two references
            // give two inner lists. Otherwise the resource itself is one string array, giving a
            // single-element result.
            if (array.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < array.length(); i++) {
                    int certId = array.getResourceId(i, 0);
                    if (certId != 0) {
                        result.add(loadCertificateArray(resources, certId));
                    }
                }
            } else {
                result.add(loadCertificateArray(resources, certsId));
            }
            return result;
        } finally {
            array.recycle();
        }
    }

    private static List<byte[]> loadCertificateArray(Resources resources, int certsId) {
        String[] arr = resources.getStringArray(certsId);
        List<byte[]> result = new ArrayList<>();
        for (String str : arr) {
            // Each string is Base64-decoded with DEFAULT flags; Base64.decode throws
            // IllegalArgumentException on malformed input, which propagates to the caller.
            result.add(Base64.decode(str, Base64.DEFAULT));
        }
        return result;
    }

    private static FontEntry readFont(XmlResourceParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        TypedArray array =
                resources.obtainAttributes(Xml.asAttributeSet(parser), FontFamilyAttrs.FONT_FAMILY_FONT);
        // For each property the attribute at the higher index wins when present, else the lower
        // one is used; for example, weight comes from index 8 if set, otherwise index 1,
        // defaulting to 400.
        int weightIndex = array.hasValue(8) ? 8 : 1;
        int ttcIndexIndex = array.hasValue(9) ? 9 : 3;
        int italicIndex = array.hasValue(6) ? 6 : 2;
        int weight = array.getInt(weightIndex, 400);
        // Italic is true only when the value is exactly 1.
        boolean italic = 1 == array.getInt(italicIndex, 0);
        String variationSettings = array.getString(array.hasValue(7) ? 7 : 4);
        int ttcIndex = array.getInt(ttcIndexIndex, 0);
        // The same chosen index supplies both the resource id and the string value.
        int resourceIndex = array.hasValue(5) ? 5 : 0;
        int resourceId = array.getResourceId(resourceIndex, 0);
        String fileName = array.getString(resourceIndex);
        array.recycle();
        // Nested content is consumed up to this font element's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontEntry(
                fileName, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Expects the parser to sit on a start tag and returns after its matching end tag. For
     * example, from <a> in <a><b/></a> the depth goes 1, 2, 1, 0 and stops at </a>.
     */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                depth++;
            } else if (eventType == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
