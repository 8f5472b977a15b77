// Stands for kotlinx.coroutines.selects.SelectInstance as it waits in a channel cell.
package unnamed;

public interface SelectWaiter {
}
