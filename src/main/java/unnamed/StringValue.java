/*
 * Wraps a String as a jn1 value tagged with the type code jn1.d(96). Equality depends only on the
 * wrapped text, and ordering compares the type code first, then the length, then the characters.
 */
package unnamed;

import java.util.Arrays;

public final class StringValue extends jn1 {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public final int a() {
        return jn1.d((byte) 96);
    }

    @Override
    public final int compareTo(Object obj) {
        jn1 other = (jn1) obj;
        // A different type code decides the order before the text is looked at at all.
        int typeDiff = jn1.d((byte) 96) - other.a();
        if (typeDiff != 0) {
            return typeDiff;
        }
        String str = ((StringValue) other).value;
        int i = 0;
        // Length is compared before content, so "zz" sorts before "aaa"; only strings of equal
        // length fall through to the character loop.
        if (str.length() != this.value.length()) {
            return this.value.length() - str.length();
        }
        int length = str.length();
        while (i < length) {
            // Compares by UTF-16 char code, so "B" (66) sorts before "a" (97).
            int charAt = this.value.charAt(i) - str.charAt(i);
            if (charAt != 0) {
                return charAt;
            }
            i++;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StringValue.class != obj.getClass()) {
            return false;
        }
        return this.value.equals(((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        // The constant type code is mixed into the hash, so hashes depend on the text and stay
        // consistent with equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(jn1.d((byte) 96)), this.value});
    }

    @Override
    public final String toString() {
        return ChainUtil.concat(new StringBuilder("\""), this.value, "\"");
    }
}
