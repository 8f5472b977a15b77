/*
 * Hides a view and resets its translation: kind 0 makes it invisible and clears Y, while any other
 * kind removes it from layout with GONE and clears X.
 */
package unnamed;

import android.view.View;


public final class ViewHider implements Runnable {
    public final int kind;
    public final View view;

    public ViewHider(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        int i = this.kind;
        if (i != 0) {
            view.setVisibility(View.GONE);
            view.setTranslationX(0.0f);
            return;
        }
        view.setVisibility(View.INVISIBLE);
        view.setTranslationY(0.0f);
    }
}
