// Stands for datatransport's event metadata entry (a name and a value).
package unnamed;

public final class Record {
    public final String name;
    public final String value;

    public Record(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Record && Objects2.equal(name, ((Record) o).name) && Objects2.equal(value, ((Record) o).value);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }
}
