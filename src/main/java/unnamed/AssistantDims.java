package unnamed;

import android.content.Context;

/**
 * kind 3: dp to pixels for the assistant's views (the value in, an Integer out).
 */
public final class AssistantDims implements Callback {
    public final Object target;
    public final int kind;

    public AssistantDims(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        float density = ((Context) this.target).getResources().getDisplayMetrics().density;
        return (int) (((Number) value).intValue() * density + 0.5f);
    }
}
