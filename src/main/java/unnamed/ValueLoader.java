/*
 * Produces one value per kind each time it is invoked, with nothing cached here. Kinds 0, 1, 2 and
 * 4 just return KotlinUnit.INSTANCE. Kind 3 starts a background looper thread and returns a
 * Handler on it. Kinds 5 and 6 parse bundled JSON resources. Kind 7 returns the defaults section
 * as text, and kind 8 reports a log-level check. Any other kind sets a shared flag. Throwables
 * pass through unchanged.
 */
package unnamed;

import kotlin.text.Charsets;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.dordarex.client.ui.UpdateActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class ValueLoader implements Task {
    /**
     * Selects the branch in invoke(). Values outside 0 to 8 reach the default.
     */
    public final int kind;

    public ValueLoader(int kind) {
        this.kind = kind;
    }

    /**
     * Throws t unchanged. The inferred unchecked T lets IOException or JSONException leave
     * invoke() without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            JSONObject object = null;
            switch (kind) {
                case 0:
                {
                    return KotlinUnit.INSTANCE;
                }
                case 1:
                    return KotlinUnit.INSTANCE;
                case 2:
                {
                    return KotlinUnit.INSTANCE;
                }
                case 3: // Handler for background thread
                {
                    // Starts a new thread on every call. getLooper() waits until that thread has
                    // prepared its looper, so the returned Handler can post at once.
                    HandlerThread thread = new HandlerThread("velius-bridge");
                    thread.start();
                    Looper looper = thread.getLooper();
                    return new Handler(looper);
                }
                case 4:
                {
                    return KotlinUnit.INSTANCE;
                }
                case 5: // Routing packs
                {
                    // The leading slash resolves the path from the classpath root, not from the
                    // class's package.
                    InputStream stream = RoutingConfig.class.getResourceAsStream("/velius/routing-packs.json");
                    // When the resource is missing, Logger3.fail is called. If that returns,
                    // object is still null and null is returned.
                    if (stream != null) {
                        InputStreamReader isr = new InputStreamReader(stream, Charsets.UTF_8);
                        BufferedReader br = new BufferedReader(isr, 8192);
                        String text;
                        // On a read failure the reader is closed through closeFinally with the
                        // error, which is then rethrown. On success the reader is closed before
                        // parsing, so malformed JSON still leaves the stream closed.
                        try {
                            text = StreamUtils2.readText(br);
                        } catch (Throwable t) {
                            CloseUtils.closeFinally(br, t);
                            throw t;
                        }
                        br.close();
                        // Malformed text throws JSONException, which leaves through the rethrow.
                        object = new JSONObject(text);
                    } else {
                        Logger3.fail("в сборке нет файла наборов");
                    }
                    return object;
                }
                case 6: // Settings rules
                {
                    InputStream stream = PrefsHelper.class.getResourceAsStream("/velius/settings-rules.json");
                    // The same read-close-parse flow as the routing packs, applied to the settings
                    // rules resource.
                    if (stream != null) {
                        InputStreamReader isr = new InputStreamReader(stream, Charsets.UTF_8);
                        BufferedReader br = new BufferedReader(isr, 8192);
                        String text;
                        try {
                            text = StreamUtils2.readText(br);
                        } catch (Throwable t) {
                            CloseUtils.closeFinally(br, t);
                            throw t;
                        }
                        br.close();
                        object = new JSONObject(text);
                    } else {
                        Logger3.fail("в сборке нет файла правил");
                    }
                    return object;
                }
                case 7: // Defaults
                {
                    // Throws JSONException if the root lacks a defaults object. Otherwise it
                    // returns that object's compact JSON text.
                    JSONObject defaults = PrefsHelper.getRoot().getJSONObject("defaults");
                    String result = defaults.toString();
                    result.getClass();
                    return result;
                }
                case 8: // Logging
                {
                    // 3 is Log.DEBUG, so the result is true when the velius-startup tag is
                    // loggable at DEBUG. It is returned boxed as a Boolean.
                    boolean loggable = Log.isLoggable("velius-startup", 3);
                    return loggable;
                }
                default:
                {
                    // Any kind outside 0 to 8, including negative values, sets the shared
                    // UpdateState.handled flag as a side effect.
                    UpdateState.handled = true;
                    return KotlinUnit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
