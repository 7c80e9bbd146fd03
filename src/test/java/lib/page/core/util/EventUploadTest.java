/*
 * Follows events from EventLogger to the upload server. Logged events land in event_records.jsonl
 * in the app's files directory, and EventMirrorUploadWorker sends them to a local EventServer
 * whose URL goes in through a system property. Acknowledged lines are then removed. The first test
 * runs the whole chain through WorkManager; the second calls EventRecordStore.uploadBlocking
 * directly with the server down and expects the records to be kept.
 */
package lib.page.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import lib.lannovik.AppManager;
import localserver.EventServer;
import net.lannovik.enth.Constants;
import net.lannovik.enth.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 43: events the app logs through EventLogger are kept in files/event_records.jsonl; the event mirror worker,
 * which the app's start work schedules, uploads them and removes those the server acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private Application app;
    private WorkManager work;
    /**
     * One server per test instance: setUp starts it, and tearDown stops it and clears the property
     * so later tests do not post to a closed server.
     */
    private final EventServer server = new EventServer();

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty(EventServer.PROPERTY, server.start().url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EventServer.PROPERTY);
    }

    @Test
    public void loggedEventsAreUploadedAndRemoved() throws Exception {
        WorkManager.initialize(app, new Configuration.Builder().build()); // on a device androidx.startup does this before the app starts; once per JVM
        work = WorkManager.getInstance(app);
        AppManager.INSTANCE.initialize(new Constants()); // as Application.onCreate: its start work schedules the upload
        // The unique periodic work name is the package name plus a suffix; await polls until
        // AppManager's start work has enqueued it.
        List<WorkInfo> periodic = await(() -> work.getWorkInfosForUniqueWork(app.getPackageName() + "_eventMirrorPeriodic_v2").get(), l -> !l.isEmpty());
        // WorkManager tags each request with its worker class name, so this tag shows which worker
        // the periodic schedule runs.
        assertTrue(periodic.get(0).getTags().contains(lib.lannovik.utils.EventMirrorUploadWorker.class.getName()));

        Bundle params = new Bundle();
        params.putString("unit", "main_full");
        EventLogger.sendEventLog("ad_full_show", params);
        EventLogger.sendEventLog("install_day_1_to_3");
        // The record is written before any upload runs, so the file already holds the event here.
        assertTrue(records().contains("\"install_day_1_to_3\""));

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker().getState());
        assertTrue(server.events.stream().anyMatch(l -> l.contains("\"ad_full_show\"") && l.contains("main_full")));
        assertTrue(server.events.stream().anyMatch(l -> l.contains("\"install_day_1_to_3\"")));
        // Once the server has acknowledged both events the file is left empty but still present,
        // since records() reads it without failing.
        assertEquals("", records());
    }

    @Test
    public void unansweredUploadKeepsRecordsForRetry() throws Exception {
        EventLogger.sendEventLog("install_day_1_to_3");
        server.stop(); // no acknowledgement
        // Without an answer, uploadBlocking reports RETRY and leaves the line in the file for a
        // later run.
        assertEquals(EventRecordStore.UploadResult.RETRY, EventRecordStore.uploadBlocking("EventUploadTest", false));
        assertTrue(records().contains("\"install_day_1_to_3\""));
    }

    private String records() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "event_records.jsonl").toPath()));
    }

    /** Runs the app's worker through WorkManager, as its periodic schedule does when due. */
    private WorkInfo runWorker() throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(lib.lannovik.utils.EventMirrorUploadWorker.class).build();
        work.enqueue(request).getResult().get();
        return await(() -> work.getWorkInfoById(request.getId()).get(), info -> info.getState().isFinished());
    }

    /**
     * Polls get up to 100 times, failing with an AssertionError after that. Between polls it runs
     * the main looper's due tasks and sleeps 100 ms so WorkManager's background threads can
     * progress, about ten seconds in all. A null value never counts as done.
     */
    private static <T> T await(Callable<T> get, java.util.function.Predicate<T> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = get.call();
            if (value != null && done.test(value)) return value;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
