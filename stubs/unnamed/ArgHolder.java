// Stands for the field annotation value of the generated encoders: the field's tag number.
package unnamed;

import java.util.Map;

public class ArgHolder {
    public final int tag;
    /** The descriptor chained before this tag, if any. */
    public Map previous;

    public ArgHolder(int tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "@tag(" + tag + ")";
    }
}
