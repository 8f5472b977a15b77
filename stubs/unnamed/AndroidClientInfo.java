// Stands for datatransport-cct's AndroidClientInfo value; none of its members is called here.
package unnamed;

public abstract class AndroidClientInfo {
}
