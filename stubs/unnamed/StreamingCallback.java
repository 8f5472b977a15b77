// Stands for AICore's ILLMStreamingCallback: a binder that receives the streamed reply.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface StreamingCallback extends IInterface, IBinder {
}
