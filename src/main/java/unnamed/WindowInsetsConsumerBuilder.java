/*
 * Collects inset updates into a platform WindowInsets.Builder and produces a snapshot from them.
 * Inset categories are written through the on-callbacks, each mapping to one builder setter.
 * getState runs the dispatch so those callbacks fire, builds the insets and attaches the handlers
 * array to the result.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsConsumerBuilder extends BaseDispatcher {
    public final WindowInsets.Builder mImpl;

    public WindowInsetsConsumerBuilder() {
        this.mImpl = WindowInsetsBuilderCompat.create();
    }

    /**
     * Starts from the given insets when they convert to platform WindowInsets, and from an empty
     * builder otherwise.
     */
    public WindowInsetsConsumerBuilder(InsetsSnapshot insets) {
        super(insets);
        WindowInsets windowInsets = insets.toWindowInsets();
        this.mImpl = windowInsets != null ? WindowInsetsBuilderCompat.createFrom(windowInsets) : WindowInsetsBuilderCompat.create();
    }

    @Override // unnamed.BaseDispatcher
    public InsetsSnapshot getState() {
        // Dispatching must come before build, since the callbacks write into mImpl and values set
        // after build would not appear in the snapshot.
        dispatchHandlers();
        InsetsSnapshot wrap = InsetsSnapshot.wrap(this.mImpl.build(), null);
        EdgeInsets[] insetsArray = this.handlers;
        // The built snapshot also carries the handlers array, so per-type insets stay available
        // beyond what the builder holds.
        wrap.impl.setInsetsArray(insetsArray);
        return wrap;
    }

    @Override // unnamed.BaseDispatcher
    public void onCombined(EdgeInsets insets) {
        WindowInsetsBuilderCompat.setSystemInsets(this.mImpl, insets.toInsets());
    }

    @Override // unnamed.BaseDispatcher
    public void onExtra(EdgeInsets insets) {
        WindowInsetsBuilderCompat.setExtraInsets(this.mImpl, insets.toInsets());
    }

    @Override // unnamed.BaseDispatcher
    public void onLeading(EdgeInsets insets) {
        WindowInsetsBuilderCompat.setLeadingInsets(this.mImpl, insets.toInsets());
    }

    @Override // unnamed.BaseDispatcher
    public void onPrimary(EdgeInsets insets) {
        // Unlike the other callbacks, primary insets go through InsetsBuilderHelper rather than
        // WindowInsetsBuilderCompat.
        InsetsBuilderHelper.setPrimaryInsets(this.mImpl, insets.toInsets());
    }

    @Override // unnamed.BaseDispatcher
    public void onTrailing(EdgeInsets insets) {
        WindowInsetsBuilderCompat.setTrailingInsets(this.mImpl, insets.toInsets());
    }
}
