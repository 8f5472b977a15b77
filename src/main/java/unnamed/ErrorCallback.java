/*
 * Marks PairConsumer implementations that act as error callbacks, and adds no members.
 */
package unnamed;

public interface ErrorCallback extends PairConsumer {
}
