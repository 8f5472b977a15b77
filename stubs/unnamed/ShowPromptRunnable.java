// Stand-in for androidx.biometric.BiometricFragment.ShowPromptForAuthenticationRunnable: shows the prompt if the fragment is still there.
package unnamed;

import java.lang.ref.WeakReference;

public class ShowPromptRunnable implements Runnable {
    public final WeakReference<PromptHost> fragment;

    public ShowPromptRunnable(PromptHost fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
        PromptHost host = fragment.get();
        if (host != null) {
            host.showPrompt();
        }
    }
}
