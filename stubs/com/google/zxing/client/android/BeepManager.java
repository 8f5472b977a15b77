// Stands for zxing-android-embedded's BeepManager (b = its MediaPlayer error listener).
package com.google.zxing.client.android;

import android.media.MediaPlayer;
import android.util.Log;

public final class BeepManager {
    /** Logs the player error and releases the player; the error is handled. */
    public static boolean b(MediaPlayer player, int what, int extra) {
        Log.w("BeepManager", "Failed to beep " + what + ", " + extra);
        player.stop();
        player.reset();
        player.release();
        return true;
    }
}
