package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.SubscriptionConfigActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AccountRegistry;
import unnamed.SettingsManager;

/** Subscriptions and servers (issue 15), from behind the account gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    static final String LINKS = "vless://11111111-2222-3333-4444-555555555555@127.0.0.1:8443?security=tls&type=tcp#Alpha\n"
            + "trojan://secret@127.0.0.1:9443?security=tls#Beta\n";

    HttpServer server;
    volatile String body = LINKS;
    volatile int status = 200;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        signIn(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sub", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("subscription-userinfo", "upload=1; download=2; total=1000; expire=4102444800");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Signs in by email through the app's own account calls, as the onboarding screen does. */
    static void signIn(Application app) {
        AccountRegistry.callRpc(app, "account:email-start", "user@example.org");
        AccountRegistry.callRpc(app, "account:email-code", "user@example.org", "ABC123");
        assertTrue(AccountRegistry.hasAccounts(app));
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sub";
    }

    SubscriptionItem stored(String id) {
        for (SubscriptionItem s : new SettingsManager(app).getSubscriptionItems()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    void saveSub(String id, String name, String url) {
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        items.add(new SubscriptionItem(id, name, url, true, 0L, "", null, null));
        settings.saveSubscriptions(items, null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the row (or button) showing {@code text}: the nearest clickable view around it. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    @Test
    public void subscriptionPageRefreshesKeepsServersOnFailureAndDeletes() throws Exception {
        saveSub("s1", "Home", url());
        Activity page = Robolectric.buildActivity(SubscriptionConfigActivity.class,
                new Intent(app, SubscriptionConfigActivity.class).putExtra("sub_id", "s1")).setup().get();
        View root = page.getWindow().getDecorView();
        click(root, page.getString(R.string.sub_refresh_now));
        waitFor(() -> stored("s1").profiles.size() == 2);
        assertEquals("Alpha", stored("s1").profiles.get(0).remark);
        assertEquals("", stored("s1").lastError);

        status = 500;
        body = "down";
        click(root, page.getString(R.string.sub_refresh_now));
        waitFor(() -> !stored("s1").lastError.isEmpty());
        assertEquals(2, stored("s1").profiles.size());

        click(root, page.getString(R.string.sub_delete));
        click(dialogRoot(), page.getString(R.string.action_delete));
        waitFor(() -> stored("s1") == null);
    }
}
