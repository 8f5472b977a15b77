// Stands for a result a ResultRelay hands on; none of its members is called here.
package unnamed;

public final class ResultData {
}
