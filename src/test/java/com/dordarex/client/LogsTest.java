/*
 * Robolectric tests for the log screen, the log bridge from the :vpn process, crash files and
 * submitted reports. Before each test, signedIn resets the process state, marks onboarding done,
 * signs in with an access key and empties the shared Logger2 buffer. The screen tests open
 * LogsActivity through open() and compare the rendered log text with the lines written. The other
 * tests check the report files under filesDir/reports. They wait on CrashReporter.executor and use
 * a local HTTP server as the diagnostics endpoint.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Shadows;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.dordarex.client.ui.LogsActivity;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.AccountRegistry;
import unnamed.CrashHandler;
import unnamed.CrashReporter;
import unnamed.LogEntry;
import unnamed.Logger2;
import unnamed.SettingsManager;
import unnamed.VpnBridge;

/** The log screen, the bridge from the :vpn process, crash files and reports. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    private Application app;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs first so the onboarding flag and the login below are written into a cleared state.
        FreshProcess.reset();
        // What the onboarding leaves behind when it finishes.
        new SettingsManager(app).setAppBoolean("onboarded", true);
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        // Drops lines left by earlier tests, so assertions see only this test's lines; the buffer
        // is changed while the logger instance's monitor is held.
        synchronized (Logger2.INSTANCE) {
            Logger2.buffer.clear();
        }
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs the UI work they post before any assertion reads the views.
     */
    private ActivityController<LogsActivity> open() {
        ActivityController<LogsActivity> c = Robolectric.buildActivity(LogsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static String text(LogsActivity a) {
        return ((TextView) a.findViewById(R.id.logs_text)).getText().toString();
    }

    @Test
    public void showsTimeTagMessageAndEmptyState() {
        Logger2.log("Core", "started");
        LogsActivity a = open().get();
        // The pattern has no wildcard, so the whole text must be this one line: an hh:mm:ss time,
        // two spaces, the tag, two spaces and the message.
        assertTrue(text(a).matches("\\d\\d:\\d\\d:\\d\\d  Core  started"));
        assertEquals(View.GONE, a.findViewById(R.id.logs_empty).getVisibility());
        a.findViewById(R.id.logs_clear).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.logs_empty).getVisibility());
        assertTrue(Logger2.snapshot().isEmpty());
    }

    @Test
    public void updatesLiveOnlyWhileShown() {
        ActivityController<LogsActivity> c = open();
        Logger2.log("Live", "one");
        ShadowLooper.idleMainLooper();
        assertTrue(text(c.get()).endsWith("Live  one"));
        // Once the screen is paused and stopped, a line logged and idled afterwards must not be
        // appended.
        c.pause().stop();
        Logger2.log("Live", "two");
        ShadowLooper.idleMainLooper();
        assertFalse(text(c.get()).contains("two"));
    }

    @Test
    public void verboseSwitchIsStoredAndShownAgain() {
        LogsActivity a = open().get();
        ((CompoundButton) a.findViewById(R.id.logs_verbose)).performClick();
        assertTrue(new SettingsManager(app).hasSetting("app.verboseLog"));
        // A second, freshly opened screen must read the stored setting back into the switch.
        assertTrue(((CompoundButton) open().get().findViewById(R.id.logs_verbose)).isChecked());
    }

    @Test
    public void copyPutsTheLogOnTheClipboard() {
        Logger2.log("Copy", "line");
        LogsActivity a = open().get();
        a.findViewById(R.id.logs_copy).performClick();
        ClipboardManager cm = app.getSystemService(ClipboardManager.class);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("Copy  line"));
        assertEquals(app.getString(R.string.logs_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linesFromTheVpnProcessReachTheLog() {
        LogsActivity a = open().get();
        // The entry's first field, not its millisecond timestamp, is what the assertion below
        // expects as the shown time.
        VpnBridge.sendLogs(app, Collections.singletonList(
                new LogEntry("12:00:00", "Tunnel", "up", 0, System.currentTimeMillis(), null, 32)));
        ShadowLooper.idleMainLooper();
        assertTrue(text(a).contains("12:00:00  Tunnel  up"));
    }

    @Test
    public void crashWritesAReportKeepingThirty() throws Exception {
        // The application installs a CrashHandler as the default handler; its context gives the
        // files directory the reports go to.
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        File dir = new File(handler.context.getFilesDir(), "reports");
        dir.mkdirs();
        // Thirty older files with rising modification times, so old0 is the oldest; after one
        // crash the count stays 30 and old0 is gone, the oldest pruned.
        for (int i = 0; i < 30; i++) {
            File old = new File(dir, (1000 + i) + "-old" + i + ".crash");
            old.createNewFile();
            old.setLastModified(1000000L + i * 1000L);
        }
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        // The thread dies with an uncaught exception that goes to the default handler on that
        // thread, so join() returns after the report is written.
        t.start();
        t.join();
        File[] crashes = dir.listFiles((d, n) -> n.endsWith(".crash"));
        assertEquals(30, crashes.length);
        assertFalse(new File(dir, "1000-old0.crash").exists());
        // A new name is 13 digits, a dash, eight characters and the .crash suffix.
        assertTrue(Arrays.stream(crashes).anyMatch(f -> f.getName().matches("\\d{13}-.{8}\\.crash")));
    }

    @Test
    public void submittedReportGoesToTheCore() throws Exception {
        Logger2.log("Ui", "before report");
        CrashReporter.submit(app, "user-report", "it broke", "", "", Collections.emptyList(), null);
        // Waits up to 10 s for an empty task queued after the report, so the report's work can
        // finish before the log is read.
        CrashReporter.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The core answers a report without a server as standalone, with its problem, which the app logs.
        assertTrue(Logger2.snapshot().stream().anyMatch(e -> e.tag.equals("user-report") && e.text.equals("user-report: it broke")));
    }

    @Test
    public void saveWritesTheDiagnosticBundleToTheChosenDocument() throws Exception {
        Logger2.log("Save", "kept line");
        LogsActivity a = open().get();
        a.findViewById(R.id.logs_save).performClick();
        Intent create = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested file name ends in a dash, eight digits, a dash, six digits and .txt.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).matches(".*-\\d{8}-\\d{6}\\.txt"));
        File doc = new File(app.getCacheDir(), "chosen.txt");
        Shadows.shadowOf(a).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The document is written off the main thread; this polls for up to 100 × 50 ms = 5 s
        // while the file is still empty.
        for (int i = 0; i < 100 && doc.length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String text = new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8);
        // The bundle: the device's details, then the log.
        assertTrue(text, text.contains("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"));
        assertTrue(text, text.contains("kept line"));
    }

    @Test
    public void queuedReportsDrainToTheDiagnosticsEndpoint() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; each request body is recorded and answered 200 with no
        // response body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            // Points the diagnostics endpoint at the local server before the report is submitted.
            app.getSharedPreferences("velius_endpoints", 0).edit()
                    .putString("diagnostics", "http://127.0.0.1:" + server.getAddress().getPort() + "/report").commit();
            CrashReporter.submit(app, "update-failed", "no space left", "", "", Collections.emptyList(), null);
            CrashReporter.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            assertEquals(1, received.size());
            assertTrue(received.get(0).contains("no space left"));
            File[] queued = new File(app.getFilesDir(), "reports").listFiles((d, n) -> n.endsWith(".json"));
            // A report that was delivered leaves no queued .json file; listFiles gives null when
            // the directory is missing, which counts as zero.
            assertEquals(0, queued == null ? 0 : queued.length);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
