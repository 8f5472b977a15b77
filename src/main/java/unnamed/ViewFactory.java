/*
 * Creates views by class name through reflection and caches each constructor it finds. It also
 * offers overridable factory methods for buttons, check boxes, text, image and auto-complete
 * views. CLASS_PREFIXES lists package prefixes for bare widget names, and each attribute array
 * holds a single framework attribute id.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dordarex.client.R;

import java.lang.reflect.Constructor;

public class ViewFactory {
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = {android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = {android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {android.R.attr.screenReaderFocusable};
    public static final String[] CLASS_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Shared by all instances and keyed by the name as passed, without the prefix, so once one
     * prefix resolves a name, later calls reuse that constructor whatever prefix they give.
     */
    public static final FlagMap CONSTRUCTOR_CACHE = new FlagMap(0);
    /**
     * Passed to every constructor call in createView; its two slots line up with
     * CONSTRUCTOR_SIGNATURE.
     */
    public final Object[] constructorArgs = new Object[2];

    public final View createView(Context context, String name, String prefix) {
        FlagMap cache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor) cache.get(name);
        try {
            if (constructor == null) {
                // The class is loaded without running its initialisers. A class that is not a View
                // subclass, or that lacks the Context and AttributeSet constructor, throws here.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                cache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception unused) {
            return null;
        }
    }

    public ButtonWidget createButton(Context c, AttributeSet attrs) {
        return new ButtonWidget(c, attrs, R.attr.buttonStyle);
    }

    public CheckBoxWidget createCheckBox(Context c, AttributeSet attrs) {
        return new CheckBoxWidget(c, attrs);
    }

    public TextWidget createTextView(Context c, AttributeSet attrs) {
        return new TextWidget(c, attrs);
    }

    public ImageWidget createImageView(Context c, AttributeSet attrs) {
        return new ImageWidget(c, attrs);
    }

    public AutoCompleteTextWidget createAutoCompleteTextView(Context c, AttributeSet attrs) {
        return new AutoCompleteTextWidget(c, attrs, R.attr.autoCompleteTextViewStyle);
    }
}
