// Stands for Play services' RemoteCall: the body of a task API call, run against the connected client with the completion source it fills.
package unnamed;

import android.os.RemoteException;

public interface ClientCallback {
    void accept(Object client, Object completion) throws RemoteException;
}
