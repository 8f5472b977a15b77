/*
 * Getters for a ClipData, its flags, a ContentInfo and an int source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipSource {
    ClipData getClip();
    int getFlags();
    ContentInfo getContentInfo();
    int getSource();
}
