package unnamed;

/**
 * cachedHashCode starts at 0 in every new or deserialized instance.
 */
public abstract class MemoizedHashBase {
    /**
     * Cached hash code; transient so that it is not serialized.
     */
    protected transient int cachedHashCode;
}
