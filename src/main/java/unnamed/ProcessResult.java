package unnamed;

/** The outcome of a core "exec" command: its exit code, stdout bytes and stderr text. */
public final class ProcessResult {
    public int exitCode;
    public byte[] stdout;
    public String stderr;

    public ProcessResult(int exitCode, int flags) {
        this.exitCode = exitCode;
    }
}
