/*
 * Wrapper that carries one Serializable value in a final field set at construction.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder {

    public final Serializable value;

    public SerializableHolder(Serializable value) {
        this.value = value;
    }
}
