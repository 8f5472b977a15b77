/*
 * A fixed palette of eight tones, from INDIGO to SLATE, each pairing a foreground colour resource
 * with a matching background colour resource.
 */
package unnamed;

import com.dordarex.client.R;

public enum Tone {
    INDIGO(R.color.tone_indigo, R.color.tone_indigo_bg),
    BLUE(R.color.tone_blue, R.color.tone_blue_bg),
    TEAL(R.color.tone_teal, R.color.tone_teal_bg),
    GREEN(R.color.tone_green, R.color.tone_green_bg),
    AMBER(R.color.tone_amber, R.color.tone_amber_bg),
    ROSE(R.color.tone_rose, R.color.tone_rose_bg),
    VIOLET(R.color.tone_violet, R.color.tone_violet_bg),
    SLATE(R.color.tone_slate, R.color.tone_slate_bg);

    public final int colorRes;
    public final int backgroundColorRes;

    /**
     * The first argument is the foreground colour resource and the second is its background.
     */
    Tone(int i, int i2) {
        this.colorRes = i;
        this.backgroundColorRes = i2;
    }
}
