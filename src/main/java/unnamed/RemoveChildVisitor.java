package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dordarex.client.R;

/**
 * Visits the tagged rows of the server list. Kind 3 (MainActivity.onStop): stops each row's
 * latency animation.
 */
public final class RemoveChildVisitor implements BinaryFunction {
    public final int kind;

    public RemoveChildVisitor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object row, Object tag) {
        switch (kind) {
            default:
                View latency = ((View) row).findViewById(R.id.item_latency);
                if (latency instanceof TextView) {
                    AnimatedTextUpdater.clear((TextView) latency);
                }
                return null;
        }
    }
}
