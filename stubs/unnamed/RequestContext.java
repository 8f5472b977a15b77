// Stands for the GenAI client event that the request codes are logged with.
package unnamed;

public class RequestContext {
    public int code;
    public ErrorCode status;
    public int inputLength;
    public int maxLabelLength;
    /** The token bounds of a cache-creation inference. */
    public Object start;
    public Object end;
}
