// Stands for the GenAI client's feature-download event carried by its download flow.
package unnamed;

public final class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
