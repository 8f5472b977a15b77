// Stands for the on-device AI service AICore (IAICoreService). A plain stand-in: every feature reports available
// (code 3 gives 3) and downloads at once (code 4 gives 0, and a download callback sent with it is told the download
// completed, code 1), the feature's models are listed (code 5: a count, then id, name and hint of each), and
// generateContent (code 12) streams back a reply to the request's ILLMStreamingCallback (code 2: 1 and a chunk, then
// 0 and the whole reply). The reply answers the prompt's last paragraph (the question) with the facts given before it
// that share a word with the question; the prompt's first paragraph (the instructions) and the answer formats it
// describes (ACTION:, RULE: lines) are not repeated.
package com.google.android.apps.aicore.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ContentRequest;
import unnamed.FeatureRequest;

public interface IAICoreService extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.aicore.aidl.IAICoreService";
    String CALLBACK_DESCRIPTOR = "com.google.android.apps.aicore.aidl.ILLMStreamingCallback";
    String DOWNLOAD_CALLBACK_DESCRIPTOR = "com.google.android.apps.aicore.aidl.IDownloadCallback";
    /** The models of a feature on this device: id (the index), name and hint. */
    String[][] MODELS = {{"Gemini Nano", "The full model: the most careful answers"}, {"Gemini Nano Fast", "A smaller model: quicker answers"}};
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

        /**
         * The reply: the question (the prompt's last paragraph, without a one-word label such as
         * "Question:"), then at most three lines of the facts between the instructions and the
         * question that share a word with it. Paragraphs that list ACTION:/RULE: lines are formats,
         * not facts.
         */
        public static String replyTo(String prompt) {
            String[] parts = prompt == null ? new String[] {""} : prompt.trim().split("\n[ \t]*\n");
            String question = parts[parts.length - 1].replaceFirst("^[^\\s:]+:[ \t]*", "");
            Set<String> asked = words(question);
            StringBuilder reply = new StringBuilder(question);
            int facts = 0;
            for (int i = 1; i < parts.length - 1 && facts < 3; i++) {
                if (Pattern.compile("(?im)^[ \t]*(ACTION|RULE):").matcher(parts[i]).find()) {
                    continue;
                }
                for (String line : parts[i].split("\n")) {
                    if (facts < 3 && !Collections.disjoint(asked, words(line))) {
                        reply.append('\n').append(line.trim());
                        facts++;
                    }
                }
            }
            return reply.toString().replaceAll("[ \t]+", " ");
        }

        /** The words of four letters or more, lower-cased. */
        static Set<String> words(String text) {
            Set<String> words = new LinkedHashSet<>();
            Matcher m = Pattern.compile("\\p{L}{4,}").matcher(text);
            while (m.find()) {
                words.add(m.group().toLowerCase(Locale.ROOT));
            }
            return words;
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
            if (code == 3 || code == 4 || code == 5 || code == 12) {
                data.enforceInterface(DESCRIPTOR);
                int result;
                if (code == 5) {
                    reply.writeNoException();
                    reply.writeInt(MODELS.length);
                    for (int i = 0; i < MODELS.length; i++) {
                        reply.writeInt(i);
                        reply.writeString(MODELS[i][0]);
                        reply.writeString(MODELS[i][1]);
                    }
                    return true;
                } else if (code == 3 || code == 4) {
                    FeatureRequest request = data.readInt() != 0 ? FeatureRequest.CREATOR.createFromParcel(data) : null;
                    result = code == 3 ? getFeatureStatus(request) : downloadFeature(request);
                    IBinder callback = code == 4 ? data.readStrongBinder() : null;
                    if (callback != null && result == 0 && getFeatureStatus(request) == FEATURE_AVAILABLE) {
                        Parcel done = Parcel.obtain();
                        try {
                            done.writeInterfaceToken(DOWNLOAD_CALLBACK_DESCRIPTOR);
                            callback.transact(1, done, null, IBinder.FLAG_ONEWAY);
                        } finally {
                            done.recycle();
                        }
                    }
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
