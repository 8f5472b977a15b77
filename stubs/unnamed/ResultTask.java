// Stands for the task a ResultRelay's dispatcher runs: it delivers one result.
package unnamed;

public final class ResultTask implements Runnable {
    public final ResultData result;
    public final ResultRelay relay;

    public ResultTask(ResultData result, ResultRelay relay) {
        this.result = result;
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.deliver(result);
    }
}
