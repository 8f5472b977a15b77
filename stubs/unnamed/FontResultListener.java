// Stand-in for androidx.core.provider.FontsContractCompat.FontRequestCallback: told the typeface a font request gave, or why it failed.
package unnamed;

import android.graphics.Typeface;

public abstract class FontResultListener {
    public abstract void onTypefaceRetrieved(Typeface typeface);

    public abstract void onTypefaceRequestFailed(int reason);
}
