/*
 * Value object around a model version string, with equals and hashCode on that string. equals,
 * hashCode and toString all dereference it, so it must not be null.
 */
package unnamed;

public final class ResultMetadata {
    public final String modelVersion;

    public ResultMetadata(String str) {
        this.modelVersion = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ResultMetadata) {
            return this.modelVersion.equals(((ResultMetadata) obj).modelVersion);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the constant into the string's hash; equal versions still give
        // equal hashes.
        return this.modelVersion.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        String str = this.modelVersion;
        // The 35 extra chars fit the fixed text exactly: 34 for the prefix plus 1 for the closing
        // brace.
        StringBuilder sb = new StringBuilder(str.length() + 35);
        return ChainUtil.appendAll(sb, "LegionResultMetadata{modelVersion=", str, "}");
    }
}
