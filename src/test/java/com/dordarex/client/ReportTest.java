package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.CrashReporter;

/** Home's report sheet: a report typed on the fail card, queued offline, goes out at the next start with the crash files. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportFromHomeIsQueuedAndSentWithCrashAtNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionTest.signIn(app);
        List<String> received = new CopyOnWriteArrayList<>();
        AtomicBoolean up = new AtomicBoolean();
        // The report server answers 503 until it is up.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (up.get()) received.add(new String(body, StandardCharsets.UTF_8));
            ex.sendResponseHeaders(up.get() ? 200 : 503, -1);
            ex.close();
        });
        server.start();
        try {
            app.getSharedPreferences("velius_endpoints", 0).edit()
                    .putString("diagnostics", "http://127.0.0.1:" + server.getAddress().getPort() + "/report").commit();
            // A connection attempt that fails (no server is chosen) shows the fail card.
            Robolectric.buildService(VeliusVpnService.class,
                    new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.action.START")).create().startCommand(0, 1);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            OnboardTest.await(() -> main.findViewById(R.id.home_fail_log).isShown());
            // The sheet's log row opens the log.
            main.findViewById(R.id.home_fail_log).performClick();
            SubscriptionTest.click(SubscriptionTest.dialogRoot(), main.getString(R.string.sec_logs));
            assertEquals(LogsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Offline, the typed report waits in the queue.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
            main.findViewById(R.id.home_fail_log).performClick();
            OnboardTest.firstEdit(SubscriptionTest.dialogRoot()).setText("Nothing opens on the train");
            SubscriptionTest.click(SubscriptionTest.dialogRoot(), main.getString(R.string.report_send));
            assertEquals(main.getString(R.string.err_report_queued), ShadowToast.getTextOfLatestToast());
            CrashReporter.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            assertEquals(1, queued(app).length);
            // The app crashes: its crash file joins the queue.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("crashed on purpose");
            });
            crash.start();
            crash.join();
            assertEquals(2, queued(app).length);
            // The next start (Android creates the application again) sends both and empties the queue.
            up.set(true);
            app.onCreate();
            CrashReporter.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            assertEquals(2, received.size());
            String sent = String.join("\n", received);
            assertTrue(sent.contains("Nothing opens on the train"));
            // The report's log tells why the connection failed.
            assertTrue(sent.contains("Не выбран сервер"));
            assertTrue(sent.contains("crashed on purpose"));
            assertEquals(0, queued(app).length);
        } finally {
            server.stop(0);
        }
    }

    private static File[] queued(Application app) {
        File[] files = new File(app.getFilesDir(), "reports").listFiles();
        return files == null ? new File[0] : files;
    }
}
