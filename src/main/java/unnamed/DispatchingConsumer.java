/*
 * Forwards host events to a ClientFragmentManager, with kind choosing the event type: 0
 * configuration changes, 1 memory trim levels, 2 multi-window changes, and any other value
 * picture-in-picture changes. Each branch casts its argument to that type and dispatches only
 * while isHostReady() returns true, so events that arrive before the host is ready are dropped.
 */
package unnamed;

import android.content.res.Configuration;

public final class DispatchingConsumer implements Consumer2 {
    public final int kind;
    public final ClientFragmentManager fragment;

    public DispatchingConsumer(ClientFragmentManager settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Each case casts without checking, so a consumer built with a kind that does not match
        // the objects it receives fails with ClassCastException.
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) obj;
                ClientFragmentManager settingsFragment = this.fragment;
                if (settingsFragment.isHostReady()) {
                    settingsFragment.dispatchConfigurationChanged(false);
                }
                return;
            case 1:
                // A trim level such as 60 fails the equality test, so only exactly 80 reaches
                // dispatchLowMemory.
                Integer num = (Integer) obj;
                ClientFragmentManager settingsFragment2 = this.fragment;
                // 80 is the "complete" memory trim level
                if (settingsFragment2.isHostReady() && num.intValue() == 80) {
                    settingsFragment2.dispatchLowMemory(false);
                }
                return;
            case 2:
                MultiWindowInfo multiWindowInfo = (MultiWindowInfo) obj;
                ClientFragmentManager settingsFragment3 = this.fragment;
                if (settingsFragment3.isHostReady()) {
                    boolean inMultiWindow = multiWindowInfo.inMultiWindow;
                    settingsFragment3.dispatchMultiWindowChanged(false);
                }
                return;
            default:
                PictureInPictureInfo pictureInPictureInfo = (PictureInPictureInfo) obj;
                ClientFragmentManager settingsFragment4 = this.fragment;
                if (settingsFragment4.isHostReady()) {
                    boolean inPictureInPicture = pictureInPictureInfo.inPictureInPicture;
                    settingsFragment4.dispatchPictureInPictureChanged(false);
                }
                return;
        }
    }
}
