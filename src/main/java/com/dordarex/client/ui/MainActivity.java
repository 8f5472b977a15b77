/*
 * Main screen of a VPN client. On creation it prunes unusable stored subscriptions, applies the
 * theme, and sends the user to onboarding when no account or setup exists. Otherwise it builds a
 * two-tab bottom navigation (home and settings) and handles intents that toggle, connect, open a
 * link or pick a tab. onStart registers a state broadcast receiver, account and profile listeners,
 * a default-network callback and a ticker, and onStop removes each of these. Work that needs the
 * foreground goes through runWhenResumed, which queues it until onResume. Rendering follows
 * bottomNavController.currentRoute, and the helper objects keep a reference back to this activity
 * and share its main-thread handler.
 */
package com.dordarex.client.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.SubscriptionItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRegistry;
import unnamed.AccountListener;
import unnamed.BackgroundTask;
import unnamed.ActionClickListener;
import unnamed.VpnModeController;
import unnamed.AnimatorHolder;
import unnamed.AppUpdater;
import unnamed.TierManager;
import unnamed.NanoAssistant;
import unnamed.BottomNavController;
import unnamed.ChangeReceiver;
import unnamed.ColorAnimator;
import unnamed.CompatHelper;
import unnamed.ConnectionStateStore;
import unnamed.ContextHolder;
import unnamed.Logger2;
import unnamed.DeferredActivityAction;
import unnamed.DispatchRunnable;
import unnamed.DockPlacer;
import unnamed.DrawListener;
import unnamed.RouteCardBinder;
import unnamed.HeaderAttachListener;
import unnamed.HeaderLayoutListener;
import unnamed.HeaderScrollListener;
import unnamed.ActionTask2;
import unnamed.HomeClickListener;
import unnamed.HomeRenderer;
import unnamed.MainInsetsListener;
import unnamed.PingController;
import unnamed.LayoutRunnable;
import unnamed.ScreenListener;
import unnamed.MainActivityTask;
import unnamed.MainClickListener;
import unnamed.HomeServerList;
import unnamed.DispatchRunnable;
import unnamed.RefreshDispatch;
import unnamed.NavRunnable;
import unnamed.NetworkWatchCallback;
import unnamed.OnboardingHelper;
import unnamed.VpnBridge;
import unnamed.PerimeterRunners;
import unnamed.ProfileListener;
import unnamed.SettingsManager;
import unnamed.Registry;
import unnamed.RemoveChildVisitor;
import unnamed.ScrollClickListener;
import unnamed.AccountManager;
import unnamed.CallbackDispatcher;
import unnamed.SettingsRenderer;
import unnamed.StartupLogger;
import unnamed.TierCallback;
import unnamed.TrustedDomains;
import unnamed.UiUtils;
import unnamed.UpdateInfo;
import unnamed.UpdateRequiredTask;
import unnamed.TunnelStatus;
import unnamed.c4;
import unnamed.jd1;
import unnamed.n4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The helpers built in the field initializers and the constructor each take this activity, so they
 * can reach its handler, settings and state store later. None of them does work at construction
 * time; their work starts from onCreate and onStart.
 */
public final class MainActivity extends c4 {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * A main-looper handler shared with the helpers for delayed posts and for the ticker; onStop
	 * removes this activity's own callbacks from it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set first in onCreate; getSettings throws if it is read earlier.
	 */
	public SettingsManager settings;
	public ConnectionStateStore stateStore;
	/**
	 * Home screen view and currently shown screen, set through the setters; isHomeReady compares
	 * them to tell whether home is on display.
	 */
	public View homeScreen;
	public View currentScreen;
	/**
	 * Reset to zero on each onStart that gets past the account gate.
	 */
	public int retryCount;
	/**
	 * Extra bottom spacing in pixels, added to the 20dp base margin of the dock in placeDock$app.
	 */
	public int dockOffset;
	/**
	 * True from onStart until onStop.
	 */
	public boolean started;
	/**
	 * True only between onResume and onPause; runWhenResumed uses it to choose between running an
	 * action at once and queueing it.
	 */
	public boolean resumed;
	/**
	 * Actions queued by runWhenResumed while the activity is not resumed, in the order they were
	 * added.
	 */
	public final ArrayList pendingActions;
	public final OnboardingHelper onboardingHelper = new OnboardingHelper(this);
	/**
	 * Two controllers of one type with different second arguments: accountGate handles the account
	 * checks in onCreate and onStart, and networkWatcher keeps the registered network callback in
	 * its state field so onStop can unregister it.
	 */
	public final VpnModeController accountGate = new VpnModeController(this, 1);
	public final ColorAnimator refreshHolder = new ColorAnimator(this, 28);
	public final BottomNavController bottomNavController = new BottomNavController(this);
	public final HomeRenderer statusRenderer = new HomeRenderer(this);
	public final VpnModeController networkWatcher = new VpnModeController(this, 0);
	public final RouteCardBinder routeRunController;
	public final HomeServerList homeRenderer;
	public final PingController pingScheduler;
	public final AnimatorHolder nanoController;
	public final SettingsRenderer settingsRenderer;
	public final ContextHolder stateHandler;
	public final ChangeReceiver stateReceiver;
	public final ScreenListener themeListener;
	public final DrawListener drawListener;
	public final ActionTask2 idleTask;

	public MainActivity() {
		super();
		// This binder is built without a constructor argument, so its context is assigned by hand
		// before it is stored.
		RouteCardBinder expandState = new RouteCardBinder();
		expandState.ctx = this;
		this.routeRunController = expandState;
		this.homeRenderer = new HomeServerList(this);
		this.pingScheduler = new PingController(this);
		this.nanoController = new AnimatorHolder(this);
		this.settingsRenderer = new SettingsRenderer(this);
		this.stateHandler = new ContextHolder(this);
		this.pendingActions = new ArrayList<>();
		this.stateReceiver = new ChangeReceiver(2, this);
		this.themeListener = new ScreenListener(this);
		this.drawListener = new DrawListener(this);
		this.idleTask = new ActionTask2(10, this);
	}

	/**
	 * Returns true only when every check passes: a home view exists, the route is "home" with no
	 * transition running, the window has focus, home is the current screen and is shown, and its
	 * power button is present, shown and laid out with a width above zero. A power button that has
	 * not been measured yet still has width 0, so this yields false until layout has happened.
	 */
	public static final boolean isHomeReady(MainActivity activity) {
		boolean ready = false;
		BottomNavController nav = activity.bottomNavController;
		View home = activity.homeScreen;
		if (home != null && nav.currentRoute.equals("home") && !nav.transitioning && activity.hasWindowFocus()) {
			if (activity.currentScreen == home) {
				if (home.isShown()) {
					View powerButton = home.findViewById(R.id.power_button);
					if (powerButton != null) {
						if (powerButton.isShown()) {
							if (powerButton.getWidth() > 0) {
								return true;
							}
						}
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Wires every click and scroll listener of a freshly inflated home view, then places the dock.
	 * Optional views are null-checked and skipped, but the power button is required: a root
	 * without it throws a NullPointerException.
	 */
	public final void bindHome$app(View root) {
		// Kotlin-style null check; a null root throws here before any view lookup.
		root.getClass();
		View settingsButton = root.findViewById(R.id.btn_settings_home);
		if (settingsButton != null) {
			settingsButton.setOnClickListener(new HomeClickListener(this, 0));
		}
		root.findViewById(R.id.power_button).setOnClickListener(new HomeClickListener(this, 1));
		this.homeRenderer.bindAddButton(root);
		AnimatorHolder nano = this.nanoController;
		Context context = (MainActivity) nano.activity;
		View nanoButton = root.findViewById(R.id.btn_nano_home);
		if (nanoButton != null) {
			nanoButton.setOnClickListener(new MainClickListener(nano, 0));
		}
		View failHint = root.findViewById(R.id.home_fail_hint);
		if (failHint != null) {
			failHint.setOnClickListener(new MainClickListener(nano, 3));
		}
		nano.setupButtons();
		TextView retryButton = (TextView) root.findViewById(R.id.home_fail_retry);
		if (retryButton != null) {
			Drawable icon = context.getDrawable(R.drawable.ic_refresh);
			if (icon != null) {
				// mutate gives the icon its own state, so the tint does not change other users of
				// the same refresh drawable.
				Drawable mutableIcon = icon.mutate();
				if (mutableIcon != null) {
					// setCompoundDrawablesRelative uses the bounds that are already set, so the
					// icon is sized to 16dp square first.
					mutableIcon.setBounds(0, 0, UiUtils.dpToPx(context, 16), UiUtils.dpToPx(context, 16));
					mutableIcon.setTint(context.getColor(R.color.accent_ink));
					retryButton.setCompoundDrawablesRelative(mutableIcon, null, null, null);
				}
			}
			retryButton.setOnClickListener(new MainClickListener(nano, 4));
		}
		View failLog = root.findViewById(R.id.home_fail_log);
		if (failLog != null) {
			failLog.setOnClickListener(new MainClickListener(nano, 5));
		}
		View failCode = root.findViewById(R.id.home_fail_code);
		if (failCode != null) {
			failCode.setOnClickListener(new MainClickListener(nano, 6));
		}
		View routeAlertChange = root.findViewById(R.id.route_alert_change);
		if (routeAlertChange != null) {
			routeAlertChange.setOnClickListener(new MainClickListener(nano, 7));
		}
		View routeAlertSmart = root.findViewById(R.id.route_alert_smart);
		if (routeAlertSmart != null) {
			routeAlertSmart.setOnClickListener(new MainClickListener(nano, 8));
		}
		ScrollView scroll = (ScrollView) root.findViewById(R.id.home_scroll);
		if (scroll != null) {
			View headline = root.findViewById(R.id.home_headline_box);
			if (headline != null) {
				TextView title = (TextView) root.findViewById(R.id.home_bar_title);
				if (title != null) {
					View actions = root.findViewById(R.id.home_bar_actions);
					if (actions != null) {
						View brand = root.findViewById(R.id.home_bar_brand);
						View scrim = root.findViewById(R.id.page_bar_scrim);
						// A scroll threshold of 10dp in pixels; for example, density 3.0 gives
						// 30px.
						float threshold = (root.getResources().getDisplayMetrics().density * 10f);
						Rect rect = new Rect();
						// Pivot at the left edge, so any scaling of the headline keeps it anchored
						// to the left.
						headline.setPivotX(0f);
						title.setOnClickListener(new ScrollClickListener(scroll, 0));
						if (brand != null) {
							brand.setOnClickListener(new ScrollClickListener(scroll, 1));
						}
						// The same threshold and Rect go to the scroll, layout-change, posted and
						// attach listeners. The header state is therefore recomputed on scroll, on
						// headline relayout, once after the first layout pass, and on reattach.
						HeaderScrollListener scrollListener = new HeaderScrollListener(threshold, rect, headline, actions, brand, scrim, scroll, title);
						scroll.setOnScrollChangeListener(scrollListener);
						headline.addOnLayoutChangeListener(new HeaderLayoutListener(threshold, rect, headline, actions, brand, scrim, scroll, title));
						LayoutRunnable layoutRunnable = new LayoutRunnable(headline, rect, scroll, title, actions, brand, threshold, scrim, 0);
						scroll.post(layoutRunnable);
						scroll.addOnAttachStateChangeListener(new HeaderAttachListener(threshold, rect, headline, actions, brand, scrim, scroll, title));
					}
				}
			}
		}
		View barSettings = root.findViewById(R.id.home_bar_settings);
		if (barSettings != null) {
			barSettings.setOnClickListener(new HomeClickListener(this, 2));
		}
		View barPing = root.findViewById(R.id.home_bar_ping);
		if (barPing != null) {
			barPing.setOnClickListener(new HomeClickListener(this, 3));
		}
		View serversRefresh = root.findViewById(R.id.servers_refresh);
		if (serversRefresh != null) {
			serversRefresh.setOnClickListener(new HomeClickListener(this, 4));
		}
		View dockPicker = root.findViewById(R.id.dock_picker);
		if (dockPicker != null) {
			// The dock picker is made inert: no clicks, no focus and no pressed-state animation.
			dockPicker.setClickable(false);
			dockPicker.setFocusable(false);
			dockPicker.setStateListAnimator(null);
		}
		View allLocations = root.findViewById(R.id.all_locations);
		if (allLocations != null) {
			allLocations.setOnClickListener(new ActionClickListener(this, 6, root));
		}
		// Runs last, after every listener is bound, so the dock margin is set from the current
		// dockOffset.
		this.placeDock$app(root);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a null check; the event goes on to the default dispatch unchanged.
		ev.getClass();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result, including a cancel, is ignored; only request 704 with
		// RESULT_OK sends the START action to the VPN service.
		if (requestCode == 704 && resultCode == RESULT_OK) {
			VeliusVpnService.Companion.send(this, "com.dordarex.client.action.START");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		StartupLogger.mark("MainActivity.onCreate");
		// Settings must exist before the subscription pruning and applyTheme below, both of which
		// read them through getSettings.
		this.settings = new SettingsManager(this);
		SettingsManager store = this.getSettings();
		// Keep only subscriptions whose link is usable
		synchronized (SettingsManager.LOCK) {
			// The pass runs under SettingsManager.LOCK so the read, filter and save are not
			// interleaved with other users of the lock.
			ArrayList items = store.getSubscriptionItems();
			ArrayList kept = new ArrayList<>();
			int size = items.size();
			int index = 0;
			while (index < size) {
				Object entry = items.get(index);
				index++;
				SubscriptionItem item = (SubscriptionItem) entry;
				String url = StringsKt.trim(item.url).toString();
				if (url.length() != 0 && AccountRegistry.slotFromAccountUri(url) == null) {
					if (!StringsKt.startsWith(url, "http", true)) {
						continue;
					}
					String edition = item.meta.optString("edition");
					edition.getClass();
					if (edition.length() <= 0 && !TrustedDomains.isTrusted(url)) {
						continue;
					}
				}
				kept.add(entry);
			}
			// Saves only when something was removed. For example, three items with one dropped
			// leads to saveSubscriptions with two; if none are dropped, nothing is written.
			if (kept.size() != store.getSubscriptionItems().size()) {
				store.saveSubscriptions(kept, null);
			}
		}
		// Applied before super.onCreate, so the chosen night mode is in effect before the activity
		// creates its views.
		this.applyTheme();
		super.onCreate(savedInstanceState);
		this.stateStore = new ConnectionStateStore(this);
		// The saved tier, or -1 when none is stored.
		TierManager.selectedModel = this.getSharedPreferences("nano", Context.MODE_PRIVATE).getInt("tier", -1);
		ContextHolder holder = this.stateHandler;
		holder.getClass();
		NanoAssistant.homeRef = new WeakReference<>(holder);
		TierManager.request(new TierCallback(this, 0));
		// When the trimmed constant is non-empty, the account gate decides: with no stored
		// accounts and no current account, onboarding opens and this activity finishes. When the
		// constant is empty, onboarding opens instead if the app was never marked onboarded and
		// there are no subscriptions.
		if (StringsKt.trim("t0aPPI4NNxeC-35vaGIeM5M8nk5NUJcyrgAdZvMkB7Y").toString().length() > 0 && !AccountRegistry.hasAccounts(this)) {
			if (this.accountGate.currentAccount() == null) {
				this.startActivity(new Intent(this, OnboardActivity.class));
				this.finish();
				// The early return skips setContentView, so no screen or navigation is built for a
				// finishing activity.
				return;
			}
		} else if (StringsKt.trim("t0aPPI4NNxeC-35vaGIeM5M8nk5NUJcyrgAdZvMkB7Y").toString().length() <= 0
				&& (!this.getSettings().hasSetting("app.onboarded") && this.getSettings().getSubscriptionItems().isEmpty())) {
			this.startActivity(new Intent(this, OnboardActivity.class));
			this.finish();
			return;
		}
		StartupLogger.mark("\u043f\u0435\u0440\u0435\u0434 setContentView");
		this.setContentView(R.layout.activity_main);
		StartupLogger.mark("\u043f\u043e\u0441\u043b\u0435 setContentView");
		BottomNavController navSetup = this.bottomNavController;
		View containerView = this.findViewById(R.id.screen_container);
		containerView.getClass();
		// These casts require the layout's screen_container to be a FrameLayout and bottom_nav to
		// be a LinearLayout.
		FrameLayout container = (FrameLayout) containerView;
		View bottomNavView = this.findViewById(R.id.bottom_nav);
		bottomNavView.getClass();
		LinearLayout bottomNav = (LinearLayout) bottomNavView;
		View indicator = this.findViewById(R.id.nav_indicator);
		navSetup.getClass();
		navSetup.screenContainer = container;
		navSetup.bottomNav = bottomNav;
		navSetup.indicator = indicator;
		jd1.a(this.getWindow(), false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			CompatHelper.disableNavBarContrast(this.getWindow());
			CompatHelper.disableStatusBarContrast(this.getWindow());
		}
		this.getWindow().getDecorView().setOnApplyWindowInsetsListener(new MainInsetsListener(this));
		BottomNavController nav = this.bottomNavController;
		ViewGroup navGroup = nav.bottomNav;
		if (navGroup == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
			throw null;
		}
		// The nav bar is cleared before the two tabs are added, so a repeated setup cannot
		// duplicate the items.
		navGroup.removeAllViews();
		nav.addNavItem(R.drawable.ic_shield, R.string.tab_home, "home");
		nav.addNavItem(R.drawable.ic_settings, R.string.tab_settings, "settings");
		View navView = nav.bottomNav;
		if (navView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bottomNav");
			throw null;
		}
		navView.post(new NavRunnable(nav, 0));
		this.i().a(this, this.bottomNavController.backHandler);
		// The launch intent is handled after the nav items exist, because handleIntent navigates
		// to a tab.
		this.handleIntent(this.getIntent());
		StartupLogger.mark("\u043f\u043e\u0441\u043b\u0435 showTab");
		OnboardingHelper helper = this.onboardingHelper;
		MainActivity helperActivity = helper.activity;
		// Asks about notification access only once; the "asked" preference gates a deferred prompt
		// posted 800ms later.
		if (!helperActivity.getSharedPreferences("velius_notification_access", Context.MODE_PRIVATE).getBoolean("asked", false)) {
			helperActivity.handler.postDelayed(new DeferredActivityAction(helper, 1), 800L);
		}
		MainActivity autoConnectActivity = this.onboardingHelper.activity;
		if (autoConnectActivity.getSettings().hasSetting("app.autoConnect")) {
			TunnelStatus state = autoConnectActivity.getStateStore().currentState();
			// Auto-connect needs the setting, a tunnel that is neither active nor transitioning, a
			// selected profile, and VpnService.prepare returning null, meaning VPN permission is
			// already granted. Otherwise nothing is sent.
			if (!state.active && !state.isTransitioning() && (autoConnectActivity.getSettings().getSelectedProfile() != null
					&& VpnService.prepare(autoConnectActivity) == null)) {
				VeliusVpnService.Companion.send(autoConnectActivity, "com.dordarex.client.action.START");
			}
		}
		MainActivity unusedActivity = this.onboardingHelper.activity;
		this.runWhenResumed(new MainActivityTask(this, 5));
		this.runWhenResumed(new MainActivityTask(this, 6));
		StartupLogger.mark("\u043a\u043e\u043d\u0435\u0446 onCreate");
		this.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(this.drawListener);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		intent.getClass();
		super.onNewIntent(intent);
		this.setIntent(intent);
		this.handleIntent(intent);
	}

	@Override
	public final void onStart() {
		super.onStart();
		StartupLogger.mark("onStart");
		this.started = true;
		this.runWhenResumed(new MainActivityTask(this, 10));
		this.runWhenResumed(new MainActivityTask(this, 11));
		// Log retention is reapplied on every start, so a changed setting takes effect the next
		// time the activity comes to the foreground.
		Logger2.INSTANCE.setRetentionHours(this.getSettings().getIntSetting("app.logRetentionHours"));
		ChangeReceiver receiver = this.stateReceiver;
		IntentFilter filter = new IntentFilter("com.dordarex.client.STATE_CHANGED");
		// Android 13+ takes an export flag. Registration
		// happens before the account-gate early return below, so onStop's unregisterReceiver
		// always has a matching registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
		ScreenListener listener = this.themeListener;
		listener.getClass();
		// addIfAbsent keeps repeated start cycles from registering the same listener twice; onStop
		// removes it again.
		AccountManager.listeners.addIfAbsent(listener);
		this.runWhenResumed(new MainActivityTask(this, 0));
		ProfileListener profileListener = this.pingScheduler.refreshTask;
		Registry.listeners.addIfAbsent(profileListener);
		HomeRenderer status = this.statusRenderer;
		ActionTask2 previousTicker = status.heroRing;
		// Any ticker left from before is removed before a new one is created, so only one runs.
		// The new one first fires after 1000ms.
		if (previousTicker != null) {
			status.activity.handler.removeCallbacks(previousTicker);
		}
		ActionTask2 ticker = status.heroRing = new ActionTask2(8, status);
		status.activity.handler.postDelayed(ticker, 1000L);
		VpnModeController watcher = this.networkWatcher;
		watcher.getClass();
		try {
			ConnectivityManager connectivity = ((MainActivity) watcher.host).getSystemService(ConnectivityManager.class);
			if (connectivity != null) {
				NetworkWatchCallback callback = new NetworkWatchCallback(0, watcher);
				// The callback is stored before registering so that onStop can find and unregister
				// it. Failures here are swallowed and leave the activity running without a network
				// watch.
				watcher.state = callback;
				connectivity.registerDefaultNetworkCallback(callback);
			}
		} catch (Exception ignored) {
		}
		OnboardingHelper helper = this.onboardingHelper;
		if (AppUpdater.isUpdateRequired(helper.activity)) {
			UpdateInfo info = AppUpdater.loadState(helper.activity);
			// When the helper is ready the update-required screen is shown at once; otherwise a
			// named background thread handles it.
			if (helper.ready) {
				helper.showUpdateRequired(info);
			} else {
				new Thread(new UpdateRequiredTask(helper, info), "velius-update-required").start();
			}
		}
		ColorAnimator refresher = this.refreshHolder;
		MainActivity refreshOwner = (MainActivity) refresher.activity;
		// A pending retry from earlier is cancelled before a fresh refresh dispatch is queued.
		refreshOwner.handler.removeCallbacks((Runnable) refresher.retryTask);
		refreshOwner.runWhenResumed(new RefreshDispatch(3, refresher));
		VpnModeController gate = this.accountGate;
		gate.getClass();
		// With no account, the gate is shown and onStart stops here. Rendering, refreshes,
		// VpnBridge.sendSync and the retryCount reset are all skipped.
		if (StringsKt.trim("t0aPPI4NNxeC-35vaGIeM5M8nk5NUJcyrgAdZvMkB7Y").toString().length() > 0 && !AccountRegistry.hasAccounts((MainActivity) gate.host)
				&& gate.currentAccount() == null) {
			gate.signOut(false);
			return;
		}
		StartupLogger.mark("onStart: \u043f\u0435\u0440\u0435\u0434 render");
		this.renderCurrentScreen();
		StartupLogger.mark("onStart: \u043f\u043e\u0441\u043b\u0435 render");
		// The settings tab is shown again on top of the plain render, with a second argument of
		// true.
		if (this.bottomNavController.currentRoute.equals("settings")) {
			View screen = this.currentScreen;
			if (screen != null) {
				SettingsRenderer renderer = this.settingsRenderer;
				CallbackDispatcher model = renderer.model;
				renderer.show(screen, true);
			}
		}
		SettingsManager store = this.getSettings();
		JSONObject root = store.getSettings();
		JSONObject subscriptions = root.optJSONObject("subscriptions");
		// After an app update, record the new version instead of the regular refresh
		versionCheck: {
			regularRefresh: {
				// When the stored lastAppVersion differs from 186, the new value is saved and task
				// 1 is queued in place of the regular refresh. If the put throws, control falls
				// through to the regular refresh.
				if (subscriptions != null && subscriptions.optInt("lastAppVersion", 0) != 186) {
					try {
						subscriptions.put("lastAppVersion", 186);
					} catch (JSONException e) {
						break regularRefresh;
					}
					store.save(root);
					this.runWhenResumed(new MainActivityTask(this, 1));
					break versionCheck;
				}
			}
			ColorAnimator versionRefresher = this.refreshHolder;
			MainActivity versionOwner = (MainActivity) versionRefresher.activity;
			long now = System.currentTimeMillis();
			// ColorAnimator.lastRefreshAt is static, so the 300000ms (5 minute) spacing applies
			// across activity instances. For example, a restart 2 minutes after a refresh skips
			// dispatch 1 but still queues dispatch 2.
			if (now - ColorAnimator.lastRefreshAt > 300000L) {
				ColorAnimator.lastRefreshAt = now;
				versionOwner.runWhenResumed(new RefreshDispatch(1, versionRefresher));
			}
			versionOwner.runWhenResumed(new RefreshDispatch(2, versionRefresher));
		}
		if (this.getSettings().hasSubscriptionKey("pingOnStart")) {
			// Runs 600ms after start, only when the subscriptions settings contain pingOnStart.
			this.handler.postDelayed(new MainActivityTask(this, 2), 600L);
		}
		this.runWhenResumed(new MainActivityTask(this, 3));
		VpnBridge.sendSync(this);
		this.retryCount = 0;
		this.handler.removeCallbacks(this.idleTask);
		if (!this.getSettings().hasSetting("app.tourSeen")) {
			this.runWhenResumed(new MainActivityTask(this, 4));
		}
		StartupLogger.mark("\u043a\u043e\u043d\u0435\u0446 onStart");
	}

	/**
	 * From here on runWhenResumed runs work at once; the work queued before is drained by
	 * MainActivityTask 12 (posted, so it runs after this resume completes).
	 */
	@Override
	public final void onResume() {
		super.onResume();
		this.resumed = true;
		this.handler.post(new MainActivityTask(this, 12));
	}

	@Override
	public final void onPause() {
		// Clearing the flag makes runWhenResumed queue actions again until the next onResume.
		super.onPause();
		this.resumed = false;
	}

	@Override
	public final void onStop() {
		super.onStop();
		this.started = false;
		// The teardown here mirrors onStart: each receiver, listener, callback and posted task
		// registered there is removed, so the next onStart can register them again without
		// duplicates.
		this.handler.removeCallbacks(this.idleTask);
		View screen = this.currentScreen;
		if (screen != null) {
			PerimeterRunners.remove(screen.findViewById(R.id.power_button));
		}
		View home = this.homeScreen;
		if (home != null) {
			View routeRun = home.findViewById(R.id.route_run);
			this.routeRunController.stopPulse(routeRun);
		}
		this.unregisterReceiver(this.stateReceiver);
		ScreenListener listener = this.themeListener;
		listener.getClass();
		AccountManager.listeners.remove(listener);
		AnimatorHolder nano = this.nanoController;
		ValueAnimator animator = (ValueAnimator) nano.animator;
		if (animator != null) {
			animator.cancel();
		}
		// Nulled after cancel, so a later run starts from no animator.
		nano.animator = null;
		ProfileListener profileListener = this.pingScheduler.refreshTask;
		Registry.listeners.remove(profileListener);
		VpnModeController watcher = this.networkWatcher;
		NetworkWatchCallback callback = (NetworkWatchCallback) watcher.state;
		if (callback != null) {
			try {
				ConnectivityManager connectivity = ((MainActivity) watcher.host).getSystemService(ConnectivityManager.class);
				if (connectivity != null) {
					connectivity.unregisterNetworkCallback(callback);
				}
			} catch (Exception ignored) {
			}
			// Cleared even when unregistering failed, so the next onStart registers a fresh
			// callback.
			watcher.state = null;
		}
		ColorAnimator refresher = this.refreshHolder;
		((MainActivity) refresher.activity).handler.removeCallbacks((Runnable) refresher.retryTask);
		VpnModeController gate = this.accountGate;
		AccountListener accountListener = (AccountListener) gate.state;
		AccountRegistry.listeners.remove(accountListener);
		Context applicationContext = ((MainActivity) gate.host).getApplicationContext();
		applicationContext.getClass();
		// The account-watch thread gets the application context, which stays valid after this
		// activity stops.
		new Thread(new BackgroundTask(applicationContext, 0), "account-watch").start();
		View homeView = this.homeScreen;
		if (homeView != null) {
			ViewGroup serversList = (ViewGroup) homeView.findViewById(R.id.servers_list);
			RemoveChildVisitor visitor = new RemoveChildVisitor(3);
			this.homeRenderer.getClass();
			// Visits the tagged children of the server list with a removal visitor built with mode
			// 3.
			HomeServerList.forEachTaggedChild(serversList, visitor);
		}
		HomeRenderer status = this.statusRenderer;
		ActionTask2 ticker = status.heroRing;
		if (ticker != null) {
			status.activity.handler.removeCallbacks(ticker);
		}
		status.heroRing = null;
	}

	public final void placeDock$app(View root) {
		root.getClass();
		View dock = root.findViewById(R.id.home_dock);
		if (dock != null) {
			// The margin is 20dp plus dockOffset; for example, density 2.0 with dockOffset 48
			// gives 40 + 48 = 88px. The dock's layout params must be MarginLayoutParams, or the
			// cast below throws.
			int bottomMargin = (UiUtils.dpToPx(this, 20) + this.dockOffset);
			ViewGroup.LayoutParams layoutParams = dock.getLayoutParams();
			layoutParams.getClass();
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
			// Layout params are reapplied only when the margin changed, which avoids an extra
			// layout request on every bind.
			if (marginParams.bottomMargin != bottomMargin) {
				marginParams.bottomMargin = bottomMargin;
				dock.setLayoutParams(marginParams);
			}
			DockPlacer placer = new DockPlacer(bottomMargin, dock, this, root.findViewById(R.id.home_bottom_space), root.findViewById(R.id.home_fade));
			// DockPlacer is posted, so it runs after the dock's next layout pass with the final
			// margin.
			dock.post(placer);
		}
	}

	public final void applyTheme() {
		try {
			String theme = this.getSettings().getStringSetting("app.theme");
			// The setting maps "light" to 1, "dark" to 2 and anything else to -1. Any exception
			// from reading or applying it is swallowed, leaving the current mode as it is.
			n4.n(theme.equals("light") ? 1 : theme.equals("dark") ? 2 : -1);
		} catch (Exception ignored) {
		}
	}

	public final void renderHome$app(View root) {
		root.getClass();
		this.statusRenderer.render(root);
		HomeServerList renderer = this.homeRenderer;
		// Servers are rendered unless their first render is deferred (completed, set while the activity
		// is not resumed; MainActivityTask 12 renders them). The add button is rebound on every render.
		if (!renderer.completed) {
			renderer.renderServers(root);
		}
		renderer.bindAddButton(root);
	}

	public final SettingsManager getSettings() {
		SettingsManager store = this.settings;
		if (store == null) {
			Intrinsics.throwUninitializedPropertyAccessException("settings");
			throw null;
		}
		return store;
	}

	public final void setCurrentScreen$app(View value) {
		this.currentScreen = value;
	}

	public final void setHomeScreen$app(View value) {
		this.homeScreen = value;
	}

	public final ConnectionStateStore getStateStore() {
		ConnectionStateStore store = this.stateStore;
		if (store == null) {
			Intrinsics.throwUninitializedPropertyAccessException("stateStore");
			throw null;
		}
		return store;
	}

	public final void openUrl(String url) {
		try {
			// An ACTION_VIEW intent for the parsed URL; any failure to start it, such as having no
			// app to handle it, shows the link_failed toast instead.
			this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
			return;
		} catch (Exception ignored) {
			String message = this.getString(R.string.link_failed);
			message.getClass();
			UiUtils.showToast(this, message);
			return;
		}
	}

	public final void renderCurrentScreen() {
		// Does nothing when there is no current screen or the route is neither "home" nor
		// "settings".
		View screen = this.currentScreen;
		if (screen != null) {
			String route = this.bottomNavController.currentRoute;
			if (route.equals("home")) {
				this.renderHome$app(screen);
				return;
			}
			if (route.equals("settings")) {
				this.settingsRenderer.render(screen);
			}
		}
	}

	public final void handleIntent(Intent intent) {
		// Both the TOGGLE and the START actions toggle the connection, so a START intent sent to
		// an already active tunnel toggles it.
		if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.dordarex.client.action.TOGGLE") || Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.dordarex.client.action.START")) {
			this.statusRenderer.toggleConnection();
		}
		if (intent != null && intent.getBooleanExtra("velius.connect", false)) {
			// Each extra is removed once handled. The intent is kept by setIntent, and a later
			// handleIntent on it must not repeat the connect or the link.
			intent.removeExtra("velius.connect");
			// Connect task 7 runs 600ms later on the shared handler.
			this.handler.postDelayed(new MainActivityTask(this, 7), 600L);
		}
		if (intent != null) {
			String link = intent.getStringExtra("velius.link");
			if (link != null) {
				intent.removeExtra("velius.link");
				this.runWhenResumed(new DispatchRunnable(this, 23, link));
			}
		}
		// With no "tab" extra, or no intent at all, navigation goes to "home".
		String tab = "home";
		if (intent != null) {
			String requestedTab = intent.getStringExtra("tab");
			if (requestedTab != null) {
				tab = requestedTab;
			}
		}
		BottomNavController nav = this.bottomNavController;
		nav.navigateTo(tab);
		// A follow-up NavRunnable is posted after 1500ms only while the nav controller has no
		// settings screen yet.
		if (nav.settingsScreen != null) {
			return;
		}
		nav.activity.handler.postDelayed(new NavRunnable(nav, 1), 1500L);
	}

	/**
	 * Runs the action immediately once resumed. Otherwise it is appended to pendingActions, which
	 * onResume drains through MainActivityTask 12.
	 */
	public final void runWhenResumed(Runnable action) {
		if (this.resumed) {
			action.run();
			return;
		}
		// No duplicate check is made, so the same action added twice is queued and later run
		// twice.
		this.pendingActions.add(action);
	}
}
