package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.VeliusCardWidgetProvider;
import com.dordarex.client.ui.VeliusWidgetProvider;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.SettingsManager;

/** Issue 13: the status and card widgets show the real state and server; their taps toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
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
    }

    @After
    public void close() throws Exception {
        server.close();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void statusWidgetShowsStateAndToggles() {
        int id = widgets.createWidget(VeliusWidgetProvider.class, R.layout.widget_status);
        View view = widgets.getViewFor(id);
        assertEquals(app.getString(R.string.state_off), text(view, R.id.widget_state));
        assertEquals("Local", text(view, R.id.widget_server));
        view.findViewById(R.id.widget_root).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
    }

    @Test
    public void cardWidgetShowsStateAndToggles() {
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
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1);
        ConnectTest.waitFor(app, true);
        assertEquals(app.getString(R.string.state_on), text(widgets.getViewFor(status), R.id.widget_state));
        assertEquals(app.getString(R.string.action_disconnect), text(widgets.getViewFor(card), R.id.widget_toggle));
        ArrayList<Profile> all = new SettingsManager(app).getAllProfiles();
        new SettingsManager(app).setSelectedProfileId(all.get(1).id);
        for (int i = 0; i < 100 && text(widgets.getViewFor(card), R.id.widget_server).equals("Local"); i++) {
            Thread.sleep(50);
        }
        assertEquals(all.get(1).remark, text(widgets.getViewFor(status), R.id.widget_server));
        assertEquals(all.get(1).remark, text(widgets.getViewFor(card), R.id.widget_server));
    }
}
