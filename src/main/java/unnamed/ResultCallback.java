/*
 * Delivers a status result to its listeners. Kind 0 replaces a null result with status -3 before
 * handing it on. Other kinds take the listener list for the payload key out of the shared registry
 * under its lock, then call each listener outside the lock.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Kind 0 forwards a status to a FontReplyHandler. Any other kind fans the result out to the
 * listeners registered under the payload string.
 */
public final class ResultCallback implements Consumer2 {

    public final int kind;

    public final Object payload;

    public ResultCallback(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj) {
        ArrayList arrayList;
        int i = this.kind;
        Object target = this.payload;
        switch (i) {
            case 0:
                StatusResult statusResult = (StatusResult) obj;
                // A missing result is replaced with status -3, so the handler never receives null.
                if (statusResult == null) {
                    statusResult = new StatusResult(-3);
                }
                ((FontReplyHandler) target).deliver(statusResult);
                return;
            default:
                StatusResult result = (StatusResult) obj;
                Object lock = CallbackRegistry.lock;
                // The list is fetched and removed in one locked step, so each registered list is
                // delivered at most once even if results arrive twice.
                synchronized (lock) {
                    FlagMap flagMap = CallbackRegistry.listeners;
                    arrayList = (ArrayList) flagMap.get((String) target);
                    if (arrayList == null) {
                        return;
                    }
                    flagMap.remove((String) target);
                }
                // Listeners run after the lock is released, so a listener that takes the same
                // registry lock does not block on it here.
                for (int index = 0; index < arrayList.size(); index++) {
                    ((Consumer2) arrayList.get(index)).accept(result);
                }
                return;
        }
    }
}
