/*
 * Stub binder whose finish callback does nothing and whose legacy transaction handler returns true
 * only for code 2.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelableStub extends StubBinder implements ServiceCallback
{
    @Override
    public final void onFinished() {
    }
    
    @Override
    public final boolean handleLegacyTransaction(final Parcel parcel, final int n) {
        return n == 2;
    }

    public ParcelableStub(final String s, final int n) {
        super(s, n);
    }
}
