// Stands for the field annotation value of the generated encoders under another name; it is ArgHolder.
package unnamed;

public class FieldTagImpl extends ArgHolder {
    public FieldTagImpl(int tag) {
        super(tag);
    }
}
