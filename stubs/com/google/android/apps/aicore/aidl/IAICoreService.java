// Stands for the on-device AI service AICore (IAICoreService). A plain stand-in: every feature reports available
// (code 3 gives 3) and downloads at once (code 4 gives 0), and generateContent (code 12) streams back a reply made from the prompt, word by word, to the
// request's ILLMStreamingCallback (code 2: 1 and a chunk, then 0 and the whole reply).
package com.google.android.apps.aicore.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ContentRequest;
import unnamed.FeatureRequest;

public interface IAICoreService extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.aicore.aidl.IAICoreService";
    String CALLBACK_DESCRIPTOR = "com.google.android.apps.aicore.aidl.ILLMStreamingCallback";
    int FEATURE_AVAILABLE = 3;

    int getFeatureStatus(FeatureRequest request) throws RemoteException;

    int downloadFeature(FeatureRequest request) throws RemoteException;

    int generateContent(ContentRequest request, IBinder callback) throws RemoteException;

    class Stub extends Binder implements IAICoreService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int getFeatureStatus(FeatureRequest request) {
            return FEATURE_AVAILABLE;
        }

        @Override
        public int downloadFeature(FeatureRequest request) {
            return 0;
        }

        /** The reply: the prompt's words, in order, line by line. */
        public static String replyTo(String prompt) {
            return prompt == null ? "" : prompt.trim().replaceAll("[ \\t]+", " ");
        }

        @Override
        public int generateContent(ContentRequest request, IBinder callback) throws RemoteException {
            String reply = replyTo(request == null ? null : request.prompt);
            StringBuilder sent = new StringBuilder();
            for (String word : reply.split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                String chunk = sent.length() == 0 ? word : " " + word;
                sent.append(chunk);
                stream(callback, 1, chunk);
            }
            stream(callback, 0, reply);
            return 0;
        }

        private static void stream(IBinder callback, int partial, String text) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                data.writeInt(partial);
                data.writeString(text);
                callback.transact(2, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 3 || code == 4 || code == 12) {
                data.enforceInterface(DESCRIPTOR);
                int result;
                if (code == 3 || code == 4) {
                    FeatureRequest request = data.readInt() != 0 ? FeatureRequest.CREATOR.createFromParcel(data) : null;
                    result = code == 3 ? getFeatureStatus(request) : downloadFeature(request);
                } else {
                    ContentRequest request = data.readInt() != 0 ? ContentRequest.CREATOR.createFromParcel(data) : null;
                    result = generateContent(request, data.readStrongBinder());
                }
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeInt(result);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
