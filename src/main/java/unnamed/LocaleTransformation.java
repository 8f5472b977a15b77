/*
 * Transformation method that runs an optional wrapped transformation first, then passes the result
 * through TextProcessor over its full length when the processor's load state is 1. Views in edit
 * mode get their text unchanged, and focus changes are forwarded only to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class LocaleTransformation implements TransformationMethod {
    public final TransformationMethod delegate;

    public LocaleTransformation(final TransformationMethod delegate) {
        this.delegate = delegate;
    }

    public CharSequence getTransformation(CharSequence charSequence, final View view) {
        if (view.isInEditMode()) {
            return charSequence;
        }
        final TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            charSequence = delegate.getTransformation(charSequence, view);
        }
        if (charSequence != null) {
            final TextProcessor processor = TextProcessor.get();
            // Until the processor reports load state 1, the text passes through unprocessed; null
            // text also skips processing.
            if (processor.getLoadState() == 1) {
                final TextProcessor processor2 = TextProcessor.get();
                processor2.getClass();
                return processor2.process(charSequence, 0, charSequence.length());
            }
        }
        return charSequence;
    }

    public void onFocusChanged(final View view, final CharSequence charSequence, final boolean b, final int n, final Rect rect) {
        final TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            delegate.onFocusChanged(view, charSequence, b, n, rect);
        }
    }
}
