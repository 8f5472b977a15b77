// Stands for a futures library runnable (kind picks the use): kind 23 cancels the future it holds.
package unnamed;

import java.util.concurrent.Future;

public final class HeroRing implements Runnable {
    public final int kind;
    public final Object target;

    public HeroRing(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 23) {
            throw new IllegalStateException("HeroRing kind " + kind);
        }
        ((Future) target).cancel(false);
    }
}
