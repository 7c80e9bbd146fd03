/*
 * A single Robolectric test runs Drive backup and restore through the real settings UI against a
 * local DriveServer, whose address the app reads from a system property. It creates user data
 * through the app's own screens, with the learn card's favourite button and the delivery dialog's
 * note editor. The backup item is then exercised three times: with the sign-in answered as
 * cancelled, with the property pointed at a stopped server, and with the working server, whose
 * received files are then read back and checked. Next the user databases and the sign-in are
 * deleted, and the sync item restores them. Helpers answer the sign-in activity's result, and
 * waitFor polls while alternating real sleeps with looper idling so background uploads and their
 * posted callbacks can finish.
 */
package lib.lannovik.setting.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.delivery.review.DialogSelectDelivery;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.popup.DialogLoading;
import lib.lannovik.popup.DialogTwoButton;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.userdelivery.UserEditActivity;
import lib.page.core.user.UserContent;
import lib.page.core.user.UserDatabase;
import lib.page.core.user.UserRepository;
import localserver.DriveServer;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import net.lannovik.enth.ShadowGoogleAuthUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drive backup and restore from the settings: with two words favourited and a memo written, a cancelled sign-in does
 * nothing; signed in, with Drive out of reach the progress dialog shows the error; then the backup uploads the
 * memo/preferences file and the zip of the databases to Drive and its dialog ends on done and closes (the replacement in
 * stubs/localserver, the token from the Play services stand-in). After the app's data is cleared and the user signs in
 * again, the restore brings the favourites and the memo back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveBackupTest {
    /**
     * Shared by the whole class: started once before the test and stopped after it. The media and
     * named lookups read what the app uploaded to it.
     */
    private static DriveServer drive;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() throws Exception {
        LaunchApp.installUncaughtHandler();
        drive = new DriveServer().start();
        // Points the app's Drive requests at the local server.
        System.setProperty(DriveServer.PROPERTY, drive.url());
    }

    @AfterClass
    public static void afterClass() {
        drive.stop();
    }

    @Test
    public void backupThenRestoreAfterTheDataIsCleared() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Passing -1 as notId accepts the first card whose id is anything other than -1.
        Item3 first = shownCard(learn, -1);
        tap(learn.getBinding().buttonFavorite);
        pullUp(learn);
        // Waits for a card other than the first, so the two favourites are different items.
        Item3 second = shownCard(learn, first.itemId);
        tap(learn.getBinding().buttonFavorite);
        assertTrue(EditedDataManager.INSTANCE.isFavorite(first.getItemIdValue()));
        assertTrue(EditedDataManager.INSTANCE.isFavorite(second.getItemIdValue()));
        writeMemo(main, "Practise the tones every morning");

        SettingActivity settings = openSettings(main);
        View backup = scrolledTo(settings.findViewById(R.id.item_google_backup));
        tap(backup);
        signIn(settings, false);
        // After a cancelled sign-in, no confirmation dialog and no progress dialog may appear.
        assertNull(notice(settings));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogLoading);

        tap(backup);
        signIn(settings, true);
        // A second server is started only to obtain an address and then stopped at once, so the
        // property names a port where nothing listens and the backup's requests fail.
        DriveServer down = new DriveServer().start();
        System.setProperty(DriveServer.PROPERTY, down.url());
        down.stop();
        // Done on the confirmation dialog is what starts the backup, and it now runs against the
        // dead address.
        tap(notice(settings).requireView().findViewById(R.id.btn_done));
        DialogLoading failed = (DialogLoading) ShadowDialog.getLatestDialog();
        TextView error = failed.findViewById(R.id.text_comment);
        waitFor(() -> app.getString(R.string.dialog_loading_error).contentEquals(error.getText()));
        Screenshots.save(failed.getWindow().getDecorView(), "drive_backup_error");
        // Back dismisses the progress dialog after an error; this is checked after a short idle.
        failed.onBackPressed();
        idle(400);
        assertFalse(failed.isShowing());

        // Restores the working address before the successful backup.
        System.setProperty(DriveServer.PROPERTY, drive.url());
        tap(backup);
        DialogTwoButton notice = notice(settings);
        assertNotNull("no backup notice", notice);
        Screenshots.save(notice.requireDialog().getWindow().getDecorView(), "drive_backup_notice");
        TextView cancel = notice.requireView().findViewById(R.id.btn_cancel);
        assertEquals(app.getString(R.string.cancel), cancel.getText().toString()); // the app's word, not the system's
        tap(cancel);
        // Cancel must remove the confirmation dialog without starting anything.
        assertNull(notice(settings));
        tap(backup);
        tap(notice(settings).requireView().findViewById(R.id.btn_done));
        DialogLoading loading = (DialogLoading) ShadowDialog.getLatestDialog();
        TextView comment = loading.findViewById(R.id.text_comment);
        Screenshots.save(loading.getWindow().getDecorView(), "drive_backup_progress");
        // Both uploaded file names begin with this prefix, which is read from the app's constants.
        String prefix = AppManager.instance.getConstants().getPrefix();
        waitFor(() -> app.getString(R.string.done).contentEquals(comment.getText()));
        Screenshots.save(loading.getWindow().getDecorView(), "drive_backup_done");
        assertTrue(new String(media(prefix + "_user_backup.wb"), StandardCharsets.UTF_8).contains("Practise the tones every morning"));
        // List equality is order-sensitive, so the zip must hold exactly these four databases in
        // this order, compared by bare file name.
        assertEquals(List.of("bookmark.db", "delete.db", "user.db", "wrong.db"), zipEntries(media(prefix + "_backup.wb")));
        // After reaching done, the progress dialog closes on its own.
        waitFor(() -> !loading.isShowing());
        tap(settings.findViewById(R.id.button_close));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // Clearing must really remove the data: the first favourite and the memo are both gone
        // before the restore.
        clearAppData();
        assertFalse(EditedDataManager.INSTANCE.isFavorite(first.getItemIdValue()));
        assertEquals(List.of(), memos());

        main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        settings = openSettings(main);
        // The sync item runs the restore through the same sign-in and confirmation path as backup.
        tap(scrolledTo(settings.findViewById(R.id.item_google_sync)));
        signIn(settings, true);
        tap(notice(settings).requireView().findViewById(R.id.btn_done));
        DialogLoading restoring = (DialogLoading) ShadowDialog.getLatestDialog();
        TextView restoreComment = restoring.findViewById(R.id.text_comment);
        waitFor(() -> app.getString(R.string.done).contentEquals(restoreComment.getText()));
        Screenshots.save(restoring.getWindow().getDecorView(), "drive_restore_done");
        waitFor(() -> !restoring.isShowing());

        assertTrue(EditedDataManager.INSTANCE.isFavorite(first.getItemIdValue()));
        assertTrue(EditedDataManager.INSTANCE.isFavorite(second.getItemIdValue()));
        assertEquals(List.of("Practise the tones every morning"), memos());
    }

    /** The card the learn tab shows once it differs from notId. */
    private static Item3 shownCard(LearnFragment learn, int notId) throws InterruptedException {
        // Waits until the fragment holds an item whose id differs from notId.
        waitFor(() -> learn.getMItem() != null && learn.getMItem().itemId != notId);
        return learn.getMItem();
    }

    /** A finger pulls the card up, which moves on to the next word. */
    private static void pullUp(LearnFragment learn) {
        View card = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.scroll_view);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The finger starts at the card's centre column, 80% of the way down. It then moves up 60
        // px every 20 ms for five steps and lifts at 300 px above the start after 120 ms; every
        // event shares the same downTime t.
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() * 0.8f;
        View window = learn.requireActivity().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        idle(600);
    }

    /** The delivery button's dialog, its daily tab's "add" of a note, and the memo typed and saved. */
    private static void writeMemo(MainActivity main, String text) throws InterruptedException {
        tap(main.mActionBar.binding.btnDelivery);
        // Drains the intents started by the delivery tap so that next() below returns the note
        // editor's intent.
        while (next() != null) { }
        DialogSelectDelivery dialog = (DialogSelectDelivery) main.getSupportFragmentManager().findFragmentByTag("DialogSelection");
        tap(dialog.binding.btnDailyDelivery);
        tap(dialog.binding.btnAddNote);
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, next()).setup().get();
        ((EditText) edit.findViewById(R.id.edit_view)).setText(text);
        tap(edit.findViewById(R.id.btn_save));
        // Waits until saving has finished the editor, since the memo is written before it closes.
        waitFor(edit::isFinishing);
        dialog.dismiss();
        idle(400);
    }

    private static SettingActivity openSettings(MainActivity main) {
        tap(main.mActionBar.binding.btnSetting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        idle(400);
        return settings;
    }

    /**
     * The sign-in screen that the item opened, answered as Play services' sign-in would: the chosen account is stored
     * as the signed-in one and OK comes back, or the user backs out (cancelled). zbn is play-services-auth's keeper of
     * the signed-in account (zbc stores it, zbb forgets it), which its sign-in screen writes.
     */
    private void signIn(SettingActivity settings, boolean ok) {
        // Reads and removes the activity the backup or sync tap started for a result; it must be
        // the sign-in hub.
        IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("no sign-in screen", signIn);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        if (ok) {
            // The account is written with the Drive file scope before the result is delivered, so
            // the app finds a signed-in account when it handles OK.
            GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(
                    new Account("learner@example.com", "com.google"), new Scope(DriveScopes.DRIVE_FILE));
            zbn.zba(app).zbc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        }
        // The result carries no data intent, only OK or CANCELED.
        shadowOf(settings).receiveResult(signIn.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle(400);
    }

    /**
     * Clears the app's data as the system's "clear data" does for the user's own databases (the favourites in user.db,
     * the memos in user-delivery.db) and the Google sign-in; the app opens them afresh on its next use.
     */
    private void clearAppData() {
        // Both databases are closed before their files are deleted, so the app later opens them
        // afresh.
        UserDBHelper.getInstance().close();
        UserDatabase.Companion.closeDatabase();
        File[] files = app.getDatabasePath("user.db").getParentFile().listFiles();
        // Matching by prefix also removes SQLite's side files, such as journal files, next to each
        // database. assertTrue fails if any of them cannot be deleted.
        for (File file : files) if (file.getName().startsWith("user.db") || file.getName().startsWith("user-delivery.db")) assertTrue(file.delete());
        zbn.zba(app).zbb();
    }

    /** The memos' texts, read off the main thread as Room asks. */
    private static List<String> memos() throws Exception {
        // get blocks the test until the read on the single worker thread returns or throws.
        return Executors.newSingleThreadExecutor().submit(() -> {
            List<String> texts = new ArrayList<>();
            for (UserContent memo : new UserRepository().getContents(null, true)) texts.add(memo.getContent());
            return texts;
        }).get();
    }

    private static DialogTwoButton notice(SettingActivity settings) {
        // Returns the first two-button dialog attached to settings, or null when there is none,
        // which lets callers assert that a dialog is absent.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) if (f instanceof DialogTwoButton) return (DialogTwoButton) f;
        return null;
    }

    private static byte[] media(String name) {
        assertNotNull(name + " is not on Drive", drive.named(name));
        // named looks up the uploaded file's metadata by name, and its "id" keys the stored bytes.
        return drive.media.get((String) drive.named(name).get("id"));
    }

    private static List<String> zipEntries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Keeps only the last path segment of each entry, for example "databases/user.db"
            // becomes "user.db".
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(new File(e.getName()).getName());
        }
        return names;
    }

    /** The settings' list scrolled as a user's finger does, until the item shows. */
    private static View scrolledTo(View item) {
        item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
        idle(400);
        return item;
    }

    private static void tap(View view) {
        LaunchApp.tap(view);
        idle(400);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each with a 50 ms real sleep for background threads and 100 ms of
        // looper time for callbacks they post, about 10 s of real time in all. The final assertion
        // fails the test when the condition never came true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
