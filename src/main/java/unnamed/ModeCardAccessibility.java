package unnamed;

import android.view.View;

/**
 * Accessibility of the home mode cards (kind 0): each card reads as one choice of a radio group,
 * checked when it is the selected mode.
 */
public final class ModeCardAccessibility extends AccessibilityDelegateCompat {
    public final int kind;

    public ModeCardAccessibility(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializeNodeInfo(View host, AccessibilityNodeWrapper info) {
        super.onInitializeNodeInfo(host, info);
        info.nodeInfo.setClassName("android.widget.RadioButton");
        info.nodeInfo.setCheckable(true);
        info.nodeInfo.setChecked(host.isSelected());
    }
}
