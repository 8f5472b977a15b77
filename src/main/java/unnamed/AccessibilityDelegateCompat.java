/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it,
 * unwrapping or wrapping compat types such as node info and node providers on the way. Only
 * performAccessibilityAction adds logic of its own. It first tries custom actions stored in a view
 * tag, then the wrapped delegate, and then a clickable-span action that looks up a span by id in
 * another view tag. The helper bridge is created with a reference back to this object.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.dordarex.client.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Shared base delegate used by the no-argument constructor, so every default instance forwards
     * to the same platform object.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final DelegateBridge helper;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.helper = new DelegateBridge(this);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns null when the platform delegate supplies no provider; otherwise it returns a new
     * compat wrapper on each call.
     */
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new AccessibilityNodeProviderCompat(provider);
        }
        return null;
    }

    public void onInitializeEvent(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Passes the platform node held inside the wrapper, so changes the delegate makes show up
     * through info.
     */
    public void onInitializeNodeInfo(View host, AccessibilityNodeWrapper info) {
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public void onPopulateEvent(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        int i = 0;
        // Custom actions are read from a view tag. A missing tag counts as an empty list, so the
        // loop ends at once and the platform delegate handles the action.
        List list = (List) host.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        boolean z = false;
        // Finds the first entry whose id equals action. The trailing break means later entries
        // with the same id are never tried.
        while (true) {
            if (i < list.size()) {
                AccessibilityActionEntry entry = (AccessibilityActionEntry) list.get(i);
                if (entry.getId() != action) {
                    i++;
                    continue;
                }
                Class cls = entry.argumentClass;
                ViewCommand command = entry.command;
                if (command != null) {
                    if (cls != null) {
                        // Command arguments are not supported; the attempt only logs a failure.
                        try {
                            Object objNewInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            if (objNewInstance == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: ".concat(cls.getName()), e);
                        }
                    }
                    // The command's result decides whether the fallbacks run; an entry with no
                    // command leaves z false.
                    z = command.perform(host);
                }
            }
            break;
        }
        // Falls back to the wrapped delegate only when no custom command handled the action.
        if (!z) {
            z = this.delegate.performAccessibilityAction(host, action, args);
        }
        if (!z && action == R.id.accessibility_action_clickable_span && args != null) {
            // A missing id yields -1, which only matches if the span map holds a key of -1.
            int i2 = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) host.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // Spans are held weakly, so a span no longer referenced elsewhere reads as null
                // here and the action stays unhandled.
                WeakReference reference = (WeakReference) sparseArray.get(i2);
                if (reference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) reference.get();
                    if (clickableSpan != null) {
                        // The span is clicked only if it is still one of the ClickableSpans in the
                        // host's current node text. A span from text that has since changed is
                        // ignored, and z (false) is returned.
                        CharSequence text = host.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans = text instanceof Spanned ? (ClickableSpan[]) ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : null;
                        for (int i3 = 0; spans != null && i3 < spans.length; i3++) {
                            if (clickableSpan.equals(spans[i3])) {
                                clickableSpan.onClick(host);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return z;
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }
}
