// Stands for the field annotation value of the generated encoders under another name; it is ArgHolder.
package unnamed;

public class ProtoFieldValue extends ArgHolder {
    public ProtoFieldValue(int tag) {
        super(tag);
    }
}
