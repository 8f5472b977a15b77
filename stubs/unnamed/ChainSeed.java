// Stands for the field annotation value of the generated encoders under another name; it is ArgHolder.
package unnamed;

public class ChainSeed extends ArgHolder {
    public ChainSeed(int tag) {
        super(tag);
    }
}
