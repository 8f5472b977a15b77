/*
 * Keeps a TextView's input filters and transformation method in line with an on/off switch. When
 * enabled, this helper's one EmojiInputFilter is added to the end of the filter array and the
 * transformation is wrapped in a LocaleTransformation. When disabled, every EmojiInputFilter is
 * removed and one wrapper layer is taken off. setEnabled applies both changes to the view
 * together. updateTransformation only rewraps when asked to.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper
extends TextViewHelperBase {
    public final TextView textView;
    public final EmojiInputFilter helper;
    public boolean enabled;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.helper = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArray) {
        boolean bl = this.enabled;
        int n = 0;
        if (bl) {
            n = inputFilterArray.length;
            // The check uses identity. If this exact helper is already in the array, the array is
            // returned unchanged, so repeated calls never add a duplicate.
            for (int i = 0; i < n; ++i) {
                if (inputFilterArray[i] != this.helper) continue;
                return inputFilterArray;
            }
            // Copies into an array one slot longer and puts the helper last. For example, filters
            // [A, B] become [A, B, helper].
            InputFilter[] inputFilterArray2 = new InputFilter[inputFilterArray.length + 1];
            System.arraycopy(inputFilterArray, 0, inputFilterArray2, 0, n);
            inputFilterArray2[n] = this.helper;
            return inputFilterArray2;
        }
        // When disabled, records the index of every EmojiInputFilter, not only this helper, so the
        // copy loop below can skip those positions.
        SparseArray<InputFilter> sparseArray = new SparseArray<InputFilter>(1);
        for (int i = 0; i < inputFilterArray.length; ++i) {
            InputFilter inputFilter = inputFilterArray[i];
            if (!(inputFilter instanceof EmojiInputFilter)) continue;
            sparseArray.put(i, inputFilter);
        }
        // When there is nothing to remove, the caller's own array is returned rather than a copy.
        if (sparseArray.size() == 0) {
            return inputFilterArray;
        }
        int n2 = inputFilterArray.length;
        InputFilter[] inputFilterArray3 = new InputFilter[inputFilterArray.length - sparseArray.size()];
        int n3 = 0;
        // n is still 0 here because the enabled branch did not run. Every index missing from the
        // sparse array is kept in order. For example, [A, E, B] with an emoji filter E at index 1
        // gives [A, B].
        while (n < n2) {
            if (sparseArray.indexOfKey(n) < 0) {
                inputFilterArray3[n3] = inputFilterArray[n];
                ++n3;
            }
            ++n;
        }
        return inputFilterArray3;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void updateTransformation(boolean bl) {
        // Only a true argument rewraps. False leaves the view's current transformation in place.
        if (bl) {
            this.textView.setTransformationMethod(this.wrapTransformationMethod(this.textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean bl) {
        // The flag must be set before both calls, because wrapTransformationMethod and getFilters
        // read it to decide whether to add or strip.
        this.enabled = bl;
        TextView textView = this.textView;
        textView.setTransformationMethod(this.wrapTransformationMethod(textView.getTransformationMethod()));
        textView = this.textView;
        textView.setFilters(this.getFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            // An existing LocaleTransformation is returned as is to avoid nesting. Password
            // transformations are never wrapped.
            if (transformationMethod instanceof LocaleTransformation) {
                return transformationMethod;
            }
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new LocaleTransformation(transformationMethod);
        }
        // Disabled: exactly one LocaleTransformation layer is removed by returning its delegate.
        // Any other method, including null, passes through unchanged.
        if (transformationMethod instanceof LocaleTransformation) {
            return ((LocaleTransformation)transformationMethod).delegate;
        }
        return transformationMethod;
    }
}
