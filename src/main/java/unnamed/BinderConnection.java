/*
 * Adds nothing to BinderProxyBase, and its constructor passes all three arguments through
 * unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection extends BinderProxyBase
{
    public BinderConnection(IBinder iBinder, String str, int i)
    {
        super(iBinder, str, i);
    }
}
