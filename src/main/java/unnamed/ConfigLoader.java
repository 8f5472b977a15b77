/*
 * Picks a JSON config text by trying three stored files in a fixed order, then a bundled string.
 * The flag in the result tells whether the bundled copy was used, and a null config means no
 * source held valid JSON.
 */
package unnamed;

import kotlin.text.Charsets;
import java.io.File;

import org.json.JSONObject;

public abstract class ConfigLoader {

    // The first stored file holding valid JSON wins, then the bundled config.
    public static ChatTurn loadConfig(ConfigFiles files, String bundledConfig) {
        // The order primary, secondary, tertiary decides which file wins when several are valid.
        File[] internalPaths = {(File) files.primary, (File) files.secondary, (File) files.tertiary};
        for (Object item : Collections2.listOf(internalPaths)) {
            File file = (File) item;
            if (file.isFile()) {
                try {
                    String config = FileUtils.readText(file, Charsets.UTF_8);
                    if (!StringUtils.isBlank(config)) {
                        // The parse only checks validity. Any read or parse error is swallowed, so
                        // the loop moves on to the next file.
                        new JSONObject(config);
                        return new ChatTurn(config, false);
                    }
                } catch (Exception e) {}
            }
        }

        if (bundledConfig != null && !StringUtils.isBlank(bundledConfig)) {
            try {
                new JSONObject(bundledConfig);
                return new ChatTurn(bundledConfig, true);
            } catch (Exception e2) {}
        }

        // Nothing usable was found, so the result holds a null config with the bundled flag false.
        return new ChatTurn(null, false);
    }
}
