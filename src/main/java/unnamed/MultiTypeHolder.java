/*
 * One class serves many unrelated roles. The constructor chosen fixes what primary and secondary
 * hold, and each method casts them back to the types it expects. Its roles are: forwarding
 * update-download progress to an activity and a progress notification; building prompt-cache
 * events recorded on a ModelSession; setting bottom-sheet padding and margins from window insets;
 * keeping pre/post layout info per ViewHolder; searching children by their bounds; and failing
 * pending results in bulk. A method called on a holder built for another role fails at its first
 * cast or field access.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.service.notification.StatusBarNotification;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dordarex.client.R;
import com.dordarex.client.ui.UpdateActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class MultiTypeHolder implements DownloadListener, Executable, OnApplyWindowInsetsListener, StatusListener, CacheCreationCallback, ResultCodes {
    /**
     * Role selector. Only toString reads it, so the other methods depend entirely on which
     * constructor filled primary and secondary.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Generic form: the target goes to primary and the callback to secondary.
     */
    public MultiTypeHolder(Object target, int id, Object callback) {
        this.kind = id;
        this.primary = target;
        this.secondary = callback;
    }

    /**
     * The order here is the reverse of the three-argument constructor: target is stored in
     * secondary and delegate in primary.
     */
    public MultiTypeHolder(Object target, Object delegate, int id, boolean flag) {
        this.kind = id;
        this.secondary = target;
        this.primary = delegate;
    }

    /**
     * Kind 14 wraps a ReplyMessage in primary, with a fresh ConnectionProfile in secondary. close,
     * handle, process and reset build these holders to pass to ModelSession.record.
     */
    public MultiTypeHolder(ReplyMessage request) {
        this.kind = 14;
        this.secondary = new ConnectionProfile();
        this.primary = request;
    }

    /**
     * Stores a one-element immutable list in primary, holding the pair (descriptor, null). The
     * executor goes in secondary, where PairExecutorConsumer later submits its tasks.
     */
    public MultiTypeHolder(ParcelFileDescriptor descriptor, Executor executor) {
        this.kind = 15;
        Object[] elements = {Pair.create(descriptor, null)};
        ImmutableListIterator emptyIterator = AbstractImmutableCollection.EMPTY_ITERATOR;
        ArrayUtil.checkElements(1, elements);
        ImmutableArrayList immutableList = AbstractImmutableCollection.fromArray(1, elements);
        this.primary = immutableList;
        this.secondary = executor;
    }

    /**
     * Leaves primary and secondary null for the caller to fill in. process does this for kind 12
     * by setting both bounds to 0.
     */
    public MultiTypeHolder(int id, boolean flag) {
        this.kind = id;
    }

    /**
     * A null JSON object is replaced with an empty one, so secondary is never null for kind 0.
     */
    public MultiTypeHolder(ArrayList items, JSONObject object) {
        this.kind = 0;
        this.primary = items;
        if (object != null) {
            this.secondary = object;
        } else {
            this.secondary = new JSONObject();
        }
    }

    /**
     * Kind 3 pairs a LayoutManagerHelper with one reusable ViewBoundsState. findViewWithCriteria
     * and isViewFullyVisible overwrite it on every check, so calls on the same holder must not
     * overlap.
     */
    public MultiTypeHolder(LayoutManagerHelper helper) {
        this.kind = 3;
        this.primary = helper;
        ViewBoundsState viewBoundsState = new ViewBoundsState();
        viewBoundsState.flags = 0;
        this.secondary = viewBoundsState;
    }

    public MultiTypeHolder(int id) {
        this.kind = id;
        switch (id) {
            case 8:
                // Kind 8 uses two synchronized maps with weak keys. finishAll copies and completes
                // them, and removeListener removes from the second. An entry can vanish once its
                // key is no longer strongly reachable elsewhere.
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 9:
                // Kind 9 pairs an empty SparseIntArray with the default IndexPolicy.
                IndexPolicy indexPolicy = IndexPolicy.DEFAULT;
                this.primary = new SparseIntArray();
                this.secondary = indexPolicy;
                return;
            case 17:
                // Kind 17 builds the OverridesPart, in regenerative mode, that the cache-event
                // methods send. The session stored in secondary records those events.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
                callbackDispatcher.target = GenerationMode.GENERATION_MODE_REGENERATIVE;
                this.primary = new OverridesPart(callbackDispatcher);
                ModelSession modelSession = ModelFactory.getSession();
                // Like the other bare getClass() calls in this class, this only forces an early
                // NullPointerException if the value is null.
                modelSession.getClass();
                this.secondary = modelSession;
                return;
            default:
                // Any other id, for example 0, gets the FlagMap of transition records and the
                // LongKeyedArray that the ViewHolder methods below use.
                this.primary = new FlagMap(0);
                this.secondary = new LongKeyedArray();
                return;
        }
    }

    @Override
    public void close() {
        // Records a close event: the OverridesPart from primary goes into the close part of a new
        // ReplyMessage. That message is wrapped in a kind-14 holder and recorded on the session in
        // secondary. handle, process and reset follow the same pattern with other message parts.
        ReplyMessage replyMessage = new ReplyMessage();
        ItemAnimatorListener itemAnimatorListener = new ItemAnimatorListener(21);
        itemAnimatorListener.target = (OverridesPart) this.primary;
        replyMessage.closePart = new SourceHolder(itemAnimatorListener);
        MultiTypeHolder generativeRequest = new MultiTypeHolder(replyMessage);
        ((ModelSession) this.secondary).record(generativeRequest, PromptEvent.SAPI_PROMPT_CACHE_CREATION_CLOSE);
    }

    /**
     * First stores the percentage on the activity. Then, under the helper's lock, it refreshes the
     * ongoing notification, but only when the value changed and the user has not dismissed it.
     * Finally it posts a page refresh to the main thread whether or not a notification was posted.
     * A negative percentage means indeterminate progress.
     */
    @Override
    public void updateDownloadProgress(int progressPercent) {
        ((UpdateActivity) this.primary).progressPercent = progressPercent;
        final NotificationHelper notificationHelper = (NotificationHelper) this.secondary;
        // Locks the helper, the same monitor that cancelNotification uses, so this update and a
        // cancel never interleave on the posted flag.
        synchronized (notificationHelper) {
            // notified works as a latch: once a dismissal sets it, no later call posts again. The
            // helper starts with progress -2, so the first value other than -2, including -1,
            // passes the change check.
            update:
            if (!notificationHelper.notified && progressPercent != notificationHelper.progress) {
                NotificationManager notificationManager = notificationHelper.context.getSystemService(NotificationManager.class);
                // break update leaves only the labelled block, so the page refresh at the end
                // still runs.
                if (notificationManager == null) {
                    break update;
                }
                Context context = notificationHelper.context;
                context.getClass();
                NotificationManager notificationManager2 = context.getSystemService(NotificationManager.class);
                // Nothing is posted while the app's notifications are disabled.
                if (notificationManager2 == null || !notificationManager2.areNotificationsEnabled()) {
                    break update;
                }
                if (notificationHelper.posted) {
                    // A posted notification that is no longer active was dismissed by the user
                    boolean dismissed = true;
                    try {
                        // Looks for id 4211, the id used by notify and cancelNotification. If the
                        // lookup throws, the notification counts as still shown rather than
                        // dismissed.
                        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                        activeNotifications.getClass();
                        for (StatusBarNotification sbn : activeNotifications) {
                            if (sbn.getId() == 4211) {
                                dismissed = false;
                                break;
                            }
                        }
                    }
                    catch (RuntimeException runtimeException) {
                        dismissed = false;
                    }
                    if (dismissed) {
                        notificationHelper.notified = true;
                        break update;
                    }
                }
                // Stored before building, so a repeat of the same value is skipped on the next
                // call.
                notificationHelper.progress = progressPercent;
                new ConnectionNotifier(notificationHelper.context).createChannels();
                boolean determinate = progressPercent >= 0;
                Notification.Builder builder = new Notification.Builder(notificationHelper.context, "velius_updates").setSmallIcon(R.drawable.ic_download).setContentTitle(notificationHelper.context.getString(R.string.notif_update_title)).setContentText(notificationHelper.channelName.length() == 0 ? notificationHelper.context.getString(R.string.update_downloading) : notificationHelper.context.getString(R.string.notif_update_text, notificationHelper.channelName)).setContentIntent(PendingIntent.getActivity(notificationHelper.context, 3, new Intent(notificationHelper.context, UpdateActivity.class).addFlags(0x10020000), 201326592)).setOngoing(true).setOnlyAlertOnce(true).setShowWhen(false).setCategory("progress");
                builder.getClass();
                boolean canPromote = false;
                Context context2 = notificationHelper.context;
                context2.getClass();
                // The promoted progress style is tried only on SDK 36 or later, when the full SDK
                // version also reaches the threshold. The capability is queried through
                // LiveStyles.call with the method name. If that query throws a RuntimeException,
                // the code falls back to the plain progress bar.
                if (Build.VERSION.SDK_INT >= 36 && (Build.VERSION.SDK_INT >= 36 ? ProgressStyleCompat.sdkIntFull() : Build.VERSION.SDK_INT * 100000) >= 3600001) {
                    NotificationManager notificationManager3 = context2.getSystemService(NotificationManager.class);
                    if (notificationManager3 != null) {
                        try {
                            canPromote = (Boolean) LiveStyles.call(notificationManager3, "canPostPromotedNotifications", new Class<?>[0]);
                        }
                        catch (RuntimeException runtimeException) {
                            canPromote = false;
                        }
                    }
                }
                if (canPromote) {
                    ProgressStyleCompat.prepare();
                    Notification.Style progressStyle = ProgressStyleCompat.createStyle();
                    if (determinate) {
                        // Clamped to 0–100, so 130 would display as 100.
                        ProgressStyleCompat.setProgress(progressStyle, IntRanges.coerceIn(progressPercent, 0, 100));
                    } else {
                        ProgressStyleCompat.setIndeterminate(progressStyle);
                    }
                    Notification.Builder promotedBuilder = PromotionCompat.requestPromoted(builder.setStyle(progressStyle));
                    // The short chip text is, for example, "42%" when determinate, or a fixed
                    // string resource when indeterminate.
                    String string = determinate ? progressPercent + "%" : notificationHelper.context.getString(R.string.notif_update_chip);
                    string.getClass();
                    ProgressStyleCompat.setShortText(promotedBuilder, string);
                } else {
                    // The plain bar has a maximum of 100. Negative progress is shown as 0 with the
                    // indeterminate flag set, so -1 gives setProgress(100, 0, true).
                    builder.setProgress(100, progressPercent >= 0 ? progressPercent : 0, !determinate);
                }
                notificationManager.notify(4211, builder.build());
                // Marks the notification as shown, so later calls check whether the user has since
                // dismissed it.
                notificationHelper.posted = true;
            }
        }
        UpdateActivity updateActivity = (UpdateActivity) this.primary;
        // Posted after the lock is released, so the main thread work never waits on the helper.
        updateActivity.mainHandler.post(new UpdatePageTask(updateActivity, 5));
    }

    @Override
    public void handle(int requestId, int statusValue) {
        // Records an inference event that carries requestId and the status code mapped through
        // ResultCodes.fromCode.
        ReplyMessage replyMessage = new ReplyMessage();
        ConfigFiles configFiles = new ConfigFiles(25);
        configFiles.first = (OverridesPart) this.primary;
        FieldHolder fieldHolder = new FieldHolder();
        fieldHolder.number = requestId;
        fieldHolder.source = ResultCodes.fromCode(statusValue);
        configFiles.third = new SetsPart(fieldHolder);
        replyMessage.inferencePart = new SettingsParts(configFiles);
        MultiTypeHolder generativeRequest = new MultiTypeHolder(replyMessage);
        ((ModelSession) this.secondary).record(generativeRequest, PromptEvent.SAPI_PROMPT_CACHE_CREATION_INFERENCE);
    }

    @Override
    public void process(RequestContext fieldHolder, Object object, Object object2) {
        CacheContext cacheContext = (CacheContext) object;
        Boolean flag = (Boolean) object2;
        flag.getClass();
        cacheContext.getClass();
        // Builds one text-modality config whose second value is 0 and whose third part wraps a
        // kind-12 holder with both bounds 0. It is copied into an immutable list as the event's
        // style entries.
        ArrayList generationConfigs = new ArrayList();
        ConfigFiles generationConfig = new ConfigFiles(24);
        generationConfig.first = ModalityType.MODALITY_TYPE_TEXT;
        generationConfig.second = 0L;
        Integer number = 0;
        MultiTypeHolder lowerBoundHolder = new MultiTypeHolder(12, false);
        lowerBoundHolder.primary = number;
        lowerBoundHolder.secondary = number;
        generationConfig.third = new IntPair(lowerBoundHolder);
        generationConfigs.add(new ModalityEntry(generationConfig));
        ModelSession modelSession = (ModelSession) this.secondary;
        ReplyMessage updateRequest = new ReplyMessage();
        ConfigFiles configFiles = new ConfigFiles(25);
        configFiles.first = (OverridesPart) this.primary;
        StyleBuilder styleBuilder = new StyleBuilder();
        styleBuilder.entries = AbstractImmutableCollection.copyOf(generationConfigs);
        configFiles.second = new StyleValues(styleBuilder);
        // The caller's RequestContext is changed here: its start and end are set to 0 before it is
        // embedded in the same inference event.
        fieldHolder.start = number;
        fieldHolder.end = number;
        configFiles.third = new SetsPart(fieldHolder);
        updateRequest.inferencePart = new SettingsParts(configFiles);
        MultiTypeHolder generativeRequest = new MultiTypeHolder(updateRequest);
        modelSession.record(generativeRequest, PromptEvent.SAPI_PROMPT_CACHE_CREATION_INFERENCE);
    }

    /**
     * secondary here is a kind-8 holder. The entry keyed by the TaskSource in primary is removed
     * from that holder's second map, so a later finishAll no longer fails it.
     */
    @Override
    public void removeListener(HomeServerList result) {
        ((Map) ((MultiTypeHolder) this.secondary).secondary).remove((TaskSource) this.primary);
    }

    @Override
    public Object run() {
        // primary is a FieldHolder whose source is the QueryExecutor. A RunnableTask for the query
        // key runs through that executor, and its result is returned as an Iterable.
        FieldHolder fieldHolder = (FieldHolder) this.primary;
        QueryKey queryKey = (QueryKey) this.secondary;
        QueryExecutor queryExecutor = (QueryExecutor) fieldHolder.source;
        queryExecutor.getClass();
        return (Iterable) queryExecutor.execute(new RunnableTask(queryExecutor, 25, queryKey));
    }

    /**
     * Fits a bottom-sheet view to window insets. The top of the first inset set is stored on the
     * behavior. Left, right and bottom padding are rebuilt from the initial padding plus insets
     * wherever the behavior's flags ask. Margins are adjusted, and the insets are returned
     * unconsumed.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsetsCompat) {
        SheetInsetsState dialogState = (SheetInsetsState) this.primary;
        InitialPadding initialPadding = (InitialPadding) this.secondary;
        int start = initialPadding.start;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        InsetsImpl insetsImpl = windowInsetsCompat.impl;
        EdgeInsets systemInsets = insetsImpl.getInsets(7);
        EdgeInsets gestureInsets = insetsImpl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) dialogState.behavior;
        bottomSheetBehavior.w = systemInsets.top;
        WeakHashMap weakHashMap = ViewRegistry.views;
        // Layout direction 1 is right-to-left, where the initial start and end paddings swap
        // sides.
        boolean rtl = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean bottomPaddingApplied = bottomSheetBehavior.o;
        // Bottom padding is the current bottom inset plus the initial bottom padding. For example,
        // an inset of 48 and an initial 16 give 64. The inset is also kept on the behavior.
        if (bottomPaddingApplied) {
            bottomSheetBehavior.v = windowInsetsCompat.getBottomInset();
            paddingBottom = bottomSheetBehavior.v + bottom;
        }
        if (bottomSheetBehavior.p) {
            // Left-to-right uses the initial start plus the left inset. Right-to-left uses the
            // initial end instead. Right padding mirrors this below.
            paddingLeft = (rtl ? end : start) + systemInsets.left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (rtl ? start : end) + systemInsets.right;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // A margin is rewritten only when its flag is set and the value differs. This way
        // setLayoutParams, which requests a new layout, is called at most once and only when
        // something changed.
        if (bottomSheetBehavior.s && layoutParams.leftMargin != systemInsets.left) {
            layoutParams.leftMargin = systemInsets.left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.t && layoutParams.rightMargin != systemInsets.right) {
            layoutParams.rightMargin = systemInsets.right;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.u && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding keeps its current value. Only left, right and bottom are recalculated.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean applyGestureInset = dialogState.applyGestureInset;
        // The bottom of the second inset set is stored on the behavior only when the dialog state
        // asks for it.
        if (applyGestureInset) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        if (bottomPaddingApplied || applyGestureInset) {
            // O() runs only when one of the two stored bottom values above was updated.
            bottomSheetBehavior.O();
        }
        return windowInsetsCompat;
    }

    @Override
    public void forwardResult(EventData eventData) {
        FileFetcher fileFetcher = (FileFetcher) this.primary;
        Object handle = this.secondary;
        DownloadTask downloadTask = fileFetcher.task;
        // The task id is -1 when the fetcher has no task. Event code 28 is passed on as 9, and
        // every other code passes through unchanged.
        int taskId = downloadTask != null ? downloadTask.id : -1;
        ResultCodes listener = fileFetcher.listener;
        int code = eventData.code;
        listener.dispatch(taskId, code == 28 ? 9 : code, handle);
    }

    public void putInfo(ViewHolder viewHolder, ItemHolderInfo holderInfo) {
        FlagMap flagMap = (FlagMap) this.primary;
        // Reuses the holder's existing record or takes one from the pool. It stores the
        // post-layout info and sets bit 8 so that popInfo(holder, 8) can return it.
        TransitionInfo transitionInfo = (TransitionInfo) flagMap.get(viewHolder);
        if (transitionInfo == null) {
            transitionInfo = TransitionInfo.obtain();
            flagMap.put(viewHolder, transitionInfo);
        }
        transitionInfo.postInfo = holderInfo;
        transitionInfo.flags |= 8;
    }

    public View findViewWithCriteria(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ViewBoundsState viewBoundsState = (ViewBoundsState) this.secondary;
        LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        int parentStart = layoutManagerHelper.getParentStart();
        int parentEnd = layoutManagerHelper.getParentEnd();
        // Walks from fromIndex toward toIndex in either direction, stopping before toIndex. For
        // example, 5 to 0 visits 5, 4, 3, 2, 1.
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptableView = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View view = layoutManagerHelper.getChildAt(fromIndex);
            int childStart = layoutManagerHelper.getChildStart(view);
            int childEnd = layoutManagerHelper.getChildEnd(view);
            viewBoundsState.parentStart = parentStart;
            viewBoundsState.parentEnd = parentEnd;
            viewBoundsState.childStart = childStart;
            viewBoundsState.childEnd = childEnd;
            // A child matching preferredFlags is returned at once. A flag value of 0 switches that
            // test off.
            if (preferredFlags != 0) {
                viewBoundsState.flags = preferredFlags;
                if (viewBoundsState.boundsMatch()) {
                    return view;
                }
            }
            if (acceptableFlags != 0) {
                viewBoundsState.flags = acceptableFlags;
                if (viewBoundsState.boundsMatch()) {
                    // This keeps being overwritten, so if no preferred match is found, the last
                    // acceptable child in walk order is returned. With no match at all, the result
                    // is null.
                    acceptableView = view;
                }
            }
        }
        return acceptableView;
    }

    public boolean isViewFullyVisible(View view) {
        ViewBoundsState viewBoundsState = (ViewBoundsState) this.secondary;
        LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        int parentStart = layoutManagerHelper.getParentStart();
        int parentEnd = layoutManagerHelper.getParentEnd();
        int childStart = layoutManagerHelper.getChildStart(view);
        int childEnd = layoutManagerHelper.getChildEnd(view);
        viewBoundsState.parentStart = parentStart;
        viewBoundsState.parentEnd = parentEnd;
        viewBoundsState.childStart = childStart;
        viewBoundsState.childEnd = childEnd;
        // Fills the shared ViewBoundsState with the parent edges and this child's edges and tests
        // it against the fixed flag set 24579. After the call, that state reflects this view.
        viewBoundsState.flags = 24579;
        return viewBoundsState.boundsMatch();
    }

    /**
     * Returns and clears the pre (4) or post (8) info of a holder. It returns null if the holder
     * has no record or the requested bit is not set. The record goes back to the pool once neither
     * bit remains.
     */
    public ItemHolderInfo popInfo(ViewHolder viewHolder, int flag) {
        FlagMap flagMap = (FlagMap) this.primary;
        int index = flagMap.indexOfKey(viewHolder);
        if (index >= 0) {
            TransitionInfo transitionInfo = (TransitionInfo) flagMap.valueAt(index);
            if (transitionInfo != null) {
                int flags = transitionInfo.flags;
                if ((flags & flag) != 0) {
                    int remaining = transitionInfo.flags = flags & ~flag;
                    ItemHolderInfo result;
                    // 4 selects the pre-layout info, 8 the post-layout info
                    if (flag == 4) {
                        result = transitionInfo.preInfo;
                    } else {
                        if (flag != 8) {
                            // Any other flag that still overlapped a set bit is rejected through
                            // Failures.fail, and null is returned.
                            Failures.fail("Must provide flag PRE or POST");
                            return null;
                        }
                        result = transitionInfo.postInfo;
                    }
                    // 12 is 4 | 8. For example, flags 12: popping 8 leaves 4 and the record stays;
                    // popping 4 next leaves 0, so the record is removed, reset and released, even
                    // if bit 1 is still set.
                    if ((remaining & 12) == 0) {
                        flagMap.removeAt(index);
                        transitionInfo.flags = 0;
                        transitionInfo.preInfo = null;
                        transitionInfo.postInfo = null;
                        TransitionInfo.pool.release(transitionInfo);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void onDownloadProgress(long downloaded, long total) {
        UpdateActivity updateActivity = (UpdateActivity) this.primary;
        updateActivity.downloadedBytes = downloaded;
        // A total of 0 or less leaves the previously stored total in place, while downloaded bytes
        // always update.
        if (total > 0L) {
            updateActivity.totalBytes = total;
        }
        updateActivity.mainHandler.post(new UpdatePageTask(updateActivity, 6));
    }

    public void clearPreFlag(ViewHolder viewHolder) {
        TransitionInfo transitionInfo = (TransitionInfo) ((FlagMap) this.primary).get(viewHolder);
        if (transitionInfo == null) {
            return;
        }
        // Clears only bit 1. The record stays in the map even when no bits remain.
        transitionInfo.flags &= ~1;
    }

    public void removeHolder(ViewHolder viewHolder) {
        LongKeyedArray array = (LongKeyedArray) this.secondary;
        // Scans the LongKeyedArray from the end for this exact holder. The first match is marked
        // DELETED in place and needsCompaction is set, rather than shifting the entries.
        int n = array.count() - 1;
        while (n >= 0) {
            if (viewHolder != array.valueAt(n)) {
                n--;
                continue;
            }
            Object[] values = array.values;
            Object current = values[n];
            Object deleted = DeletedMarker.DELETED;
            if (current != deleted) {
                values[n] = deleted;
                array.needsCompaction = true;
            }
            break;
        }
        // Then removes the holder's transition record, resets it and returns it to the pool. A
        // holder with no record is ignored.
        TransitionInfo transitionInfo = (TransitionInfo) ((FlagMap) this.primary).remove(viewHolder);
        if (transitionInfo != null) {
            transitionInfo.flags = 0;
            transitionInfo.preInfo = null;
            transitionInfo.postInfo = null;
            TransitionInfo.pool.release(transitionInfo);
        }
    }

    public void finishAll(boolean force, Status status) {
        HashMap hashMap;
        // Each map is copied under its own lock, so the completion calls below run without holding
        // it. Callbacks that edit the maps do not disturb the iteration.
        synchronized ((Map) primary) {
            hashMap = new HashMap((Map) primary);
        }
        HashMap hashMap2;
        synchronized ((Map) secondary) {
            hashMap2 = new HashMap((Map) secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // With force, every entry is completed. Otherwise only entries whose Boolean value is
            // true are completed: pending results are passed the status through c, and task
            // sources get a StatusException.
            boolean matches = force || (Boolean) entry.getValue();
            if (!matches) continue;
            ((BasePendingResult) entry.getKey()).c(status);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
            boolean matches = force || (Boolean) entry.getValue();
            if (!matches) continue;
            ((TaskSource) entry.getKey()).setError(new StatusException(status));
        }
    }

    @Override
    public String toString() {
        int n = this.kind;
        switch (n) {
            // Only kind 6 has its own text, of the form "Bounds{lower=... upper=...}". Every other
            // kind uses Object's default.
            case 6: {
                return "Bounds{lower=" + (EdgeInsets) this.primary + " upper=" + (EdgeInsets) this.secondary + "}";
            }
        }
        return super.toString();
    }

    @Override
    public void reset() {
        // Records a create event that carries the same OverridesPart held in primary.
        ReplyMessage replyMessage = new ReplyMessage();
        BundleHolder bundleHolder = new BundleHolder(21);
        bundleHolder.overrides = (OverridesPart) this.primary;
        replyMessage.createPart = new StateHolder(bundleHolder);
        MultiTypeHolder generativeRequest = new MultiTypeHolder(replyMessage);
        ((ModelSession) this.secondary).record(generativeRequest, PromptEvent.SAPI_PROMPT_CACHE_CREATION_CREATE);
    }
}
