// Stands for Play services' ApiKey: the key a client's per-API entry is kept under.
package unnamed;

public final class ClientKey {
    public final String name;

    public ClientKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientKey && name.equals(((ClientKey) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
