/*
 * Turns a country value into an upper-case two-letter code, then draws that country's flag from a
 * static table of designs inside a rounded clip and strokes a thin edge around it. setCountry
 * normalizes input and stores it in country, and only a real change calls invalidate, which leads
 * to onDraw. onDraw looks the code up in flagDesigns and picks a drawing branch from the design
 * pattern's ordinal, using the design's three colors. The paints, bounds rectangle and paths are
 * fields that every draw reuses, and fillPaint's style and color are changed as drawing goes
 * along.
 */
package com.dordarex.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dordarex.client.R;

import java.util.Locale;

import unnamed.BuildableMap;
import unnamed.FlagDesign;
import unnamed.FlagPattern;
import unnamed.IntInterval;
import unnamed.RegexPattern;
import unnamed.StringHelpers;

/**
 * Draws a simplified country flag for a two-letter code, clipped to a rounded
 * box. Countries without a design are drawn as the code in plain text.
 */
public final class FlagView extends View {

    /**
     * Shared by the fills and the border; drawBorder switches it to STROKE and sets it back to
     * FILL before returning.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used only for the fallback code text: centered, bold, 9 scaled pixels per sp, so it follows
     * the user's font size.
     */
    public final Paint textPaint;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();
    public final Path starPath = new Path();
    /**
     * Colors for the fallback background and the border, read once from resources when the view is
     * built.
     */
    public final int fillColor;
    public final int edgeColor;
    /**
     * 4dp in pixels, so 12px at density 3; used both for the clip and for the border.
     */
    public final float cornerRadius = 4f * getResources().getDisplayMetrics().density;

    /**
     * Always an upper-case two-letter code or the empty string, which onDraw treats as nothing to
     * draw.
     */
    public String country = "";

    public FlagView(Context context) {
        this(context, null);
    }

    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillColor = context.getColor(R.color.glass_2_fill);
        edgeColor = context.getColor(R.color.glass_2_edge);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(9f * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(context.getColor(R.color.ink_soft));
    }

    public String getCountry() {
        return country;
    }

    /**
     * Accepts a two-letter code or a flag emoji (a pair of regional indicator
     * symbols); anything else clears the view.
     */
    public void setCountry(String code) {
        String normalized;
        if (code == null) {
            normalized = "";
        } else {
            String trimmed = StringHelpers.trim(code).toString();
            if (trimmed == null) {
                normalized = "";
            } else if (countryCodePattern.matchesWhole(trimmed)) {
                // Two ASCII letters in any case, such as " de " after trimming, become "DE"; a
                // ROOT locale keeps the upper-casing independent of the device language.
                Locale locale = Locale.ROOT;
                normalized = trimmed.toUpperCase(locale);
            } else if (trimmed.length() == 0) {
                normalized = "";
            } else {
                // codePointAt reads a whole supplementary character, and regional indicators lie
                // above the 16-bit range, so each one takes two chars.
                int first = trimmed.codePointAt(0);
                IntInterval range = regionalIndicatorRange;
                if (range.start <= first && first <= range.endInclusive) {
                    // Index of the second code point: 2 when the first is a surrogate pair; with
                    // no second symbol the result is empty.
                    int next = Character.charCount(first);
                    if (next >= trimmed.length()) {
                        normalized = "";
                    } else {
                        int second = trimmed.codePointAt(next);
                        // Subtracting 127397 maps the regional indicator range onto 'A' to 'Z':
                        // 127462 - 127397 = 65, which is 'A'. Anything after the second symbol is
                        // ignored.
                        normalized = (range.start <= second && second <= range.endInclusive)
                                ? new String(new char[]{(char) (first - 127397), (char) (second - 127397)})
                                : "";
                    }
                } else {
                    normalized = "";
                }
            }
        }
        // Skips the redraw when the normalized code is unchanged, including repeated invalid input
        // that stays empty.
        if (normalized.equals(this.country)) {
            return;
        }
        this.country = normalized;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With no code the view draws nothing at all, not even the border.
        if (getCountry().length() == 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        bounds.set(0f, 0f, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The save/restore pair limits the rounded clip to the flag itself, so the border drawn
        // after restore is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        // The table stores plain values, so the lookup result is cast back to a design; a code
        // with no entry returns null.
        FlagDesign design = (FlagDesign) flagDesigns.get(getCountry());
        if (design == null) {
            // Unknown country: the code as text on the glass.
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
            canvas.drawRect(bounds, fillPaint);
            // Centers the text vertically: ascent is negative and descent positive, so with ascent
            // -9 and descent 3 the baseline is h/2 + 3.
            float baseline = h / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(getCountry(), w / 2f, baseline, textPaint);
            canvas.restore();
            drawBorder(canvas, w, h);
            return;
        }
        int primary = design.primary;
        int secondary = design.secondary;
        int tertiary = design.tertiary;
        fillPaint.setStyle(Paint.Style.FILL);
        // Each branch draws a different layout from the pattern's ordinal; an ordinal above 7
        // leaves the field unpainted and only the border is drawn.
        int ordinal = design.pattern.ordinal();
        if (ordinal == 0) {
            // Three equal horizontal bands from top to bottom.
            fillRect(canvas, 0f, w, 0f, h / 3f, primary);
            fillRect(canvas, 0f, w, h / 3f, 2f * h / 3f, secondary);
            fillRect(canvas, 0f, w, 2f * h / 3f, h, tertiary);
        } else if (ordinal == 1) {
            // Three equal vertical bands from left to right.
            fillRect(canvas, 0f, w / 3f, 0f, h, primary);
            fillRect(canvas, w / 3f, 2f * w / 3f, 0f, h, secondary);
            fillRect(canvas, 2f * w / 3f, w, 0f, h, tertiary);
        } else if (ordinal == 2) {
            // Two horizontal halves; the tertiary color is not used.
            fillRect(canvas, 0f, w, 0f, h / 2f, primary);
            fillRect(canvas, 0f, w, h / 2f, h, secondary);
        } else if (ordinal == 3) {
            // Nordic cross, shifted towards the hoist.
            fillRect(canvas, 0f, w, 0f, h, primary);
            // For a 30px-wide view the vertical bar spans 8.4 to 13.2px, left of center; the
            // horizontal bar covers the middle fifth of the height.
            fillRect(canvas, 0.28f * w, 0.44f * w, 0f, h, secondary);
            fillRect(canvas, 0f, w, 0.4f * h, 0.6f * h, secondary);
        } else if (ordinal == 4) {
            // Centered cross.
            fillRect(canvas, 0f, w, 0f, h, primary);
            fillRect(canvas, 0.4f * w, 0.6f * w, 0f, h, secondary);
            fillRect(canvas, 0f, w, 0.38f * h, 0.62f * h, secondary);
        } else if (ordinal == 5) {
            fillRect(canvas, 0f, w, 0f, h, primary);
            // Radius is 28% of the shorter side, so 5.6px for a 30x20 view.
            float radius = Math.min(w, h) * 0.28f;
            fillPaint.setColor(secondary);
            canvas.drawCircle(w / 2f, h / 2f, radius, fillPaint);
        } else if (ordinal == 6) {
            // EU: a ring of twelve five-pointed stars.
            fillRect(canvas, 0f, w, 0f, h, primary);
            float cx = w / 2f;
            float cy = h / 2f;
            // Both radii scale with height only, so a wider view spreads the ring no further
            // apart.
            float ringRadius = 0.31f * h;
            float starRadius = 0.085f * h;
            fillPaint.setColor(secondary);
            for (int star = 0; star < 12; star++) {
                // Twelve steps of 30 degrees, starting at -90 degrees so the first star sits at
                // the top of the ring.
                double angle = star * 6.283185307179586d / 12.0d - 1.5707963267948966d;
                float x = (float) Math.cos(angle) * ringRadius + cx;
                float y = (float) Math.sin(angle) * ringRadius + cy;
                Path starOutline = starPath;
                starOutline.reset();
                for (int point = 0; point < 10; point++) {
                    double pointAngle = point * 3.141592653589793d / 5.0d - 1.5707963267948966d;
                    // Ten vertices 36 degrees apart alternate between the outer radius and 0.42 of
                    // it, giving five points with the first at the top.
                    float radius = point % 2 == 0 ? starRadius : starRadius * 0.42f;
                    float px = (float) Math.cos(pointAngle) * radius + x;
                    float py = (float) Math.sin(pointAngle) * radius + y;
                    if (point == 0) {
                        starOutline.moveTo(px, py);
                    } else {
                        starOutline.lineTo(px, py);
                    }
                }
                starOutline.close();
                canvas.drawPath(starOutline, fillPaint);
            }
        } else if (ordinal == 7) {
            // Seven alternating stripes with a canton in the upper hoist.
            for (int stripe = 0; stripe < 7; stripe++) {
                // Stripe i covers i/7 to (i+1)/7 of the height; even stripes take the primary
                // color, so both the top and the bottom stripe are primary.
                float top = (stripe * h) / 7f;
                float bottom = ((stripe + 1) * h) / 7f;
                fillRect(canvas, 0f, w, top, bottom, stripe % 2 == 0 ? primary : secondary);
            }
            // The canton covers the top four stripes over the left 42% of the width and is painted
            // last, over the stripes.
            fillRect(canvas, 0f, 0.42f * w, 0f, (4f * h) / 7f, tertiary);
        }
        canvas.restore();
        drawBorder(canvas, w, h);
    }

    /**
     * Takes left and right before top and bottom, unlike Canvas.drawRect, so callers pass the x
     * range first.
     */
    public final void fillRect(Canvas canvas, float left, float right, float top, float bottom, int color) {
        Paint paint = fillPaint;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    public final void drawBorder(Canvas canvas, float w, float h) {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-independent pixel wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(edgeColor);
        // The rectangle is inset half the stroke width so the stroke stays inside the view edge.
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, w - inset, h - inset);
        float r = cornerRadius;
        canvas.drawRoundRect(bounds, r, r, paint);
        // Restores FILL because the next onDraw and fillRect rely on fillPaint filling.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Matches the whole trimmed string only, so "DEU" or "D1" fall through to the regional
     * indicator check.
     */
    public static final RegexPattern countryCodePattern = new RegexPattern("[A-Za-z]{2}");

    /** Regional indicator symbols A to Z. */
    public static final IntInterval regionalIndicatorRange = new IntInterval(127462, 127487, 1);

    /**
     * Maps a two-letter code to its design; it is built once in the static block below and marked
     * read-only.
     */
    public static final BuildableMap flagDesigns;

    static {
        // Two-color designs pass 0 as the tertiary color, which their drawing branches never read.
        BuildableMap map = new BuildableMap(8);
        // Horizontal tricolors.
        putTricolorHorizontal(map, "DE", 0xFF11_1111, 0xFFDD_0000, 0xFFFF_CE00);
        putTricolorHorizontal(map, "NL", 0xFFAE_1C28, 0xFFFF_FFFF, 0xFF21_468B);
        putTricolorHorizontal(map, "RU", 0xFFFF_FFFF, 0xFF00_39A6, 0xFFD5_2B1E);
        putTricolorHorizontal(map, "AT", 0xFFED_2939, 0xFFFF_FFFF, 0xFFED_2939);
        putTricolorHorizontal(map, "ES", 0xFFAA_151B, 0xFFF1_BF00, 0xFFAA_151B);
        putTricolorHorizontal(map, "LV", 0xFF9E_3039, 0xFFFF_FFFF, 0xFF9E_3039);
        putTricolorHorizontal(map, "LT", 0xFFFD_B913, 0xFF00_6A44, 0xFFC1_272D);
        putTricolorHorizontal(map, "EE", 0xFF00_72CE, 0xFF00_0000, 0xFFFF_FFFF);
        putTricolorHorizontal(map, "HU", 0xFFCD_2A3E, 0xFFFF_FFFF, 0xFF43_6F4D);
        putTricolorHorizontal(map, "BG", 0xFFFF_FFFF, 0xFF00_966E, 0xFFD6_2612);
        putTricolorHorizontal(map, "IN", 0xFFFF_9933, 0xFFFF_FFFF, 0xFF13_8808);
        putTricolorHorizontal(map, "AM", 0xFFD9_0012, 0xFF00_33A0, 0xFFF2_A800);
        putTricolorHorizontal(map, "RS", 0xFFC6_363C, 0xFF0C_4076, 0xFFFF_FFFF);
        putTricolorHorizontal(map, "SK", 0xFFFF_FFFF, 0xFF0B_4EA2, 0xFFEE_1C25);
        putTricolorHorizontal(map, "SI", 0xFFFF_FFFF, 0xFF00_5CE6, 0xFFED_1C24);
        putTricolorHorizontal(map, "HR", 0xFFFF_0000, 0xFFFF_FFFF, 0xFF17_1796);
        putTricolorHorizontal(map, "AR", 0xFF75_AADB, 0xFFFF_FFFF, 0xFF75_AADB);
        putTricolorHorizontal(map, "UZ", 0xFF00_99B5, 0xFFFF_FFFF, 0xFF1E_B53A);
        putTricolorHorizontal(map, "AZ", 0xFF00_B5E2, 0xFFEF_3340, 0xFF00_AF66);
        putTricolorHorizontal(map, "EG", 0xFFCE_1126, 0xFFFF_FFFF, 0xFF00_0000);
        // Vertical tricolors.
        putTricolorVertical(map, "FR", 0xFF00_55A4, 0xFFFF_FFFF, 0xFFEF_4135);
        putTricolorVertical(map, "IT", 0xFF00_9246, 0xFFFF_FFFF, 0xFFCE_2B37);
        putTricolorVertical(map, "IE", 0xFF16_9B62, 0xFFFF_FFFF, 0xFFFF_883E);
        putTricolorVertical(map, "BE", 0xFF00_0000, 0xFFFD_DA24, 0xFFEF_3340);
        putTricolorVertical(map, "RO", 0xFF00_2B7F, 0xFFFC_D116, 0xFFCE_1126);
        putTricolorVertical(map, "MD", 0xFF00_33A0, 0xFFFF_D200, 0xFFCC_092F);
        putTricolorVertical(map, "MX", 0xFF00_6847, 0xFFFF_FFFF, 0xFFCE_1126);
        putTricolorVertical(map, "CA", 0xFFFF_0000, 0xFFFF_FFFF, 0xFFFF_0000);
        putTricolorVertical(map, "LU", 0xFF00_A1DE, 0xFFFF_FFFF, 0xFF00_A650);
        putTricolorVertical(map, "PT", 0xFF04_6A38, 0xFF04_6A38, 0xFFDA_291C);

        // Bicolors.
        putBicolorHorizontal(map, "UA", 0xFF00_57B7, 0xFFFF_D700);
        putBicolorHorizontal(map, "PL", 0xFFFF_FFFF, 0xFFDC_143C);
        putBicolorHorizontal(map, "ID", 0xFFFF_0000, 0xFFFF_FFFF);
        putBicolorHorizontal(map, "SG", 0xFFEF_3340, 0xFFFF_FFFF);
        putBicolorHorizontal(map, "CZ", 0xFFFF_FFFF, 0xFFD7_141A);
        putBicolorHorizontal(map, "BY", 0xFFCE_1720, 0xFF00_AF66);
        // Nordic cross: field, then cross lines.
        putNordic(map, "FI", 0xFFFF_FFFF, 0xFF00_3580);
        putNordic(map, "SE", 0xFF00_6AA7, 0xFFFE_CC00);
        putNordic(map, "NO", 0xFFBA_0C2F, 0xFFFF_FFFF);
        putNordic(map, "DK", 0xFFC8_102E, 0xFFFF_FFFF);
        putNordic(map, "IS", 0xFF02_529C, 0xFFFF_FFFF);
        // Centered cross.
        map.put("CH", new FlagDesign(FlagPattern.CROSS, 0xFFD5_2B1E, 0xFFFF_FFFF, 0));
        map.put("GB", new FlagDesign(FlagPattern.CROSS, 0xFF01_2169, 0xFFFF_FFFF, 0));
        // Disc on field.
        putDisc(map, "JP", 0xFFFF_FFFF, 0xFFBC_002D);
        putDisc(map, "TR", 0xFFE3_0A17, 0xFFFF_FFFF);
        putDisc(map, "VN", 0xFFDA_251D, 0xFFFF_CD00);
        putDisc(map, "CN", 0xFFDE_2910, 0xFFFF_DE00);
        putDisc(map, "HK", 0xFFDE_2910, 0xFFFF_FFFF);
        putDisc(map, "KR", 0xFFFF_FFFF, 0xFFCD_2E3A);
        putDisc(map, "BR", 0xFF00_9B3A, 0xFFFE_DF00);
        // Special designs.
        map.put("EU", new FlagDesign(FlagPattern.STARS, 0xFF00_3399, 0xFFFF_CC00, 0));
        putDisc(map, "KZ", 0xFF00_AFCA, 0xFFFE_C50C);
        map.put("US", new FlagDesign(FlagPattern.STRIPES, 0xFFB2_2234, 0xFFFF_FFFF, 0xFF3C_3B6E));
        map.put("MY", new FlagDesign(FlagPattern.STRIPES, 0xFFCC_0001, 0xFFFF_FFFF, 0xFF01_0066));
        // Freeze the map; an empty one is replaced by the shared empty instance.
        map.ensureMutable();
        map.readOnly = true;
        if (map.entryCount <= 0) {
            map = BuildableMap.EMPTY;
        }
        flagDesigns = map;
    }

    /**
     * Each helper wraps one pattern so the table entries above list only the code and colors; a
     * repeated code would replace the earlier entry.
     */
    public static void putDisc(BuildableMap map, String code, int field, int disc) {
        map.put(code, new FlagDesign(FlagPattern.DISC, field, disc, 0));
    }

    public static void putBicolorHorizontal(BuildableMap map, String code, int top, int bottom) {
        map.put(code, new FlagDesign(FlagPattern.H2, top, bottom, 0));
    }

    public static void putTricolorHorizontal(BuildableMap map, String code, int top, int middle, int bottom) {
        map.put(code, new FlagDesign(FlagPattern.H3, top, middle, bottom));
    }

    public static void putNordic(BuildableMap map, String code, int field, int cross) {
        map.put(code, new FlagDesign(FlagPattern.NORDIC, field, cross, 0));
    }

    public static void putTricolorVertical(BuildableMap map, String code, int left, int middle, int right) {
        map.put(code, new FlagDesign(FlagPattern.V3, left, middle, right));
    }
}
