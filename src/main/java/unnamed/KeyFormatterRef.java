/*
 * Lets formatKey on the bound activity act as a Callback. invoke casts the receiver to
 * OnboardActivity and the argument to Editable, calls formatKey, and returns the unit value.
 */
package unnamed;

import android.text.Editable;

import com.dordarex.client.ui.OnboardActivity;

/** A bound reference to OnboardActivity.formatKey(Editable), used as the key field's text watcher. */
public final class KeyFormatterRef extends FunctionReferenceBase implements Callback {
    public final Object receiver;
    public final int kind;

    public KeyFormatterRef(int arity, Object receiver, Class owner, String name, String signature, int flags,
                           int flags2, int kind) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.kind = kind;
    }

    /**
     * A receiver that is not an OnboardActivity, or text that is not an Editable, throws
     * ClassCastException here.
     */
    @Override
    public final Object invoke(Object text) {
        ((OnboardActivity) receiver).formatKey((Editable) text);
        return KotlinUnit.INSTANCE;
    }
}
