/*
 * Builds a bottom-sheet dialog by appending views to contentLayout in call order, then shows or
 * dismisses it on request. Items and inputs are packed into rounded containers through
 * ensureGroup, which keeps the open one in currentGroup. Headers, text and buttons set
 * currentGroup to null, so the next item opens a fresh container. The Activity constructor
 * prepares the window, margins, insets and expanded behaviour before anything is added. The
 * builder, show and dismiss methods cast activity to Activity or dialog to BiometricDialog, so
 * only that constructor's instances can use them.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dordarex.client.R;
import com.dordarex.client.ui.FlagView;

import java.util.Iterator;

// Bottom-sheet menu built from a header, grouped items, text, inputs and buttons.
// The ClientHub constructor reuses the same fields to forward events to that hub.
public final class SheetMenu implements SheetActions {

    public final Object activity; // Activity, or the ClientHandle
    public final Object dialog; // BiometricDialog, or the ClientKey
    public Object rootView;
    public Object contentLayout;
    public Object currentGroup; // current item group (null → next item starts a new group), or the ClientHub
    public boolean currentGroupDanger;

    /**
     * Leaves the view fields empty; the hub, client and key land in currentGroup, activity and
     * dialog, which onEvent and dispatchToPanel read back.
     */
    public SheetMenu(ClientHub hub, ClientHandle client, ClientKey key) {
        this.currentGroup = hub;
        rootView = null;
        contentLayout = null;
        currentGroupDanger = false;
        this.activity = client;
        this.dialog = key;
    }

    public SheetMenu(Activity activity) {
        this.activity = activity;
        // The dialog can be cancelled, including by touching outside it, and its edge-to-edge flag
        // comes from the theme's enableEdgeToEdge attribute, false when unset.
        dialog = new BiometricDialog(activity, R.style.Theme_Velius_BottomSheet);
        ((BiometricDialog) dialog).cancelable = true;
        ((BiometricDialog) dialog).canceledOnTouchOutside = true;
        ((BiometricDialog) dialog).edgeToEdgeCallback = new EdgeToEdgeCallback((BiometricDialog) dialog);
        ((BiometricDialog) dialog).getDelegate().requestWindowFeature(1);
        ((BiometricDialog) dialog).edgeToEdgeEnabled = ((BiometricDialog) dialog).getContext().getTheme()
                .obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge}).getBoolean(0, false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.sheet_root, null);
        rootView = root;
        // All later content is added to this LinearLayout, not to the root.
        contentLayout = (LinearLayout) root.findViewById(R.id.sheet_content);
        Window window = ((BiometricDialog) dialog).getWindow();
        // With no window, the window setup, the pre-R keyboard listener and the show listener are
        // all skipped.
        if (window != null) {
            WindowInsetsHelper3.setDecorFitsSystemWindows(window, false);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CompatHelper.clearNavBarContrast(window);
            }
            applyEdgeToEdge(window);
        }
        // Bottom padding from the layout, taken before the insets listeners change it.
        int closurePadding = root.getPaddingBottom();
        ((BiometricDialog) dialog).setContentView(root);
        // The material sheet container may be absent; then margins, child padding and the insets
        // listeners are left untouched.
        View bottomSheet = ((BiometricDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp = (lp instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) lp : null;
            if (mlp != null) {
                // A zero bottom margin keeps the sheet flush with the screen bottom, while the
                // root's insets listener supplies the gap as padding.
                mlp.bottomMargin = 0;
                bottomSheet.setLayoutParams(mlp);
            }
            // Each view that childViews yields for the sheet's parent stops fitting system windows
            // and loses its padding, so these views add no inset padding of their own.
            for (Iterator iterator = childViews(bottomSheet).iterator(); iterator.hasNext();) {
                View child = (View) iterator.next();
                child.setFitsSystemWindows(false);
                child.setPadding(0, 0, 0, 0);
            }
            // Bottom padding of the sheet root follows the insets on top of its own padding.
            InsetsListeners.apply(root, new BottomPaddingListener(closurePadding, 1));
            // Below API 30, a global layout listener on the decor view also adjusts for the
            // keyboard, starting from the same closurePadding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && window != null) {
                View decorView = window.getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new KeyboardInsetsListener(decorView, new Rect(), closurePadding, this));
            }
        }
        if (window != null) {
            ((BiometricDialog) dialog).setOnShowListener(new SheetShowListener(this, window, bottomSheet));
        }
        BiometricDialog sheetDialog = (BiometricDialog) dialog;
        // The behavior is created lazily, so it is ensured before being configured.
        if (sheetDialog.behavior == null) {
            sheetDialog.ensureBehavior();
        }
        BottomSheetBehavior<FrameLayout> behavior = sheetDialog.behavior;
        // Skipping the collapsed state and starting expanded makes the sheet open at full height
        // and go straight to hidden when dragged down.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void addHeader(long pingMs, String countryCode, String title, String subtitle) {
        Activity activity = (Activity) this.activity;
        LinearLayout contentLayout = (LinearLayout) this.contentLayout;
        View header = LayoutInflater.from(activity).inflate(R.layout.sheet_header, contentLayout, false);
        FlagView flag = header.findViewById(R.id.sheet_flag);
        flag.setCountry(countryCode);
        // The flag tile is hidden whenever the flag view ends up with an empty country.
        header.findViewById(R.id.sheet_flag_tile).setVisibility(flag.getCountry().isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) header.findViewById(R.id.sheet_title)).setText(title);
        TextView sub = header.findViewById(R.id.sheet_subtitle);
        // A null or empty subtitle hides its view instead of leaving a blank line.
        if (subtitle == null || subtitle.length() == 0) sub.setVisibility(View.GONE);
        else sub.setText(subtitle);
        TextView latency = header.findViewById(R.id.sheet_latency);
        // Latency shows only for a positive ping and is coloured by threshold: 90 ms gives ok, 320
        // ms warn and 650 ms danger. A ping of 0, as passed by addSimpleHeader, hides it.
        if (pingMs > 0) {
            latency.setText(activity.getString(R.string.latency_ms, pingMs));
            int color = activity.getColor(pingMs < 150 ? R.color.ok : pingMs < 500 ? R.color.warn : R.color.danger);
            latency.setTextColor(color);
            latency.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        } else {
            latency.setVisibility(View.GONE);
        }
        header.findViewById(R.id.sheet_close).setOnClickListener(new SheetCloseListener(this, 1));
        contentLayout.addView(header);
        currentGroup = null; // items after a header start a fresh group
    }

    public void addTintedItem(int iconRes, Tone tone, String title, String subtitle, Runnable action) {
        View item = addItem(iconRes, title, subtitle, false, action);
        // Items built this way are never danger items; the tone then recolours the icon tile and
        // the icon.
        tintItem(item, tone.backgroundColorRes, tone.colorRes);
    }

    public void addItemRes(int iconRes, Tone tone, int titleRes, Runnable action) {
        addTintedItem(iconRes, tone, ((Activity) activity).getString(titleRes), null, action);
    }

    public void addSimpleHeader(String title, String subtitle) {
        // toString on a String returns it unchanged. A null title becomes empty, while a null
        // subtitle still hides the subtitle view.
        String t = title != null ? title.toString() : null;
        String s = subtitle != null ? subtitle.toString() : null;
        if (t == null) t = "";
        addHeader(0, null, t, s);
    }

    public View addItem(int iconRes, String title, String subtitle, boolean danger, Runnable action) {
        // The item joins the open container when its danger flag matches; otherwise ensureGroup
        // starts a new one.
        LinearLayout group = ensureGroup(danger);
        Activity activity = (Activity) this.activity;
        View item = LayoutInflater.from(activity).inflate(R.layout.sheet_item, group, false);
        ((ImageView) item.findViewById(R.id.sheet_item_icon)).setImageResource(iconRes);
        TextView titleView = item.findViewById(R.id.sheet_item_title);
        titleView.setText(title);
        TextView subView = item.findViewById(R.id.sheet_item_subtitle);
        if (subtitle == null || subtitle.length() == 0) subView.setVisibility(View.GONE);
        else subView.setText(subtitle);
        if (danger) titleView.setTextColor(activity.getColor(R.color.tone_rose));
        item.setOnClickListener(new SheetItemClickListener(this, action, 0));
        // Every item after the first in a container gets a 2 dp top margin; the first keeps the
        // parameters from inflation.
        if (group.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dpToPx(2);
            item.setLayoutParams(lp);
        }
        group.addView(item);
        return item;
    }

    public void addText(CharSequence text) {
        Activity activity = (Activity) this.activity;
        TextView tv = new TextView(activity);
        tv.setTextAppearance(R.style.Home_Text);
        tv.setTextSize(15f);
        tv.setTextColor(activity.getColor(R.color.home_ink_2));
        tv.setLineSpacing(0, 1.3f);
        tv.setText(text);
        tv.setPadding(dpToPx(4), 0, dpToPx(4), dpToPx(4));
        ((LinearLayout) contentLayout).addView(tv);
        // Text ends the current container, so an item added after it opens a new one without the
        // 12 dp gap.
        currentGroup = null;
    }

    public void addButton(String text, int variant, Runnable action) {
        Activity activity = (Activity) this.activity;
        LinearLayout contentLayout = (LinearLayout) this.contentLayout;
        TextView btn = new TextView(activity);
        btn.setTextAppearance(R.style.Home_Text);
        btn.setTextSize(15f);
        btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
        btn.setGravity(android.view.Gravity.CENTER);
        btn.setText(text);
        btn.setClickable(true);
        btn.setFocusable(true);
        // Variant 1 is the filled danger style, 2 the ghost style, and any other value the default
        // settings button.
        switch (variant) {
            case 1:
                btn.setBackgroundResource(R.drawable.sheet_button_danger);
                btn.setTextColor(Color.WHITE);
                break;
            case 2:
                btn.setBackgroundResource(R.drawable.sheet_button_ghost);
                btn.setTextColor(activity.getColor(R.color.ink));
                break;
            default:
                btn.setBackgroundResource(R.drawable.settings_button);
                btn.setTextColor(activity.getColor(R.color.accent_ink));
                break;
        }
        btn.setOnClickListener(new SheetItemClickListener(this, action, 1));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(52));
        // Wider gap when the preceding content is not an item group
        lp.topMargin = dpToPx(currentGroup == null && contentLayout.getChildCount() > 0 ? 14 : 10);
        contentLayout.addView(btn, lp);
        currentGroup = null;
    }

    public EditText addEditText(String hint, int inputType, String initialValue) {
        // Inputs share non-danger containers with items, so an input after a danger item starts a
        // new container with the 12 dp gap.
        LinearLayout group = ensureGroup(false);
        Activity activity = (Activity) this.activity;
        EditText input = new EditText(activity);
        input.setTextAppearance(R.style.Home_Text);
        input.setTextSize(16f);
        input.setBackground(null);
        input.setHint(hint);
        input.setHintTextColor(activity.getColor(R.color.home_ink_3));
        input.setText(initialValue);
        input.setInputType(inputType);
        input.setSingleLine(true);
        input.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        input.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO); // no autofill
        if (group.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dpToPx(2);
            input.setLayoutParams(lp);
        }
        group.addView(input);
        input.setSelection(input.getText().length());
        return input;
    }

    public void tintItem(View item, int bgColorRes, int colorRes) {
        FrameLayout tile = item.findViewById(R.id.sheet_item_tile);
        // The background is mutated before tinting so that the tint does not spread to other items
        // sharing the same drawable state. The item must come from the sheet_item layout.
        tile.setBackground(tile.getBackground().mutate());
        Activity activity = (Activity) this.activity;
        tile.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(bgColorRes)));
        ((ImageView) item.findViewById(R.id.sheet_item_icon)).setImageTintList(
            ColorStateList.valueOf(activity.getColor(colorRes)));
    }

    /**
     * A Dialog keeps a single dismiss listener, so a second call replaces the earlier action.
     */
    public void setOnDismissListener2(Runnable action) {
        ((BiometricDialog) dialog).setOnDismissListener(new DismissRunnableListener(action));
    }

    public void show2() {
        ((BiometricDialog) dialog).show();
    }

    public void dismiss2() {
        ((BiometricDialog) dialog).dismiss();
    }

    // A new group starts when there is none or when the danger flag changes.
    public LinearLayout ensureGroup(boolean danger) {
        // Only a change of danger flag on an open container adds a 12 dp top gap. A container
        // opened after a header, text or button, or on an empty sheet, has none. Each container
        // gets 6 dp padding on all sides and a shadowed background.
        Activity activity = (Activity) this.activity;
        LinearLayout current = (LinearLayout) currentGroup;
        if (current == null || currentGroupDanger != danger) {
            boolean spaced = current != null;
            int pad = dpToPx(6);
            LinearLayout group = new LinearLayout(activity);
            group.setOrientation(LinearLayout.VERTICAL);
            group.setBackgroundResource(R.drawable.home_group);
            group.setElevation(activity.getResources().getDimension(R.dimen.home_elev));
            group.setOutlineAmbientShadowColor(activity.getColor(R.color.home_shadow_ambient));
            group.setOutlineSpotShadowColor(activity.getColor(R.color.home_shadow_spot));
            group.setPadding(pad, pad, pad, pad);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (spaced) lp.topMargin = dpToPx(12);
            group.setLayoutParams(lp);
            ((LinearLayout) contentLayout).addView(group);
            currentGroup = group;
            currentGroupDanger = danger;
        }
        return (LinearLayout) currentGroup;
    }

    /**
     * Hub instance only: the event is wrapped in a RunnableTask and posted to the hub's handler
     * instead of being handled on the caller's thread.
     */
    @Override
    public void onEvent(SheetEvent event) {
        ((ClientHub) currentGroup).handler.post(new RunnableTask(this, event, 17, false));
    }

    public void dispatchToPanel(SheetEvent event) {
        // The panel is looked up by the stored key, and an event for a key with no request is
        // dropped.
        ApiRequest panel = (ApiRequest) ((ClientHub) currentGroup).requests.get((ClientKey) dialog);
        if (panel != null) panel.handle(event);
    }

    public int dpToPx(int dp) {
        // Rounds dp times screen density, so 52 dp at density 3 gives 156 px; activity must be an
        // Activity.
        return kotlin.math.MathKt.roundToInt(dp * ((Activity) activity).getResources().getDisplayMetrics().density);
    }

    public static void applyEdgeToEdge(Window window) {
        WindowInsetsHelper3.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.clearNavBarContrast(window);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // On API 30 and above, the fit-insets types and sides are cleared, and the attributes
            // are written back only when one of them was non-zero.
            if (attrs.getFitInsetsTypes() != 0 || attrs.getFitInsetsSides() != 0) {
                WindowInsetsHelper2.clearFitInsetsTypes(attrs);
                WindowInsetsHelper2.clearFitInsetsSides(attrs);
                window.setAttributes(attrs);
            }
        }
        View decorView = window.getDecorView();
        // The 0x700 system UI bits are OR-ed in only when at least one of them is missing.
        if ((decorView.getSystemUiVisibility() & 0x700) != 0x700) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700);
        }
    }

    public static SourceSpec childViews(View view) {
        ViewParent parent = view.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        FunctionDispatch dispatch = new FunctionDispatch(19);
        // A view with no View parent yields EmptySpecs.EMPTY; otherwise a ChildViewsSpec walking
        // the parent is returned.
        return parentView == null
            ? EmptySpecs.EMPTY
            : new ChildViewsSpec(new ChildWalker(3, parentView), 1, dispatch);
    }
}
