/*
 * Schema for lite messages that looks only at their unknown-field sets. Hashing and equality use
 * unknownFields alone, merging is handed to ProtoUtils.mergeUnknownFields, and newInstance asks
 * messageInfo's h method for a new message. The c, e and f entry points never return normally;
 * each ends by throwing what ChainUtil.b gives for the object.
 */
package unnamed;

public final class LiteMessageSchema implements LiteSchema {
    public final MemoizedHashBase messageInfo;

    public LiteMessageSchema(TypedFactory newInstanceSchema, MemoizedHashBase messageInfo) {
        this.messageInfo = messageInfo;
    }

    @Override
    public final int a(LiteMessage liteMessage) {
        return liteMessage.unknownFields.hashCode();
    }

    @Override
    public final boolean b(LiteMessage liteMessage, LiteMessage liteMessage2) {
        // Two messages with equal unknownFields count as equal whatever else they hold, which
        // matches a(), since it hashes the same set.
        if (!liteMessage.unknownFields.equals(liteMessage2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean c(Object obj) {
        throw ChainUtil.b(obj);
    }

    @Override
    public final void d(Object obj, Object obj2) {
        ProtoUtils.mergeUnknownFields(obj, obj2);
    }

    @Override
    public final void e(Object obj) {
        UnknownFieldSetLite unknownFieldSet = ((LiteMessage) obj).unknownFields;
        if (unknownFieldSet.isMutable) {
            unknownFieldSet.isMutable = false;
        }
        throw ChainUtil.b(obj);
    }

    @Override
    public final void f(Object obj, byte[] bArr, int i, int i2, DecoderRegisters registers) {
        LiteMessage liteMessage = (LiteMessage) obj;
        UnknownFieldSetLite unknownFieldSet = UnknownFieldSetLite.e;
        // Compared by reference: the field is replaced with UnknownFieldSetLite.a()'s result only
        // when it holds the exact UnknownFieldSetLite.e object.
        if (liteMessage.unknownFields == unknownFieldSet) {
            liteMessage.unknownFields = UnknownFieldSetLite.a();
        }
        throw ChainUtil.b(obj);
    }

    @Override
    public final LiteMessage newInstance() {
        MemoizedHashBase messageInfo = this.messageInfo;
        if (messageInfo instanceof LiteMessage) {
            return (LiteMessage) ((LiteMessage) messageInfo).h(4);
        }
        return ((MessageFactory) ((LiteMessage) messageInfo).h(5)).a();
    }
}
