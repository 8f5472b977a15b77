// Stand-in for androidx.appcompat.app.AppLocalesStorageHelper: the app-set locales kept in a private file.
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public final class LocaleStorage {
    static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private LocaleStorage() {
    }

    public static String readLocales(Context context) {
        try (FileInputStream in = context.openFileInput(FILE)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeLocales(Context context, String tags) {
        // This stub writes the tags as plain UTF-8 text, while AppCompat writes them inside an XML
        // element in this file.
        try (FileOutputStream out = context.openFileOutput(FILE, Context.MODE_PRIVATE)) {
            out.write(tags.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
