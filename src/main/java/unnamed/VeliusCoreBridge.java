/*
 * Routes named JSON calls to a native core. invoke first tries a binder transaction to the core
 * inside the VPN service. It does so when the local core is uninitialised, the caller runs outside
 * the service process and the service is alive. Otherwise it initialises the in-process core once
 * through ensureInit and calls it directly. Replies are envelopes that parseResponse reduces to
 * their result or turns into a CoreException. Events from the core reach eventListener, which
 * dispatches them to log sinks in callbacks, account listeners, the main-thread ping handler or
 * the health sink in coreService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.dordarex.core.velius.EventListener;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.core.velius.Velius;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VeliusCoreBridge {
   public static final VeliusCoreBridge INSTANCE = new VeliusCoreBridge();
   /**
    * Maps an engine id to its log sink; the listener looks up each engine:log event by its id
    * field.
    */
   public static final ConcurrentHashMap callbacks = new ConcurrentHashMap();
   /**
    * Set in ensureInit before the listener is registered, so events handled by the listener see
    * it.
    */
   public static volatile Context appContext;
   /**
    * Receives health events; while null, those events are dropped.
    */
   public static volatile CoreEventSink coreService;
   /**
    * Volatile so the unlocked check in ensureInit sees a completed init. Once true, invoke skips
    * the remote path.
    */
   public static volatile boolean initialized;
   public static final EventListener eventListener = new EventListener() {
      // Engine log lines go to the sink registered under the engine's id, account events to the
      // account listeners, health events to the service's handler.
      @Override
      public void onEvent(String name, String json) {
         try {
            JSONObject data = new JSONObject(json);
            if (name.equals("engine:log")) {
               // Log lines are dropped when no sink is registered for the id or the event has no
               // lines array.
               EngineLogSink sink = (EngineLogSink) callbacks.get(data.optString("id"));
               JSONArray lines = data.optJSONArray("lines");
               if (sink != null && lines != null) {
                  ArrayList list = new ArrayList();
                  for (int i = 0; i < lines.length(); i++) {
                     list.add(lines.optString(i));
                  }
                  sink.appendLogs(list);
               }
            } else if (name.startsWith("account:")) {
               AccountRegistry.publishAccountEvent(appContext, name, json);
            } else if (name.equals("meter:result") && !VpnBridge.isVpnProcess(appContext)) {
               // The in-process ping (meter:run) reports each server as it is timed.
               Registry.handler.post(new ProfileActionRunnable(data.optString("id"), data.optBoolean("ok") ? data.optLong("ms") : -1L, appContext, 0));
            } else if (name.equals("health")) {
               CoreEventSink handler = coreService;
               if (handler != null) {
                  handler.invoke(data);
               }
            }
         } catch (Exception e) {
            // Any parse or handler exception is logged and the event dropped, so no exception
            // leaves onEvent.
            Log.w("velius-core", "core event " + name + ": " + e.getMessage());
         }
      }
   };

   /**
    * Serialises args and goes through invoke, so remote routing and parseResponse apply.
    */
   public static final JSONObject callJson(Context ctx, String method, JSONObject args) {
      return invoke(ctx, method, args.toString());
   }

   public static JSONObject callEmpty(Context ctx, String method) {
      return callJson(ctx, method, new JSONObject());
   }

   public static JSONObject invoke(Context ctx, String method, String args) {
      try {
         // Outside the service process the call is first sent to the core running in the VPN service.
         if (!initialized && !VpnBridge.isVpnProcess(ctx) && VpnBridge.isServiceAlive(ctx)) {
            String reply = null;
            IBinder binder = CoreServiceConnection.binder;
            // A cached binder is reused only while alive; otherwise the code binds and waits for
            // the connection.
            if (binder == null || !binder.isBinderAlive()) {
               binder = null;
               Context applicationContext = ctx.getApplicationContext();
               CountDownLatch latch = null;
               synchronized (CoreServiceConnection.lock) {
                  // The bound flag, checked under the lock, makes only one caller issue
                  // bindService. A false result or an exception leaves it false, so the next call
                  // tries again.
                  if (!CoreServiceConnection.bound) {
                     boolean bound;
                     try {
                        bound = applicationContext.bindService(new Intent(applicationContext, VeliusVpnService.class)
                              .setAction("com.dordarex.client.core.CORE"), CoreServiceConnection.connection, 0);
                     } catch (Exception e) {
                        bound = false;
                     }
                     CoreServiceConnection.bound = bound;
                  }
                  if (CoreServiceConnection.bound) {
                     latch = CoreServiceConnection.connected;
                  }
               }
               if (latch != null) {
                  long now = SystemClock.uptimeMillis();
                  // After a timed-out wait, don't block again for 10 seconds.
                  if (now - CoreServiceConnection.lastWaitFailure < 10000L) {
                     if (latch.getCount() == 0L) {
                        binder = CoreServiceConnection.binder;
                     }
                  } else if (latch.await(1L, TimeUnit.SECONDS)) {
                     binder = CoreServiceConnection.binder;
                  } else {
                     CoreServiceConnection.lastWaitFailure = now;
                  }
               }
            }
            if (binder != null) {
               Parcel data = Parcel.obtain();
               Parcel replyParcel = Parcel.obtain();
               try {
                  data.writeString(method);
                  data.writeString(args);
                  // A false return or a null reply string leaves reply null, so the call falls
                  // through to the local core.
                  if (binder.transact(1, data, replyParcel, 0)) {
                     String text = replyParcel.readString();
                     if (text != null) {
                        // Large replies are handed over through a temporary file.
                        if (kotlin.text.StringsKt.startsWith(text, "\0file:", false)) {
                           File file = new File(TextUtils2.removePrefix(text, "\0file:"));
                           try {
                              text = FileReading.readText(file, TextCharsets.UTF_8);
                           } finally {
                              // The temporary file is deleted even if reading it fails.
                              file.delete();
                           }
                        }
                        reply = text;
                     }
                  }
               } catch (Exception e) {
                  // Remote failures are only logged; the same method then runs on the local core.
                  Log.w("velius-core", "ядро службы не ответило (" + method + "): " + e.getMessage());
               } finally {
                  data.recycle();
                  replyParcel.recycle();
               }
            }
            // Only a non-null reply skips the local core; every other outcome of the remote
            // attempt initialises and calls the in-process core.
            if (reply != null) {
               return parseResponse(reply);
            }
         }
         ensureInit(ctx);
         String resp = Velius.call(method, args);
         return parseResponse(resp);
      } catch (Throwable thrown) {
         // Checked exceptions, such as JSONException from parseResponse, propagate unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Runs "version" through exec and returns the trimmed first line of stdout. For example, stdout
    * "1.2\nbuild" gives "1.2". Any throwable or empty output gives "".
    */
   public static final String version(Context ctx) {
      Object outcome;
      try {
         ProcessResult result = exec(ctx, kotlin.collections.CollectionsKt.listOf("version"));
         String output = new String(result.stdout, TextCharsets.UTF_8);
         TextLineIterator lines = new TextLineIterator(output);
         String firstLine = !lines.hasNext() ? null : lines.next();
         outcome = TextUtils2.trim(firstLine == null ? "" : firstLine).toString();
      } catch (Throwable e) {
         outcome = new Failure(e);
      }
      return (String) (!(outcome instanceof Failure) ? outcome : "");
   }

   public static final ProcessResult exec(Context ctx, List args) throws JSONException {
      // Missing fields fall back to defaults: exit code 1, empty stdout bytes and empty stderr. A
      // non-empty stdout is Base64-decoded.
      JSONObject r = callJson(ctx, "exec", (new JSONObject()).put("args", (new JSONArray(args))));
      String stdoutB64 = r.optString("stdout", "");
      int code = r.optInt("code", 1);
      byte[] stdout = stdoutB64.length() == 0 ? new byte[0] : Base64.decode(stdoutB64, 0);
      String stderr = r.optString("stderr", "");
      // The constructor values are overwritten by the three assignments that follow.
      ProcessResult result = new ProcessResult(0, 0);
      result.exitCode = code;
      result.stdout = stdout;
      result.stderr = stderr;
      return result;
   }

   public static final void ensureInit(Context ctx) {
      try {
         // Double-checked: a fast path without the lock, then a recheck inside it, so concurrent
         // first callers initialise only once.
         if (initialized) {
            return;
         }
         synchronized (INSTANCE) {
            if (!initialized) {
               appContext = ctx.getApplicationContext();
               // The listener and platform are installed before core:init, so events sent during
               // init are handled.
               Velius.setEventListener(eventListener);
               Velius.setPlatform(new VpnPlatformBridge(ctx));
               String geo = GeoDataUtils.getGeoDir(ctx).getAbsolutePath();
               JSONObject initReq = (new JSONObject()).put("assetDir", geo);
               if (!VpnBridge.isVpnProcess(ctx)) {
                  // The 24 MB memory limit is sent only when not running in the VPN service
                  // process.
                  initReq.put("memoryLimitMB", 24);
               }

               parseResponse(Velius.call("core:init", initReq.toString()));
               Context deviceContext = ctx.getApplicationContext();
               parseResponse(Velius.call("account:init", AccountRegistry.buildDeviceInfo(deviceContext).toString()));
               Context supportContext = ctx.getApplicationContext();
               parseResponse(Velius.call("support:init", CrashReporter.buildEnvelope(supportContext).toString()));
               // Set only after all three init calls succeed. A failure leaves it false, so the
               // next call repeats every step.
               initialized = true;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * For example, {"error":{"code":"x"}} throws CoreException with code x and the default message.
    * {"result":{"a":1}} returns the inner object. An envelope with neither returns an empty
    * object. Malformed text throws JSONException.
    */
   public static JSONObject parseResponse(String resp) throws JSONException {
      JSONObject root = new JSONObject(resp);
      JSONObject err = root.optJSONObject("error");
      if (err != null) {
         throw new CoreException(err.optString("code", "error"), err.optString("message", "ошибка ядра"));
      }
      JSONObject result = root.optJSONObject("result");
      return result == null ? new JSONObject() : result;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
