// Stands for androidx.core's FontRequestWorker.TypefaceResult: a font request's result code (-3 is a font load error).
package unnamed;

public final class StatusResult {
    public final int result;

    public StatusResult(int result) {
        this.result = result;
    }
}
