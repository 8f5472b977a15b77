/*
 * Binder stub that receives streaming text callbacks and forwards them to the StreamListener held
 * by the bundle holder. Only transaction code 2 is handled; other codes return false.
 */
package unnamed;

import android.os.Parcel;

import java.util.Objects;

public final class StreamingCallbackStub extends StubBinder implements StreamingCallback {
    public final BundleHolder callbackHolder;

    public StreamingCallbackStub(LlmService llmService, BundleHolder bundleHolder) {
        super("com.google.android.apps.aicore.aidl.ILLMStreamingCallback", 3);
        this.callbackHolder = bundleHolder;
        Objects.requireNonNull(llmService);
    }

    @Override
    public final boolean handleLegacyTransaction(Parcel parcel, int i) {
        if (i != 2) {
            return false;
        }
        // Reads an int flag and then a string, in that order; a flag of 1 delivers a partial
        // chunk, and any other value delivers the final text.
        int readInt = parcel.readInt();
        String readString = parcel.readString();
        ParcelChecker.verify(parcel);
        BundleHolder bundleHolder = this.callbackHolder;
        StreamListener streamListener = (StreamListener) bundleHolder.listener;
        if (readInt == 1) {
            streamListener.onPartial(readString);
            return true;
        }
        streamListener.onFinal(readString);
        return true;
    }
}
