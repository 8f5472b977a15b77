// Stands for the value type of ValueHolder; none of its members is called here.
package unnamed;

public class Settings3 {
}
