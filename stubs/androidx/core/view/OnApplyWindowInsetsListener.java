// Stand-in for androidx.core.view.OnApplyWindowInsetsListener: takes a view's window insets as WindowInsetsCompat and returns what is left.
package androidx.core.view;

import android.view.View;

import unnamed.InsetsSnapshot;

public interface OnApplyWindowInsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
