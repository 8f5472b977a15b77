// Stand-in for androidx.lifecycle.MutableLiveData: holds a value and tells its observers of each new one on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ObservableState {
    /** Marks "no value yet" and "no value pending". */
    public static final Object EMPTY = new Object();
    public final Object lock = new Object();
    public volatile Object pending = EMPTY;
    public volatile Object value = EMPTY;
    public final ArrayList<ResultCallback3> observers = new ArrayList<>();

    public Object getValue() {
        return value == EMPTY ? null : value;
    }

    /** The observer hears the current value, if any, and every later one, until it is removed. */
    public void observeForever(ResultCallback3 observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
            if (value != EMPTY) {
                observer.onResult(value);
            }
        }
    }

    public void removeObserver(ResultCallback3 observer) {
        observers.remove(observer);
    }

    /** Sets the value on the main thread and tells the observers. */
    public void setValue(Object newValue) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        value = newValue;
        for (ResultCallback3 observer : new ArrayList<>(observers)) {
            observer.onResult(newValue);
        }
    }

    /** Sets the value from any thread; values posted before the main thread runs are folded into the last. */
    public void postValue(Object newValue) {
        boolean post;
        synchronized (lock) {
            post = pending == EMPTY;
            pending = newValue;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Object next;
                synchronized (lock) {
                    next = pending;
                    pending = EMPTY;
                }
                setValue(next);
            });
        }
    }
}
