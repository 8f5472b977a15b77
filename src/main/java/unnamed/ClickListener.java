/*
 * A single click listener that several screens share. The constructor stores an int kind and three
 * untyped objects, and onClick casts those objects to the types that kind needs before running its
 * action. Kind 0 toggles an app package in the selection and saves it. Kind 1 sends a user report,
 * kind 2 opens a model-choice sheet, kind 3 opens the update screen or a cabinet link, and kind 4
 * records an onboarding mode. Kinds 5, 6 and every other value run a stored action after optional
 * haptic feedback. Objects of the wrong type make onClick throw ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.AppSelectionActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.UpdateActivity;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 to 6 runs the default branch.
     */
    public final int kind;
    /**
     * What first, second and third hold depends on kind; each branch's casts show the expected
     * types.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                AppItemHolder holder = (AppItemHolder) first;
                AppSelectionActivity activity = (AppSelectionActivity) second;
                AppListAdapter adapter = (AppListAdapter) third;
                // Position of the holder within its own adapter, -1 when it is not bound there.
                int pos = -1;
                // The position counts only when the holder is bound to the adapter its
                // RecyclerView shows now; a holder left from a replaced adapter keeps -1.
                RecyclerAdapter bound = holder.bindingAdapter;
                if (!(bound == null || holder.ownerRecyclerView == null)) {
                    RecyclerAdapter current = holder.ownerRecyclerView.getAdapter();
                    if (current != null) {
                        int adapterPos = holder.ownerRecyclerView.F(holder);
                        if (adapterPos != -1 && holder.bindingAdapter == current) {
                            pos = adapterPos;
                        }
                    }
                }
                // Position 0 and -1 are ignored, and items are read at pos - 1, so position 0 maps
                // to no item; for example pos 3 reads items[2].
                if (pos > 0) {
                    View itemView = holder.itemView;
                    SettingsManager settings = activity.settings;
                    if (settings != null) {
                        // Haptic feedback depends only on whether the app.haptic setting exists;
                        // the toggle runs either way.
                        if (settings.hasSetting("app.haptic")) {
                            itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        }
                        AppInfo appInfo = adapter.items.get(pos - 1);
                        Set selectedPackages = activity.selectedPackages;
                        String packageName = appInfo.packageName;
                        boolean isSelected = selectedPackages.contains(packageName);
                        // The new state is the opposite of membership, so a package in the set is
                        // removed and one missing from it is added.
                        boolean isNowSelected = !isSelected;
                        Set packages = activity.selectedPackages;
                        if (!isSelected) {
                            packages.add(packageName);
                        } else {
                            packages.remove(packageName);
                        }
                        // The checkbox and the saved selection both follow the set after the
                        // toggle, so they stay in step.
                        holder.setChecked(isNowSelected);
                        activity.saveSelection();
                        return;
                    }
                    // Reached only when activity.settings is null, and the branch ends by
                    // throwing.
                    ColorMath.throwUninitialized("settings");
                    throw null;
                }
                return;
            case 1:
                SheetMenu dlg = (SheetMenu) first;
                AnimatorHolder owner = (AnimatorHolder) second;
                String text = (String) third;
                // The sheet is dismissed before the report is built and sent.
                dlg.dismiss2();
                MainActivity ctx = (MainActivity) owner.activity;
                Profile p = ctx.getSettings().getSelectedProfile();
                String remark = p != null ? p.remark : null;
                String protocol = p != null ? p.protocol : null;
                String address = p != null ? p.address : null;
                // Empty text becomes a fixed default message. A missing remark or protocol becomes
                // an empty string, and a missing address becomes the empty list.
                CrashReporter.submit(ctx, "user-report", text.length() == 0 ? "человек отправил отчёт с главной" : text, remark == null ? "" : remark, protocol == null ? "" : protocol, address != null ? DefaultAccountList.wrap(address) : DefaultAccountList.EMPTY, null);
                ConnectivityManager connectivityManager = ctx.getSystemService(ConnectivityManager.class);
                // The toast says sent or queued only by whether an active network exists right
                // now; a missing ConnectivityManager counts as no network.
                UiUtils.showToast(ctx, ctx.getString((connectivityManager == null ? null : connectivityManager.getActiveNetwork()) != null ? R.string.err_report_sent : R.string.err_report_queued));
                return;
            case 2:
                Activity ctx2 = (Activity) first;
                List nodes = (List) second;
                TextView chipsInner = (TextView) third;
                // One selection handler is shared by the auto item and every endpoint item, so all
                // of them update the same TextView.
                ActionTask3 onSelected = new ActionTask3(chipsInner, 8, ctx2);
                SheetMenu menu = new SheetMenu(ctx2);
                menu.addSimpleHeader(ctx2.getString(R.string.nano_model_title), ctx2.getString(R.string.nano_model_hint));
                Tone tone = Tone.VIOLET;
                menu.addTintedItem(R.drawable.ic_sparkle, tone, ctx2.getString(R.string.nano_model_auto), ctx2.getString(R.string.nano_model_auto_hint), new DispatchRunnable(ctx2, 28, onSelected));
                for (ProxyEndpoint n : (List<ProxyEndpoint>) nodes) {
                    int port = n.port;
                    // The check mark goes on the endpoint whose port equals
                    // TierManager.selectedModel.
                    String mark = port == TierManager.selectedModel ? " ✓" : "";
                    String title = n.host;
                    // A blank host falls back to the endpoint name as the item title.
                    if (StringUtils.isBlank(title)) {
                        title = n.name;
                    }
                    menu.addTintedItem(R.drawable.ic_sparkle, tone, title + mark, n.name, new TaskRunner2(ctx2, n, onSelected, 10));
                }
                menu.show2();
                return;
            case 3:
                Notice notice = (Notice) first;
                ChatTurn source = (ChatTurn) second;
                MainActivity ctx3 = (MainActivity) source.second;
                String api = (String) third;
                // This haptic feedback does not check the app.haptic setting, unlike the other
                // branches.
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // An update notice opens UpdateActivity. Any other notice opens the cabinet link
                // only when the source's first string is non-empty; otherwise the tap gives only
                // haptic feedback.
                if (notice.kind.equals("update")) {
                    ctx3.startActivity(new Intent(ctx3, UpdateActivity.class));
                } else if (((String) source.first).length() != 0) {
                    CabinetLinkOpener.openCabinet(ctx3, api, it);
                }
                return;
            case 4:
                OnboardActivity onboard = (OnboardActivity) first;
                String mode = (String) second;
                LinearLayout tilesInner = (LinearLayout) third;
                // The mode is stored before the tiles are redrawn so updateModeTiles sees the new
                // selection.
                onboard.selectedMode = mode;
                onboard.updateModeTiles(tilesInner);
                return;
            case 5:
                SheetBuilder builder = (SheetBuilder) first;
                LinearLayout view = (LinearLayout) second;
                TileItem vs = (TileItem) third;
                // Feedback needs the app.haptic setting, but the tile action runs regardless.
                if (builder.settings.hasSetting("app.haptic")) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                vs.action.invoke();
                return;
            case 6:
                SheetBuilder builder2 = (SheetBuilder) first;
                TextView view2 = (TextView) second;
                Function0 task = (Function0) third;
                if (builder2.settings.hasSetting("app.haptic")) {
                    view2.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                task.invoke();
                return;
            // Every kind other than 0 to 6 comes here and is treated as a refresh-style action.
            default:
                RefreshTaskHolder pair = (RefreshTaskHolder) first;
                View view3 = (View) second;
                Function0 task2 = (Function0) third;
                if (pair.second.settings.hasSetting("app.haptic")) {
                    view3.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                task2.invoke();
                return;
        }
    }

    /**
     * The arguments are stored in order as first, second and third, whatever their parameter names
     * say.
     */
    public ClickListener(Object holder, Object adapter, Object pos, int kind) {
        this.kind = kind;
        this.first = holder;
        this.second = adapter;
        this.third = pos;
    }
}
