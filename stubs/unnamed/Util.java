// Stands for the encoder-descriptor helper under the name some stubs call it; it is ChainUtil.
package unnamed;

public abstract class Util extends ChainUtil {
}
