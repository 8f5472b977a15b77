/*
 * Coroutine body that does one of four jobs chosen by kind: 0 writes a diagnostics text report to
 * a content Uri, 1 reacts to a network change in the VPN service, 2 sends a connect advice payload
 * through the core bridge, and 3 writes a cache index file. invoke calls create to build a fresh
 * instance of the same kind, then runs its invokeSuspend at once with Unit. Kind 0 takes the
 * coroutine scope as owner in create; other kinds copy the current owner.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.text.Charsets;
import android.content.Context;
import android.net.Network;
import android.net.Uri;
import android.util.Log;

import com.dordarex.client.core.VeliusVpnService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VpnSuspendTask extends ContinuationImpl2 implements BinaryFunction {
    public final int kind;
    /**
     * For kind 0 this holds the coroutine scope, assigned by create after construction; for kinds
     * 1 to 3 it is the service or EventSink2 given to the constructor.
     */
    public Object owner;
    public final Object arg1;
    public final Object arg2;

    /**
     * Used only for kind 0; owner stays null until create fills it in.
     */
    public VpnSuspendTask(Context context, Uri uri, Continuation continuation) {
        super(continuation);
        this.kind = 0;
        this.arg1 = context;
        this.arg2 = uri;
    }

    public VpnSuspendTask(Object owner, Object arg1, Object arg2, Continuation continuation, int i) {
        super(continuation);
        this.kind = i;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.kind;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        // The obj argument is used only by kind 0, and any kind above 2 builds a kind 3 task.
        switch (i) {
            case 0:
                VpnSuspendTask task = new VpnSuspendTask((Context) obj3, (Uri) obj2, continuation);
                task.owner = obj;
                return task;
            case 1:
                return new VpnSuspendTask((VeliusVpnService) this.owner, (Network) obj3, (Network) obj2, continuation, 1);
            case 2:
                return new VpnSuspendTask((VeliusVpnService) this.owner, (JSONObject) obj3, (String) obj2, continuation, 2);
            default:
                return new VpnSuspendTask((EventSink2) this.owner, (Context) obj3, (Map) obj2, continuation, 3);
        }
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                break;
            case 1:
                VpnSuspendTask vpnSuspendTask = (VpnSuspendTask) create(continuation, coroutineScope);
                Unit unit2 = Unit.INSTANCE;
                vpnSuspendTask.invokeSuspend(unit2);
                return unit2;
            case 2:
                VpnSuspendTask vpnSuspendTask2 = (VpnSuspendTask) create(continuation, coroutineScope);
                Unit unit3 = Unit.INSTANCE;
                vpnSuspendTask2.invokeSuspend(unit3);
                return unit3;
            default:
                VpnSuspendTask vpnSuspendTask3 = (VpnSuspendTask) create(continuation, coroutineScope);
                Unit unit4 = Unit.INSTANCE;
                vpnSuspendTask3.invokeSuspend(unit4);
                return unit4;
        }
        // Only kind 0 reaches here, returning invokeSuspend's Boolean, where kinds 1 to 3 return
        // Unit.
        return ((VpnSuspendTask) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = Unit.INSTANCE;
        int i = this.kind;
        Object obj3 = this.arg2;
        Object obj4 = this.arg1;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.owner;
                ResultHelper.throwOnFailure(obj);
                Context context = (Context) obj4;
                Uri uri = (Uri) obj3;
                try {
                    // Mode "wt" opens for writing and truncates, so an older, longer report leaves
                    // no trailing bytes.
                    OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri, "wt");
                    // A provider can return null; throwing here routes that case into the same
                    // Failure result as any other error.
                    if (openOutputStream == null) {
                        throw new IOException("нет файла");
                    }
                    try {
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.getClass();
                        Context applicationContext2 = context.getApplicationContext();
                        applicationContext2.getClass();
                        String text = DiagnosticReports.buildBundle(applicationContext, DiagnosticReports.buildDeviceInfo(applicationContext2, true), 0).getString("text");
                        text.getClass();
                        byte[] bytes = text.getBytes(Charsets.UTF_8);
                        bytes.getClass();
                        openOutputStream.write(bytes);
                    } catch (Throwable th2) {
                        // close the stream, keeping the original failure as the primary one
                        CloseUtils.closeSuppressed(openOutputStream, th2);
                        throw th2;
                    }
                    // Closed here only on success; the failure path closes through closeSuppressed
                    // before rethrowing.
                    openOutputStream.close();
                    Unit unit = Unit.INSTANCE;
                    obj = unit;
                } catch (Throwable th) {
                    obj = new Failure(th);
                }
                // Errors inside the try are caught, so this kind reports success as true and an
                // export error as false instead of throwing.
                return !(obj instanceof Failure);
            case 1:
                VeliusVpnService veliusVpnService = (VeliusVpnService) this.owner;
                ResultHelper.throwOnFailure(obj);
                boolean handled = false;
                try {
                    // If the core bridge reports the change as handled, the service's own restart
                    // logic is skipped; a failing call counts as not handled.
                    handled = VeliusCoreBridge.callEmpty(veliusVpnService, "connect:network").optBoolean("handled", false);
                } catch (Exception unused) {
                }
                if (!handled) {
                    Network network = (Network) obj4;
                    // A restart is considered only when arg1 is non-null and differs from arg2;
                    // the same network, or a null arg1, changes nothing.
                    if (network != null && !network.equals((Network) obj3)) {
                        ConnectionStateStore connectionStateStore = veliusVpnService.stateStore;
                        // stateStore must be set before this runs; otherwise
                        // ColorMath.throwUninitialized is called with its name.
                        if (connectionStateStore == null) {
                            ColorMath.throwUninitialized("stateStore");
                            throw null;
                        }
                        // Only an active connection is restarted, so a network change while
                        // disconnected starts nothing.
                        if (connectionStateStore.currentState().active) {
                            veliusVpnService.restartForNetwork();
                        }
                    }
                }
                return obj2;
            case 2:
                ResultHelper.throwOnFailure(obj);
                VeliusVpnService veliusVpnService2 = (VeliusVpnService) this.owner;
                JSONObject put;
                try {
                    // optString yields an empty string when arg1 has no "reason", so a missing
                    // reason is sent as empty; the bridge call's result is ignored.
                    put = new JSONObject().put("reason", ((JSONObject) obj4).optString("reason")).put("why", (String) obj3);
                } catch (JSONException e) {
                    // JSONException is checked; sneakyThrow rethrows it unchanged without
                    // declaring it.
                    throw sneakyThrow(e);
                }
                put.getClass();
                VeliusCoreBridge.callJson(veliusVpnService2, "connect:advice", put);
                return obj2;
            default:
                ResultHelper.throwOnFailure(obj);
                EventSink2 eventSink2 = (EventSink2) this.owner;
                Context context2 = (Context) obj4;
                File file = new File(eventSink2.cacheDirFor(context2), "index");
                JSONArray jSONArray = new JSONArray();
                // Entries whose key equals the value's own id are serialized; any mismatch is
                // logged and left out of the index rather than failing the write.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj3).entrySet()) {
                    String str = (String) entry.getKey();
                    CacheEntry cacheEntry = (CacheEntry) entry.getValue();
                    if (ColorMath.objectsEqual(str, cacheEntry.id())) {
                        jSONArray.put(cacheEntry.toJson());
                    } else {
                        String id = cacheEntry.id();
                        // The builder is sized from the fixed text: 12 + 13 characters around the
                        // key and 24 after the id; for key "ab" and id "abc" that is 2 + 25 = 27,
                        // then 3 + 27 + 24 = 54.
                        int length = String.valueOf(str).length() + 25;
                        StringBuilder sb = new StringBuilder(String.valueOf(id).length() + length + 24);
                        ChainUtil.appendAll(sb, "IDs in key (", str, ") and value (", id);
                        sb.append(") do not match. Ignored.");
                        Log.w("CacheFileManager", sb.toString());
                    }
                }
                // The array is serialized only after the loop; on failure only an IOException is
                // logged, and every exception is rethrown.
                try {
                    String jSONArray2 = jSONArray.toString();
                    jSONArray2.getClass();
                    FileUtils.writeText(file, jSONArray2);
                    return obj2;
                } catch (Exception e) {
                    // the writer may throw IOException without declaring it
                    if (e instanceof IOException) {
                        Log.e("CacheFileManager", "Failed to write cache index file.", e);
                    }
                    throw e;
                }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
