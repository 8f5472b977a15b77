/*
 * A holder of three fields, data, size and extra, whose meaning depends on which constructor built
 * it and which method runs. It parses a complex-color XML resource into a gradient shader or a
 * color state list. It loads attributes for an ImageView and tints it. It collects key/value pairs
 * in a flat array and builds them into an hc1 map. It keeps lifecycle helpers in a synchronized
 * map, passes activity results to them, and saves and restores their state. As an Executable it
 * advances a config. Each method casts the fields to its own types, so only call it on an instance
 * built for that use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ExecResult implements Executable {
    /**
     * Typed by use: a pair array, an ImageView, a helper map, a shader or a sink.
     */
    public Object data;
    public int size;
    public Object extra;

    /**
     * General form: value goes to data, index to size and key to extra, as fromXml and run expect.
     */
    public ExecResult(Object value, int index, Object key) {
        this.data = value;
        this.extra = key;
        this.size = index;
    }

    /**
     * Returns a result built from the first start tag. A selector puts a color state list in extra
     * and its default color in size; a gradient puts a shader in data. Any other tag, or no start
     * tag at all, throws XmlPullParserException.
     */
    public static ExecResult fromXml(Resources res, int xmlResId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlPullParser parser = res.getXml(xmlResId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        do {
            type = parser.next();
        } while (type != 2 && type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colorStateList = ColorListInflater.inflate(res, parser, attrs, theme);
            return new ExecResult(null, colorStateList.getDefaultColor(), colorStateList);
        }
        String tagName = parser.getName();
        if (!tagName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + tagName);
        }
        float startX = 0.0f;
        float startY = 0.0f;
        float endX = 0.0f;
        float endY = 0.0f;
        float centerX = 0.0f;
        float centerY = 0.0f;
        float gradientRadius = 0.0f;
        int gradientType = 0;
        int startColor = 0;
        boolean hasCenterColor = false;
        int centerColor = 0;
        int endColor = 0;
        int tileMode = 0;
        // Each attribute is read only when the raw XML has it, so absent ones keep their zero
        // defaults; the indexes are positions in GradientStyleable.gradient.
        TypedArray a = ThemedAttrs.obtain(res, theme, attrs, GradientStyleable.gradient);
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
            startX = a.getFloat(8, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
            startY = a.getFloat(9, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
            endX = a.getFloat(10, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
            endY = a.getFloat(11, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
            centerX = a.getFloat(3, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
            centerY = a.getFloat(4, 0.0f);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
            gradientType = a.getInt(2, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
            startColor = a.getColor(0, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
            // A present centerColor picks three-stop colors later, even when it resolves to 0.
            hasCenterColor = true;
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
            centerColor = a.getColor(7, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
            endColor = a.getColor(1, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
            tileMode = a.getInt(6, 0);
        }
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
            gradientRadius = a.getFloat(5, 0.0f);
        }
        a.recycle();
        // Stops are children one level below the gradient tag; the loop ends at end of document
        // (1) or at the end tag (3) that closes the gradient.
        int innerDepth = parser.getDepth() + 1;
        ArrayList offsetList = new ArrayList<>(20);
        ArrayList colorList = new ArrayList<>(20);
        while (true) {
            int event = parser.next();
            if (event == 1) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && event == 3) {
                break;
            }
            if (event == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                TypedArray itemArray = ThemedAttrs.obtain(res, theme, attrs, GradientStyleable.gradientItem);
                boolean hasColor = itemArray.hasValue(0);
                boolean hasOffset = itemArray.hasValue(1);
                // Every item needs both a color and an offset; an item missing either stops the
                // whole parse.
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                int color = itemArray.getColor(0, 0);
                float offset = itemArray.getFloat(1, 0.0f);
                itemArray.recycle();
                colorList.add(Integer.valueOf(color));
                offsetList.add(Float.valueOf(offset));
            }
        }
        ColorStops colors = null;
        // Explicit items win over start, center and end colors, which are used only when no item
        // was found.
        if (colorList.size() > 0) {
            colors = new ColorStops(colorList, offsetList);
        }
        if (colors == null) {
            if (hasCenterColor) {
                colors = new ColorStops(startColor, centerColor, endColor);
            } else {
                colors = new ColorStops(startColor, endColor);
            }
        }
        Shader gradient;
        // Type 1 is radial, 2 is sweep, and 0 or any other value is linear. tileMode 1 maps to
        // REPEAT, 2 to MIRROR and anything else to CLAMP; sweep does not use tileMode.
        if (gradientType != 1) {
            gradient = gradientType == 2 ? new SweepGradient(centerX, centerY, (int[]) colors.first, (float[]) colors.second) : new LinearGradient(startX, startY, endX, endY, (int[]) colors.first, (float[]) colors.second, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
        } else {
            // A radial gradient with a missing radius keeps 0 and throws here.
            if (gradientRadius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            }
            gradient = new RadialGradient(centerX, centerY, gradientRadius, (int[]) colors.first, (float[]) colors.second, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
        }
        // A gradient result leaves size 0 and extra null; hasStatefulTint returns false for it
        // because data is set.
        return new ExecResult(gradient, 0, null);
    }

    /**
     * Needs the ImageView form. It fixes the current drawable and then applies the TintInfo in
     * extra for the view's current drawable state. With no drawable or no tint info, no tint is
     * applied.
     */
    public final void applyImageTint() {
        ImageView imageView = (ImageView) this.data;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableSupport.fixDrawable(drawable);
        }
        if (!(drawable == null || this.extra == null)) {
            TintManager.tintDrawable(drawable, (TintInfo) this.extra, imageView.getDrawableState());
        }
    }

    /**
     * True only for a selector result from fromXml whose color list changes with state. A
     * gradient, or a missing list, gives false.
     */
    public final boolean hasStatefulTint() {
        if (((Shader) this.data) != null) {
            return false;
        }
        ColorStateList colorStateList = (ColorStateList) this.extra;
        if (colorStateList == null || !colorStateList.isStateful()) {
            return false;
        }
        return true;
    }

    /**
     * Reads ImageView style attributes. Index 1 is a fallback drawable resource used only when the
     * view has no drawable, 2 is a tint list and 3 a tint mode. The styled array is recycled in
     * finally even if a step throws.
     */
    public final void loadImageAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) this.data;
        Context context = imageView.getContext();
        int[] styleable = ImageStyleable.imageView;
        TintedArray tintArray = TintedArray.obtain(context, attrs, styleable, defStyleAttr);
        TypedArray typedArray = (TypedArray) tintArray.values;
        ViewCache.saveAttributeData(imageView, imageView.getContext(), styleable, attrs, (TypedArray) tintArray.values, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 marks a missing resource id, so no drawable is loaded.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = DrawableResources.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableSupport.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                // The tint list is read through the wrapper rather than the raw TypedArray.
                imageView.setImageTintList(tintArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(DrawableSupport.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            tintArray.recycle();
        }
    }

    /**
     * Adds a pair at slots 2i and 2i+1, growing the array when needed. For example, size 3 with
     * length 6 gives newSize 4, which needs 8 slots, so the array grows; the key then goes to slot
     * 6 and the value to slot 7.
     */
    public final void put(Object key, Object value) {
        int newSize = size + 1;
        Object[] array = (Object[]) data;
        int n = array.length;
        if ((newSize + newSize) > n) {
            data = Arrays.copyOf(array, CapacityMath.expandedCapacity(n, newSize + newSize));
        }
        // The null check comes after growth but before writing, so a rejected pair leaves size and
        // contents unchanged.
        EntryChecks.checkEntryNotNull(key, value);
        Object[] array2 = (Object[]) data;
        int i = size;
        array2[i + i] = key;
        array2[i + i + 1] = value;
        size = i + 1;
    }

    /**
     * Adds the helper under a fixed tag only once; a second add throws IllegalArgumentException.
     * After onRestoreInstanceState has set size to 1, the helper's follow-up is posted to the main
     * looper rather than skipped.
     */
    public final void addCallback(final ConnectionHelper fragmentCallback) {
        Map map = (Map) data;
        if (!map.containsKey("ConnectionlessLifecycleHelper")) {
            map.put("ConnectionlessLifecycleHelper", fragmentCallback);
            if (size > 0) {
                new LoadHandler(Looper.getMainLooper(), 4).post(new RunnableTask(this, fragmentCallback, 21, false));
                return;
            }
            return;
        }
        throw new IllegalArgumentException("LifecycleCallback with tag ConnectionlessLifecycleHelper already added to this fragment.");
    }

    /**
     * Advances the sink's config for the item in extra, to position size + 1, and returns null.
     */
    @Override // unnamed.Executable
    public final Object run() {
        EventSink2 sink = (EventSink2) this.data;
        SinkItem item = (SinkItem) this.extra;
        int i = this.size;
        ConfigFiles config = (ConfigFiles) sink.config;
        config.advance(item, i + 1, false);
        return null;
    }

    /**
     * Throws if extra already holds a recorded duplicate key. It builds the map from size pairs,
     * then reads extra again, because hc1.c is given this instance and a duplicate found during
     * building must still be reported.
     */
    public final hc1 build() {
        DuplicateKeyError duplicate = (DuplicateKeyError) this.extra;
        if (duplicate != null) {
            throw duplicate.exception();
        }
        hc1 map = hc1.c(this.size, (Object[]) this.data, this);
        DuplicateKeyError duplicate2 = (DuplicateKeyError) this.extra;
        if (duplicate2 == null) {
            return map;
        }
        throw duplicate2.exception();
    }

    /**
     * Pair-builder form: capacity counts pairs, so the array gets two slots per pair.
     */
    public ExecResult(int capacity) {
        this.data = new Object[(capacity + capacity)];
        this.size = 0;
    }

    /**
     * ImageView form used by applyImageTint and loadImageAttributes.
     */
    public ExecResult(ImageView imageView) {
        this.size = 0;
        this.data = imageView;
    }

    public ExecResult(String key, int priority, Candidate queue) {
        this.data = key;
        this.size = priority;
        this.extra = queue;
    }

    /**
     * Helper-registry form: a synchronized map keyed by tag. size stays 0 until state is restored.
     */
    public ExecResult() {
        this.data = Collections.synchronizedMap(new IndexedCollection(0));
        this.size = 0;
    }

    /**
     * Handles only helpers with a stored failure. Request 1 with result -1 clears the failure and
     * sends message 3 to the manager's handler. Request 1 with result 0 reports a failure whose
     * detail comes from the intent, default 13. Request 2 rechecks availability: status 0 clears
     * and sends message 3. All other cases report the stored failure.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ConnectionHelper helper : (Collection<ConnectionHelper>) ((Map) this.data).values()) {
            ApiManager manager = helper.manager;
            AtomicReference failure = helper.failure;
            ConnectionHolder connectionHolder = (ConnectionHolder) failure.get();
            if (requestCode != 1) {
                if (requestCode == 2) {
                    int status = helper.availability.statusFor(helper.getContext(), ServicesVersion.CODE);
                    if (status == 0) {
                        failure.set(null);
                        Handler handler = manager.handler;
                        handler.sendMessage(handler.obtainMessage(3));
                        continue;
                    }
                    // A failure whose stored and current status are both 18 stays pending, and a
                    // helper without a failure is skipped.
                    if (connectionHolder == null || connectionHolder.result.statusCode == 18 && status == 18) {
                        continue;
                    }
                }
            } else if (resultCode == -1) {
                failure.set(null);
                Handler handler2 = manager.handler;
                handler2.sendMessage(handler2.obtainMessage(3));
                continue;
            } else if (resultCode == 0) {
                if (connectionHolder != null) {
                    // The detail code comes from the result intent when there is one; 13 is used
                    // when the intent is null or lacks the extra.
                    ConnectionStatus detailed = new ConnectionStatus(data != null ? data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13) : 13, null, connectionHolder.result.toString());
                    int clientId = connectionHolder.clientId;
                    failure.set(null);
                    manager.reportFailure(detailed, clientId);
                }
                continue;
            }
            if (connectionHolder != null) {
                ConnectionStatus result = connectionHolder.result;
                int clientId2 = connectionHolder.clientId;
                failure.set(null);
                manager.reportFailure(result, clientId2);
            }
        }
    }

    /**
     * Sets size to 1 to mark state as restored and keeps the bundle. Each helper gets the
     * sub-bundle stored under its tag, or null when the whole bundle is null.
     */
    public final void onRestoreInstanceState(Bundle bundle) {
        this.size = 1;
        this.extra = bundle;
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.data).entrySet()) {
            ((ConnectionHelper) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    /**
     * Writes one sub-bundle per helper under its tag. Only helpers with a pending failure get the
     * resolving_error, client id, status and resolution entries; the rest get an empty bundle. A
     * null bundle saves nothing.
     */
    public final void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.data).entrySet()) {
                Bundle state = new Bundle();
                ConnectionHolder connectionHolder = (ConnectionHolder) ((ConnectionHelper) entry.getValue()).failure.get();
                if (connectionHolder != null) {
                    ConnectionStatus result = connectionHolder.result;
                    state.putBoolean("resolving_error", true);
                    state.putInt("failed_client_id", connectionHolder.clientId);
                    state.putInt("failed_status", result.statusCode);
                    state.putParcelable("failed_resolution", result.resolution);
                }
                bundle.putBundle((String) entry.getKey(), state);
            }
        }
    }

    public ExecResult(int first, int second) {}
}
