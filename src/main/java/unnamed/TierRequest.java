package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The on-device model as the assistant asks it (TierManager.probeSet): binds AICore, reads the
 * model feature's status and models, starts its download and runs a prompt, returning the streamed
 * reply.
 */
public final class TierRequest {
    /** The model feature asked of AICore. */
    public static final FeatureRequest FEATURE = new FeatureRequest(0, "gemini-nano");

    public final Context context;
    public final AutoUnbindHandler connection;
    /** What FeatureDownloader downloads (the model feature) and who downloads it (this client). */
    public final FeatureRequest source = FEATURE;
    public final TierRequest fetcher = this;
    /**
     * AICore's download callback: a completed download (code 1) reaches the download flow's
     * collector, which measures the models again, and the home screen asks the model's status
     * again, as at each start, so its assistant entries follow without a relaunch.
     */
    public final Binder downloadCallback = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface("com.google.android.apps.aicore.aidl.IDownloadCallback");
            TypedFactory.KIND_ONE.step(SharedInstance.INSTANCE, null);
            MainActivity home = NanoAssistant.home();
            if (home != null) {
                new MainActivityTask(home, 10).run();
            }
            return true;
        }
    };

    public TierRequest(Context context) {
        this.context = context.getApplicationContext();
        this.connection = new AutoUnbindHandler(this.context, Runnable::run);
    }

    /** FeatureDownloader's download step: asks AICore to download the feature; a refusal fails the download. */
    public final Object downloadFeatures(Object feature, Object continuation) {
        if (!download()) {
            throw new IllegalStateException("AICore did not start the download");
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The AICore binder, waiting up to five seconds for the connection; null if none comes. */
    public final IBinder binder() {
        this.connection.ensureConnected();
        try {
            for (int i = 0; i < 100 && this.connection.binder() == null; i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this.connection.binder();
    }

    /** Feature call 3 (status) or 4 (download, with the download callback); -1 when AICore cannot be reached. */
    private int featureCall(int code) {
        IBinder binder = binder();
        if (binder == null) {
            return -1;
        }
        FeatureServiceProxy proxy = new FeatureServiceProxy(binder);
        Parcel data = proxy.obtainData();
        data.writeInt(1);
        FEATURE.writeToParcel(data, 0);
        if (code == 4) {
            data.writeStrongBinder(this.downloadCallback);
        }
        Parcel reply = proxy.transact(data, code);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    /** The feature's models (feature call 5) as model options: name, model id, hint. */
    public final List<ProxyEndpoint> models() {
        List<ProxyEndpoint> models = new ArrayList<>();
        IBinder binder = binder();
        if (binder == null) {
            return models;
        }
        FeatureServiceProxy proxy = new FeatureServiceProxy(binder);
        Parcel data = proxy.obtainData();
        data.writeInt(1);
        FEATURE.writeToParcel(data, 0);
        Parcel reply = proxy.transact(data, 5);
        for (int i = reply.readInt(); i > 0; i--) {
            int id = reply.readInt();
            String name = reply.readString();
            models.add(new ProxyEndpoint(name, id, reply.readString()));
        }
        reply.recycle();
        return models;
    }

    /** AICore's feature status: 0 unavailable, 1 downloadable, 2 downloading, 3 available. */
    public final DownloadState featureStatus() {
        switch (featureCall(3)) {
            case 1:
                return DownloadState.DOWNLOADABLE;
            case 2:
                return DownloadState.DOWNLOADING;
            case 3:
                return DownloadState.AVAILABLE;
            default:
                return DownloadState.UNAVAILABLE;
        }
    }

    /** Asks AICore to download the model; true when it accepted. */
    public final boolean download() {
        return featureCall(4) == 0;
    }

    /** Runs the prompt on the model in use; the whole reply, or null when it failed or took over a minute. */
    public final String generate(String prompt) {
        return generate(prompt, modelInUse(), 60);
    }

    /** The model in use: the one measured last, else the one chosen (-1: AICore's). */
    private static int modelInUse() {
        TierCollector inUse = TierManager.measureTarget;
        return inUse != null ? inUse.model.port : TierManager.selectedModel;
    }

    /** Runs the prompt on the model; the whole reply, or null when it failed or took longer than the timeout. */
    public final String generate(String prompt, int model, int timeoutSeconds) {
        final String[] reply = {null};
        final CountDownLatch done = new CountDownLatch(1);
        boolean started = stream(prompt, model, new StreamListener() {
            @Override
            public void onOutput(String output) {
            }

            @Override
            public void onFirstOutput(String output) {
            }

            @Override
            public void onFinal(String output) {
                reply[0] = output;
                done.countDown();
            }
        });
        if (!started) {
            return null;
        }
        try {
            done.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        return reply[0];
    }

    /** Starts the prompt on the model in use (see stream with a model). */
    public final boolean stream(String prompt, StreamListener listener) {
        return stream(prompt, modelInUse(), listener);
    }

    /**
     * Starts the prompt on the model: each streamed chunk reaches the listener's onOutput, the
     * whole reply its onFinal; false when AICore could not be reached or refused the request.
     */
    public final boolean stream(String prompt, int model, StreamListener listener) {
        IBinder binder = binder();
        if (binder == null) {
            return false;
        }
        try {
            new AiCoreServiceProxy(binder).generateContent(new ContentRequest(prompt, model),
                    new StreamingCallbackStub(new LlmService(), new BundleHolder(0, listener)));
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
