/*
 * Runnable that asks the core bridge to parse a link and hands the result back through a handler.
 * Valid links are sent as a link:parse call with the text. A connect action maps to the shared
 * ConnectLinkAction, and a key action with a non-empty key maps to a KeyLinkAction carrying the
 * connect, root, api and incomplete values. An invalid link, a failing call or any other action
 * gives null, which is still posted with the activity and callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkParseTask implements Runnable
{
    public final Context context;
    public final String link;
    public final Handler handler;
    public final Activity activity;
    public final Callback callback;
    
    public LinkParseTask(final Context context, final String link, final Handler handler, final Activity activity, final Callback callback) {
        this.context = context;
        this.link = link;
        this.handler = handler;
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        LinkAction action = null;
        // Every break leaves action null, so each failure path posts a null result.
        parse: {
            if (!LinkChecker.isLinkValid(this.link)) {
                break parse;
            }
            final JSONObject callJson;
            try {
                callJson = VeliusCoreBridge.callJson(this.context, "link:parse", new JSONObject().put("text", this.link));
            }
            catch (Exception ex) {
                break parse;
            }
            Object o;
            if (ColorMath.objectsEqual(callJson.optString("action"), "connect")) {
                action = ConnectLinkAction.INSTANCE;
            }
            else if (ColorMath.objectsEqual(callJson.optString("action"), "key")) {
                final String optString = callJson.optString("key");
                String s;
                // An empty key counts as absent, so the key branch then also leaves action null.
                if (optString.length() <= 0) {
                    s = null;
                }
                else {
                    s = optString;
                }
                if (s != null) {
                    final JSONArray optJSONArray = callJson.optJSONArray("api");
                    // A missing api array falls back to the shared empty list instead of null.
                    if (optJSONArray == null) {
                        o = DefaultAccountList.EMPTY;
                    }
                    else {
                        o = new ArrayList(optJSONArray.length());
                        for (int i = 0; i < optJSONArray.length(); ++i) {
                            ((ArrayList)o).add(optJSONArray.optString(i));
                        }
                    }
                    action = new KeyLinkAction(s, callJson.optBoolean("connect"), callJson.optString("root"), (List)o, callJson.optBoolean("incomplete"));
                }
            }
        }
        // Posting always happens, so the callback runs on the handler's thread even when parsing
        // failed.
        this.handler.post(new TaskRunner2(this.activity, this.callback, action, 1));
    }
}
