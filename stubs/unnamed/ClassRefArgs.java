// Stands for the field annotation value of the generated encoders under another name; it is ArgHolder.
package unnamed;

public class ClassRefArgs extends ArgHolder {
    public ClassRefArgs(int tag) {
        super(tag);
    }
}
