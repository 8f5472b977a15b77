// Stands for the field annotation value of the generated encoders under another name; it is ArgHolder.
package unnamed;

public class BindingFactory extends ArgHolder {
    public BindingFactory(int tag) {
        super(tag);
    }
}
