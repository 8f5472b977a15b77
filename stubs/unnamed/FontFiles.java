// Stand-in for androidx.core.graphics.TypefaceCompatUtil.mmap and FontsContractCompat.fetchFonts: asks a font provider for fonts and maps a font file.
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class FontFiles {
    private FontFiles() {
    }

    /** The file behind the uri mapped read-only, or null when it cannot be opened. */
    public static MappedByteBuffer mapReadOnly(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The fonts the provider lists for the query, or null when no provider has this authority. */
    public static FontFileInfo[] fetchFonts(Context context, String authority, String query) {
        // Only checks that some provider has the authority; androidx's fetchFonts also requires
        // the provider's package and signing certificates to match the request, and reports
        // failures as a status rather than null.
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return null;
        }
        Uri base = new Uri.Builder().scheme("content").authority(authority).build();
        Uri fileBase = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
        ArrayList<FontFileInfo> fonts = new ArrayList<>();
        String[] columns = {"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"};
        try (Cursor cursor = context.getContentResolver().query(base, columns, "query = ?", new String[]{query}, null, null)) {
            if (cursor != null) {
                int resultCol = cursor.getColumnIndex("result_code");
                int idCol = cursor.getColumnIndex("_id");
                int fileIdCol = cursor.getColumnIndex("file_id");
                int ttcCol = cursor.getColumnIndex("font_ttc_index");
                int weightCol = cursor.getColumnIndex("font_weight");
                int italicCol = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    int resultCode = resultCol != -1 ? cursor.getInt(resultCol) : 0;
                    Uri uri = fileIdCol == -1
                            ? ContentUris.withAppendedId(base, cursor.getLong(idCol))
                            : ContentUris.withAppendedId(fileBase, cursor.getLong(fileIdCol));
                    int ttcIndex = ttcCol != -1 ? cursor.getInt(ttcCol) : 0;
                    int weight = weightCol != -1 ? cursor.getInt(weightCol) : 400;
                    boolean italic = italicCol != -1 && cursor.getInt(italicCol) == 1;
                    fonts.add(new FontFileInfo(uri, ttcIndex, weight, italic, resultCode));
                }
            }
        }
        return fonts.toArray(new FontFileInfo[0]);
    }
}
