/*
 * Handler whose work depends on the mode fixed at construction: mode 0 delivers a WorkerTask's
 * result to its TaskHolder, and every other mode uses the base Handler dispatch. In mode 0,
 * message.obj must be a Codec holding the task and, in args[0], the result. The holder's pending
 * and current slots decide whether the result is published to its listener or the holder is only
 * finished. For what 1, the task's doneLatch is counted down on every path, so waiters wake even
 * if that work throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

public class LoadHandler extends Handler {
    public final int mode;

    public LoadHandler(Looper looper, Handler.Callback callback, int i) {
        super(looper, callback);
        this.mode = i;
    }

    public LoadHandler(Looper looper, int i, boolean z) {
        super(looper);
        this.mode = i;
    }

    public LoadHandler(Looper looper, int i) {
        super(looper);
        this.mode = i;
        switch (i) {
            case 4:
                Looper.getMainLooper();
                return;
            default:
                Looper.getMainLooper();
                return;
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                Codec codec = (Codec) message.obj;
                int i = message.what;
                // Any what other than 1, including 2, returns without touching the task, its latch
                // or its state.
                if (i != 1) {
                    if (i == 2) {
                        WorkerTask workerTask = codec.codec;
                    }
                    return;
                }
                WorkerTask workerTask2 = codec.codec;
                Object obj = codec.args[0];
                boolean z = workerTask2.started.get();
                CountDownLatch countDownLatch = workerTask2.doneLatch;
                // A set started flag discards the result: the task is only cleared from the
                // holder's pending slot, and only if it still occupies it.
                if (z) {
                    try {
                        TaskHolder taskHolder2 = workerTask2.task;
                        if (taskHolder2.pending == workerTask2) {
                            SystemClock.uptimeMillis();
                            taskHolder2.pending = null;
                            taskHolder2.finish();
                        }
                    } finally {
                        countDownLatch.countDown();
                    }
                } else {
                    try {
                        TaskHolder taskHolder3 = workerTask2.task;
                        if (taskHolder3.current != workerTask2) {
                            if (taskHolder3.pending == workerTask2) {
                                SystemClock.uptimeMillis();
                                taskHolder3.pending = null;
                                taskHolder3.finish();
                            }
                        } else if (!taskHolder3.cancelled) {
                            SystemClock.uptimeMillis();
                            taskHolder3.current = null;
                            ObservableState observableState = taskHolder3.listener;
                            if (observableState != null) {
                                // setValue runs only on the main looper's thread; any other thread
                                // hands the value to postValue instead.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    observableState.setValue(obj);
                                } else {
                                    observableState.postValue(obj);
                                }
                            }
                        }
                    } finally {
                        countDownLatch.countDown();
                    }
                }
                // Reached only if the branch above did not throw; an exception still releases the
                // latch but leaves state unchanged.
                workerTask2.state = 3;
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
