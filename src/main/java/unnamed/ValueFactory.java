package unnamed;

import java.util.ArrayList;

/** Kind 3 makes VpnBridge's log sink on first use: the list its mirrored log lines collect in. */
public final class ValueFactory implements Provider {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ArrayList();
    }
}
