// Stands for protobuf-lite's ArrayDecoders.Registers; none of its members is called here.
package unnamed;

public final class DecoderRegisters {
}
