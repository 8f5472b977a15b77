// Stands for androidx.appcompat's AppCompatDelegateImpl as its night-mode broadcast managers see it: the context they register their receiver with.
package unnamed;

import android.content.Context;

public class ReceiverHost {
    public final Context context;

    public ReceiverHost(Context context) {
        this.context = context;
    }
}
