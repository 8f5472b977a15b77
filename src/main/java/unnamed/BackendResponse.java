/*
 * Immutable value pairing an int status code with a wait time in milliseconds, with equality,
 * hashing and text all built from both fields.
 */
package unnamed;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long j) {
        // Zero counts as a missing status: construction fails here, either inside the helper or
        // through the throw null that follows, which raises a NullPointerException.
        if (status == 0) {
            Logger3.throwNullPointer("Null status");
            throw null;
        }
        this.status = status;
        this.nextRequestWaitMillis = j;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) obj;
        int i = backendResponse.status;
        int i2 = this.status;
        if (i2 == 0) {
            throw null;
        }
        return i2 == i && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis;
    }

    public final int hashCode() {
        int q = (ChainUtil.ordinal(this.status) ^ 1000003) * 1000003;
        long j = this.nextRequestWaitMillis;
        // The 64-bit wait time is folded in by XORing its high and low 32-bit halves with the
        // status part, so both halves affect the hash.
        return ((int) (j >>> 32)) ^ (((int) j) ^ q);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("BackendResponse{status=");
        int status = this.status;
        // Codes 1, 2 and 3 print as OK, TRANSIENT_ERROR and FATAL_ERROR; any other value prints as
        // null.
        builder.append(status != 1 ? status != 2 ? status != 3 ? "null" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK");
        builder.append(", nextRequestWaitMillis=");
        builder.append(this.nextRequestWaitMillis);
        builder.append("}");
        return builder.toString();
    }
}
