// Stands for the second library default that Constants keeps; none of its members is called here.
package unnamed;

public class FormatOption {
    public static final FormatOption DEFAULT = new FormatOption();
}
