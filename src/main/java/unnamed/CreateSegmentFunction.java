/*
 * Builds a new ChannelSlotSegment from a long id and an existing segment, attaching it to that
 * segment's channel. A single shared instance, CREATE_SEGMENT, is exposed as a constant, carrying
 * arity 2 and a reference name and signature.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionReferenceBase implements BinaryFunction {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SegmentConstants.class,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1);

    @Override
    public final Object invoke(Object p0, Object p1) {
        long l = ((Number) p0).longValue();
        ChannelSlotSegment segment = (ChannelSlotSegment) p1;
        // requireNonNull fails fast when the previous segment has no channel instead of creating a
        // segment with a null channel; the trailing 0 is passed through unchanged.
        return new ChannelSlotSegment(l, segment, Objects.requireNonNull(segment.channel), 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
