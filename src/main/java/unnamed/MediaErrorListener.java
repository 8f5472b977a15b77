/*
 * Hands each MediaPlayer error to BeepManager.b and returns its answer on whether the error counts
 * as handled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.google.zxing.client.android.BeepManager;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final boolean onError(MediaPlayer player, int what, int extra) {
        return BeepManager.b(player, what, extra);
    }
}
