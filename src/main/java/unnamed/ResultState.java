/*
 * Four shared state tokens, IDLE, ACTIVE, DONE and CLOSED, with codes 0 to 3 in that order; the
 * public constructor can also make other instances with any code.
 */
package unnamed;

public final class ResultState {
    public static final ResultState IDLE;
    public static final ResultState ACTIVE;
    public static final ResultState DONE;

    public static final ResultState CLOSED;
    /**
     * The numeric value of the state; the four shared tokens use 0 to 3.
     */
    public final int code;

    static {
        IDLE = new ResultState(0);
        ACTIVE = new ResultState(1);
        DONE = new ResultState(2);
        CLOSED = new ResultState(3);
    }

    public ResultState(int code) {
        this.code = code;
    }
}
