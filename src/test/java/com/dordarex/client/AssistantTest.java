/*
 * Exercises the in-app assistant against an AICore service bound through Robolectric. The settings
 * hub hides the assistant row without a model, and the row starts a download or opens the chat.
 * The chat's model line picks the model, and the home screen's fail card shows a model-written
 * hint. Tests bind either the default AICoreService or an IAICoreService.Stub that overrides one
 * call, sign in, build MainActivity, then poll TierManager.status and the view tree with capped
 * idle() loops. TierManager and NanoAssistant keep static state, which forgetModel clears after
 * every test.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.core.VeliusVpnService;
import com.google.android.apps.aicore.aidl.AICoreService;
import com.google.android.apps.aicore.aidl.IAICoreService;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.ChatTurn;
import unnamed.ConnectionStateStore;
import unnamed.ContentRequest;
import unnamed.FeatureRequest;
import unnamed.AccountRegistry;
import unnamed.DownloadState;
import unnamed.NanoAssistant;
import unnamed.TierManager;
import unnamed.VeliusCoreBridge;

/** The in-app assistant: the hub's assistant row opens the chat, the AICore stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    @Test
    public void askFromHub() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        TierManager.probeSet = null;
        TierManager.status = DownloadState.UNKNOWN;
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        // The bind intent's action and package must match what the app binds with, or the shadow
        // would not hand it the service.
        Intent bind = new Intent("com.google.android.apps.aicore.service.BIND_SERVICE").setPackage("com.google.android.aicore");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.aicore", AICoreService.class.getName()),
                Robolectric.setupService(AICoreService.class).onBind(bind));

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Up to 100 rounds, each two looper passes around a 50 ms sleep, for the probe to report
        // the model available.
        for (int i = 0; i < 100 && TierManager.status != DownloadState.AVAILABLE; i++) idle();
        assertEquals(DownloadState.AVAILABLE, TierManager.status);
        // "settings" is a view tag, which find matches as well as text.
        click(find(main.getWindow().getDecorView(), "settings"));
        idle();
        click(find(main.getWindow().getDecorView(), main.getString(R.string.nano_title)));

        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = (EditText) all(chat, EditText.class).get(0);
        // One message with three lines: a question, an ACTION line and a RULE line. The chat shows
        // the RULE as a card titled with the direct rule's name, and keeps the ACTION text
        // visible.
        input.setText("Which sites go direct?\nACTION: theme: dark\nRULE: direct: example.com, test.org");
        // The first ImageView in the chat is the send button.
        all(chat, ImageView.class).get(0).performClick();
        for (int i = 0; i < 100 && NanoAssistant.history.isEmpty(); i++) idle();
        idle();
        // One question adds exactly one turn to the history.
        assertEquals(1, NanoAssistant.history.size());
        assertTrue(find(chat, main.getString(R.string.nano_rule_title, main.getString(R.string.nano_rule_direct))) != null);
        assertTrue(find(chat, "example.com, test.org") != null);
        assertTrue(find(chat, "theme: dark") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Tears the activity down so its bindings and callbacks don't reach the next test.
        home.pause().stop().destroy();
    }

    @Test
    public void hubHidesAssistantWithoutModel() throws Exception {
        Context app = signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        for (int i = 0; i < 200 && TierManager.status == DownloadState.UNKNOWN; i++) idle();
        assertEquals(DownloadState.UNAVAILABLE, TierManager.status);
        click(find(main.getWindow().getDecorView(), "settings"));
        idle();
        assertTrue(find(main.getWindow().getDecorView(), main.getString(R.string.nano_title)) == null);
        home.pause().stop().destroy();
    }

    @Test
    public void hubRowDownloadsModel() throws Exception {
        Context app = signIn();
        // A device whose model is not downloaded yet (1); once asked, it downloads (2) for a while.
        AtomicInteger status = new AtomicInteger(1);
        // Only the two status calls are overridden; every other call keeps the default Stub
        // behaviour.
        bindModel(new IAICoreService.Stub() {
            @Override
            public int getFeatureStatus(FeatureRequest request) {
                return status.get();
            }

            @Override
            public int downloadFeature(FeatureRequest request) {
                // Records that the download was requested, so every later status probe sees 2.
                status.set(2);
                return 0;
            }
        });
        // A connection attempt that fails (no server is chosen) shows the fail card.
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.action.START")).create().startCommand(0, 1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        View root = main.getWindow().getDecorView();
        for (int i = 0; i < 200 && TierManager.status == DownloadState.UNKNOWN; i++) idle();
        assertEquals(DownloadState.DOWNLOADABLE, TierManager.status);
        click(find(root, "settings"));
        // The row's state text is checked before the row is tapped.
        assertTrue(find(root, main.getString(R.string.nano_state_download)) != null);
        click(find(root, main.getString(R.string.nano_title)));
        assertEquals(main.getString(R.string.nano_downloading), ShadowToast.getTextOfLatestToast());
        // The status leaves 1 only after downloadFeature ran, so this waits for the app's request
        // rather than for time.
        for (int i = 0; i < 200 && status.get() == 1; i++) idle();
        assertEquals(DownloadState.DOWNLOADING, TierManager.status);

        // The download ends later: AICore tells the callback it was given, and the model is ready
        // without a relaunch.
        for (int i = 0; i < 20; i++) idle();
        // Raises the reported status first, so the probe triggered by the callback reads the new
        // value.
        status.set(3);
        Parcel done = Parcel.obtain();
        done.writeInterfaceToken(IAICoreService.DOWNLOAD_CALLBACK_DESCRIPTOR);
        // A one-way transaction with code 1 and the download callback descriptor as token, sent on
        // the binder the app keeps in probeSet.downloadCallback.
        TierManager.probeSet.downloadCallback.transact(1, done, null, IBinder.FLAG_ONEWAY);
        for (int i = 0; i < 200 && find(root, main.getString(R.string.nano_state_ready)) == null; i++) idle();
        assertEquals(DownloadState.AVAILABLE, TierManager.status);
        click(find(root, main.getString(R.string.nano_title)));
        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The line for the first entry of MODELS, which is shown before any model is picked.
        String line = main.getString(R.string.nano_model_line, IAICoreService.MODELS[0][0]);
        for (int i = 0; i < 100 && find(chat, line) == null; i++) idle();
        assertTrue(find(chat, line) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The fail card on home gives the model's hint.
        click(find(root, "home"));
        TextView hint = main.findViewById(R.id.home_fail_hint);
        for (int i = 0; i < 200 && !hint.isShown(); i++) idle();
        assertTrue(hint.isShown() && hint.getText().length() > 0);
        home.pause().stop().destroy();
    }

    @Test
    public void failCardShowsModelHint() throws Exception {
        Context app = signIn();
        // The default Stub, with no call overridden.
        bindModel(new IAICoreService.Stub());
        // A connection attempt that fails: no server is chosen.
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.action.START")).create().startCommand(0, 1);
        // Polls until the failed start has written its error to the connection store.
        for (int i = 0; i < 200 && new ConnectionStateStore(app).currentState().error.isEmpty(); i++) idle();
        String error = new ConnectionStateStore(app).currentState().error;
        assertTrue(error.length() > 0);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView hint = home.get().findViewById(R.id.home_fail_hint);
        for (int i = 0; i < 200 && (hint == null || hint.getVisibility() != View.VISIBLE); i++) {
            idle();
            hint = home.get().findViewById(R.id.home_fail_hint);
        }
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getText().length() > 0);
        // The card shows the cache entry keyed by this error, so the cache and the card must agree
        // word for word.
        assertEquals(NanoAssistant.hintCache.get(error), hint.getText().toString());
        home.pause().stop().destroy();
    }

    @Test
    public void modelLinePicksTheModel() throws Exception {
        Context app = signIn();
        List<Integer> models = new CopyOnWriteArrayList<>();
        bindModel(new IAICoreService.Stub() {
            @Override
            public int generateContent(ContentRequest request, IBinder callback) throws RemoteException {
                // Records the model index of each request before answering it as the default
                // would.
                models.add(request.model);
                return super.generateContent(request, callback);
            }
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        for (int i = 0; i < 200 && TierManager.status != DownloadState.AVAILABLE; i++) idle();
        click(find(main.getWindow().getDecorView(), "settings"));
        click(find(main.getWindow().getDecorView(), main.getString(R.string.nano_title)));
        View chat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The model line for the default model, found by its exact formatted text.
        TextView line = (TextView) find(chat, main.getString(R.string.nano_model_line, "Gemini Nano"));
        click(line);
        // The second entry of MODELS, whose index 1 is what gets stored and sent.
        String fast = IAICoreService.MODELS[1][0];
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fast));
        for (int i = 0; i < 100 && !line.getText().toString().equals(main.getString(R.string.nano_model_line, fast)); i++) idle();
        assertEquals(main.getString(R.string.nano_model_line, fast), line.getText().toString());
        assertEquals(1, main.getSharedPreferences("nano", 0).getInt("tier", -1));
        // The chat's questions now run on the chosen model.
        models.clear();
        ((EditText) all(chat, EditText.class).get(0)).setText("Hello");
        all(chat, ImageView.class).get(0).performClick();
        for (int i = 0; i < 100 && NanoAssistant.history.isEmpty(); i++) idle();
        // Exactly one request, on model 1.
        assertEquals(List.of(1), models);
        ShadowDialog.getLatestDialog().dismiss();
        home.pause().stop().destroy();
    }

    @Test
    public void failureQuestionMakesOneFollowUp() throws Exception {
        Context app = signIn();
        // A model that asks for a ping in every answer.
        bindModel(new IAICoreService.Stub() {
            @Override
            public int generateContent(ContentRequest request, IBinder callback) throws RemoteException {
                // Each request's prompt gets an ACTION: ping line added before the default stub
                // answers it.
                return super.generateContent(new ContentRequest(request.prompt + "\nACTION: ping", request.model), callback);
            }
        });
        // A connection attempt that fails (no server is chosen) shows the fail card.
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.action.START")).create().startCommand(0, 1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Waits for both the model and the fail card's log button, since the report sheet needs
        // both.
        for (int i = 0; i < 200 && (TierManager.status != DownloadState.AVAILABLE || !main.findViewById(R.id.home_fail_log).isShown()); i++) idle();
        // The fail card's report sheet asks the assistant about the failure.
        click(main.findViewById(R.id.home_fail_log));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.nano_title)));
        for (int i = 0; i < 100 && NanoAssistant.history.isEmpty(); i++) idle();
        ChatTurn first = (ChatTurn) NanoAssistant.history.get(0);
        // The first turn's question is the fixed failure question, not text the user typed.
        assertEquals(main.getString(R.string.nano_err_question), first.first);
        // The ping ran; its follow-up tells the result once, and asks for no further turn.
        for (int i = 0; i < 100 && NanoAssistant.history.size() < 2; i++) {
            OnboardTest.idle(1000);
            idle();
        }
        assertEquals(2, NanoAssistant.history.size());
        // Twenty more rounds must add no third turn, although the follow-up's answer also carries
        // an ACTION: ping line.
        for (int i = 0; i < 20; i++) {
            OnboardTest.idle(1000);
            idle();
        }
        assertEquals(2, NanoAssistant.history.size());
        home.pause().stop().destroy();
    }

    private static Context signIn() {
        // Signs in with the same key every time, after a process reset.
        Context app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        return app;
    }

    /** The AICore app on the device answers binds with this service. */
    private static void bindModel(IAICoreService.Stub service) {
        // The same bind intent the app uses; any stub passed in replaces the default service for
        // it.
        Intent bind = new Intent("com.google.android.apps.aicore.service.BIND_SERVICE").setPackage("com.google.android.aicore");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.aicore", AICoreService.class.getName()), service);
    }

    /** The model's state is process-wide: the next test starts, like a new process, without it. */
    @After
    public void forgetModel() {
        // Dropping probeSet also drops any download callback a test left behind.
        TierManager.probeSet = null;
        TierManager.status = DownloadState.UNKNOWN;
        TierManager.candidates.clear();
        NanoAssistant.history.clear();
    }

    private static void idle() throws InterruptedException {
        // Runs the main looper, sleeps 50 ms so background threads can post their results, then
        // runs the looper again to handle them.
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    private static void click(View v) throws InterruptedException {
        assertTrue(v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The view whose tag or text is {@code key}. */
    private static View find(View v, String key) {
        // Depth first, returning the first match in child order. contentEquals compares against
        // the TextView's CharSequence directly.
        if (key.equals(v.getTag()) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<View> all(View v, Class<?> type) {
        // Collects in the same depth-first order, so get(0) is the first such view in layout
        // order.
        List<View> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
