/*
 * Base class for binder stubs that dispatch incoming transactions by a kind fixed at construction.
 * Kind 0 routes to handleFallback, 1 to handleFirst, 2 to handleSecond and every other kind to
 * handleLegacyTransaction. Only the last of these is abstract; the other three return false unless
 * a subclass overrides them. User transaction codes must carry the matching interface token before
 * any handler sees them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBinder extends Binder implements IInterface {
    public final int kind;

    /**
     * Kind 0 from this constructor does not call attachInterface, unlike the other constructor.
     */
    public StubBinder() {
        this.kind = 0;
    }

    /**
     * Every kind attaches this object under the given descriptor; the kind only affects
     * transaction routing later.
     */
    public StubBinder(String descriptor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                attachInterface(this, descriptor);
                return;
            case 3:
                attachInterface(this, descriptor);
                return;
            default:
                attachInterface(this, descriptor);
                return;
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.kind) {
            case 1:
                return this;
            case 2:
                return this;
            default:
                return this;
        }
    }

    public boolean handleFallback(int code, Parcel data, Parcel reply) { return false; }

    public boolean handleFirst(int code, Parcel data, Parcel reply) { return false; }

    public boolean handleSecond(int code, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Takes its arguments in a different order from the other handlers and gets no reply parcel.
     */
    public abstract boolean handleLegacyTransaction(Parcel data, int code);

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        int i = this.kind;
        boolean z = true;
        switch (i) {
            case 0:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleFallback(code, data, reply);
                break;
            case 1:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleFirst(code, data, reply);
                break;
            case 2:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleSecond(code, data, reply);
                break;
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                handled = handleLegacyTransaction(data, code);
                break;
        }
        if (handled) {
            return z;
        }
        return false;
    }
}
