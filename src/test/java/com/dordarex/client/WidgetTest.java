package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.VeliusCardWidgetProvider;
import com.dordarex.client.ui.VeliusWidgetProvider;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;
import unnamed.SettingsManager;

/** The status and card widgets show the real state and server; their taps toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, WidgetTest.SerialWidgets.class})
public class WidgetTest {
    private ServerSocket server;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void ready() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ConnectTest.signIn(app, server);
        ShadowVpnService.setPrepareResult(null);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        settle(SettingsManager.executor);
    }

    /**
     * The app refreshes widgets from its background executors, and Robolectric's widget manager is
     * not thread-safe: widgets are placed and read only once the executor has run what was queued.
     */
    private static void settle(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Robolectric's widget manager is not thread-safe, and the app updates widgets from its
     * background threads (as Android allows): here the updates and the test's placing of widgets
     * take turns.
     */
    @Implements(AppWidgetManager.class)
    public static class SerialWidgets extends ShadowAppWidgetManager {
        @Implementation
        @Override
        protected void updateAppWidget(int[] ids, RemoteViews views) {
            synchronized (SerialWidgets.class) {
                super.updateAppWidget(ids, views);
            }
        }

        @Implementation
        @Override
        protected int[] getAppWidgetIds(ComponentName provider) {
            synchronized (SerialWidgets.class) {
                return super.getAppWidgetIds(provider);
            }
        }

        @Override
        public int createWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
            synchronized (SerialWidgets.class) {
                return super.createWidget(provider, layout);
            }
        }
    }

    @After
    public void close() throws Exception {
        server.close();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void statusWidgetShowsStateAndToggles() throws Exception {
        int id = widgets.createWidget(VeliusWidgetProvider.class, R.layout.widget_status);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.state_off), text(view, R.id.widget_state));
        assertEquals("Local", text(view, R.id.widget_server));
        view.findViewById(R.id.widget_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
    }

    @Test
    public void cardWidgetShowsStateAndToggles() throws Exception {
        int id = widgets.createWidget(VeliusCardWidgetProvider.class, R.layout.widget_card);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.state_off), text(view, R.id.widget_state));
        assertEquals("Local", text(view, R.id.widget_server));
        assertEquals(app.getString(R.string.action_connect), text(view, R.id.widget_toggle));
        view.findViewById(R.id.widget_toggle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
    }

    @Test
    public void widgetsFollowStateAndSelection() throws Exception {
        int status = widgets.createWidget(VeliusWidgetProvider.class, R.layout.widget_status);
        int card = widgets.createWidget(VeliusCardWidgetProvider.class, R.layout.widget_card);
        VeliusVpnService service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1).get();
        ConnectTest.waitFor(app, true);
        // The service saves its states on its worker: the last save's widget refresh is done once it is idle.
        settle(ReflectionHelpers.<ExecutorService>getField(service, "worker"));
        assertEquals(app.getString(R.string.state_on), text(widgets.getViewFor(status), R.id.widget_state));
        assertEquals(app.getString(R.string.action_disconnect), text(widgets.getViewFor(card), R.id.widget_toggle));
        ArrayList<Profile> all = new SettingsManager(app).getAllProfiles();
        new SettingsManager(app).setSelectedProfileId(all.get(1).id);
        settle(SettingsManager.executor);
        assertEquals(all.get(1).remark, text(widgets.getViewFor(status), R.id.widget_server));
        assertEquals(all.get(1).remark, text(widgets.getViewFor(card), R.id.widget_server));
    }
}
