// Stands for androidx.lifecycle.MutableLiveData (the part the loader calls): holds a value, set on the main thread or posted to it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ObservableState {
    public volatile Object value;

    public void setValue(Object newValue) {
        this.value = newValue;
    }

    public void postValue(Object newValue) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(newValue));
    }
}
