/*
 * Holds a WorkerTask together with the varargs array of extra arguments given with it.
 */
package unnamed;

public final class Codec {
    public final WorkerTask codec;
    public final Object[] args;

    public Codec(WorkerTask codec, Object... extraArgument) {
        this.codec = codec;
        this.args = extraArgument;
    }
}
