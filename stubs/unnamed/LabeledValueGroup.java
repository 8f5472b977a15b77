// Stands for the GenAI client's prompt session state whose labelled entries the telemetry measures.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LabeledValueGroup {
    public final List<LabeledValue> entries = new ArrayList<>();
}
