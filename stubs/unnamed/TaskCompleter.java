// Stands for Play services' BaseImplementation.ApiMethodImpl: a pending result that runs its call on a client.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class TaskCompleter extends BasePendingResult {
    /** Runs the call on the connected client; its result is set through setResult. */
    public abstract void execute(Object client) throws RemoteException;
}
