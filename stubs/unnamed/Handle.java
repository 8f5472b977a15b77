// Stands for Play services' com.google.android.gms.common.Feature (a name and a version).
package unnamed;

public final class Handle {
    public final String name;
    public final long version;

    public Handle(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Handle && name.equals(((Handle) o).name) && version == ((Handle) o).version;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Long.hashCode(version);
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }
}
