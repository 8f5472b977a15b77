// Stands for the credential manager's pending request: the caller's callback (read as callback() and getCallback()).
package unnamed;

public class ResultHolder {
    private final ResultCallback4 callback;

    public ResultHolder(ResultCallback4 callback) {
        this.callback = callback;
    }

    public ResultCallback4 callback() {
        return callback;
    }

    public ResultCallback4 getCallback() {
        return callback;
    }
}
