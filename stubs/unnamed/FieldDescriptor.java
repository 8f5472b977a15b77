// Stands for firebase-encoders' FieldDescriptor under another name; it is FieldKey.
package unnamed;

import java.util.Map;

public class FieldDescriptor extends FieldKey {
    public FieldDescriptor(String name, Map properties) {
        super(name, properties);
    }
}
