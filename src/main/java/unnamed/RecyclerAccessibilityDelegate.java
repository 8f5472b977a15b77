/*
 * Accessibility delegate for a recycler's item views that lets a per-view delegate take over each
 * callback. Every method looks the view up in the weak delegates map and hands the call to the
 * delegate it finds. On a miss, a method falls back either to the superclass or straight to the
 * inherited delegate field. Node-info setup and action handling also check host.d: while
 * host.d.J() is true or no layout manager is attached, they skip both the layout manager and the
 * per-view delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final RecyclerHost host;
    /**
     * Keys are views held weakly, so an entry disappears once its view is garbage collected; each
     * value is cast to AccessibilityDelegateCompat when it is read.
     */
    public final WeakHashMap delegates = new WeakHashMap();

    public RecyclerAccessibilityDelegate(RecyclerHost recyclerHost) {
        this.host = recyclerHost;
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            return accessibilityDelegateCompat.dispatchPopulateEvent(view, accessibilityEvent);
        }
        // Without a per-view delegate this call goes to the inherited delegate field rather than
        // to super, as do onRequestSendEvent and both node-info fallbacks.
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            return accessibilityDelegateCompat.getAccessibilityNodeProvider(view);
        }
        return super.getAccessibilityNodeProvider(view);
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.onInitializeEvent(view, accessibilityEvent);
        } else {
            super.onInitializeEvent(view, accessibilityEvent);
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void onInitializeNodeInfo(View view, AccessibilityNodeWrapper accessibilityNodeWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeWrapper.nodeInfo;
        RecyclerHost recyclerHost = this.host;
        // In this state the per-view delegate is never consulted and the layout manager adds
        // nothing to the node.
        if (recyclerHost.d.J() || recyclerHost.d.getLayoutManager() == null) {
            this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
            return;
        }
        // The layout manager fills the node first, so a per-view delegate that runs afterwards can
        // overwrite or extend what it set.
        recyclerHost.d.getLayoutManager().W(view, accessibilityNodeWrapper);
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.onInitializeNodeInfo(view, accessibilityNodeWrapper);
        } else {
            this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void onPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.onPopulateEvent(view, accessibilityEvent);
        } else {
            super.onPopulateEvent(view, accessibilityEvent);
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final boolean onRequestSendEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // The lookup uses the parent viewGroup, not the child view that raised the event.
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(viewGroup);
        if (accessibilityDelegateCompat != null) {
            return accessibilityDelegateCompat.onRequestSendEvent(viewGroup, view, accessibilityEvent);
        }
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        RecyclerHost recyclerHost = this.host;
        // This is the same gate as for node info: with host.d.J() true or no layout manager, super
        // alone decides the result.
        if (!recyclerHost.d.J() && recyclerHost.d.getLayoutManager() != null) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
            if (accessibilityDelegateCompat != null) {
                // If a per-view delegate returns false, super is not tried after it; control drops
                // through to the false result.
                if (accessibilityDelegateCompat.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
            } else if (super.performAccessibilityAction(view, i, bundle)) {
                return true;
            }
            Recycler recycler = recyclerHost.d.getLayoutManager().recyclerView.e;
            // Reached when neither the per-view delegate nor super handled the action, so the
            // action is reported as not handled.
            return false;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void sendAccessibilityEvent(View view, int i) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.sendAccessibilityEvent(view, i);
        } else {
            super.sendAccessibilityEvent(view, i);
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        AccessibilityDelegateCompat accessibilityDelegateCompat = (AccessibilityDelegateCompat) this.delegates.get(view);
        if (accessibilityDelegateCompat != null) {
            accessibilityDelegateCompat.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }
}
