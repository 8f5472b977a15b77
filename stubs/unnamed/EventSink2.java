// Stands for several GenAI client classes under one name: a telemetry event (as RequestContext), the prompt-cache file manager (cacheDirFor) and an uploader's sink (config).
package unnamed;

import android.content.Context;

import java.io.File;

public class EventSink2 extends RequestContext {
    public Object config;

    /** The directory the prompt-cache files and their index live in. */
    public File cacheDirFor(Context context) {
        File dir = new File(context.getCacheDir(), "genai_cache");
        dir.mkdirs();
        return dir;
    }
}
