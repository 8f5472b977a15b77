// Stands for a library relay that hands results to its receiver through its dispatcher.
package unnamed;

public abstract class ResultRelay {
    /** Runs a delivery on the relay's thread. */
    public interface Dispatcher {
        void dispatch(Runnable task);
    }

    public final Dispatcher dispatcher;

    public ResultRelay(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public abstract void deliver(ResultData result);
}
