/*
 * Drives memos from the main screen's delivery dialog through editing, delivery, listing and the
 * delivery settings, using the saved memos as shared state between steps, so the order of steps
 * matters. Each screen is built with Robolectric from the intent the previous tap started: next()
 * reads the application's started intents, and forResult reads the activity's started-for-result
 * intents. Results between screens are handed back by hand with receiveResult. Lists are read
 * through texts, which walks the RecyclerView's laid-out rows, and waitFor repeats sleeps and
 * looper time until a condition holds or fails after 100 rounds. A second test checks the D-day
 * title of a UserContent directly.
 */
package lib.lannovik.userdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.getstream.photoview.PhotoView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.delivery.review.DialogSelectDelivery;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.gallery.TestMedia;
import lib.page.core.user.UserContent;
import lib.page.core.util.PinchZoomActivity;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Memo delivery from the delivery dialog: memos of the four kinds are written (the empty one refused, one with a
 * photo from the device's photos, which zooms), delivered a set count at a time in rotation (a memo held down opens in
 * the editor), listed and edited; a memo's heart counts taps, a long memo's More shows all of it, and Done (over the
 * list) closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemoDeliveryTest {
    /**
     * Four lines long, so a delivered wish is cut to three lines and shows More.
     */
    private static final String WISH = "wish 1: visit Chiang Mai\nread a Thai book\nlearn 500 words\ncook green curry";
    /**
     * Kept so that dialog() can open the delivery dialog again from the same main screen.
     */
    private MainActivity main;

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void memosOfEachKindAreSavedDeliveredInRotationListedAndEdited() throws Exception {
        // Puts one image into the device's media and returns its URI string.
        List<String> photos = TestMedia.install(1);
        main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        DialogSelectDelivery dialog = dialog();

        UserEditActivity edit = open(dialog.binding.btnAddGoal);
        // An empty memo must be refused with a toast, and the editor must stay open.
        edit.binding.btnSave.performClick();
        idle(500);
        assertEquals("Write a memo or add a photo", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The photo picker's answer is delivered by hand with the installed image's URI.
        IntentForResult pick = forResult(edit, edit.binding.fieldAddImage);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(photos.get(0))));
        idle(500);
        // The editor puts the chosen URI into the image view's content description, which the
        // check compares.
        assertEquals(photos.get(0), edit.binding.imgView.getContentDescription().toString());
        edit.binding.imgView.performClick();
        // Tapping the photo starts the zoom screen. The zoom activity is built from that intent
        // and waits until its image has loaded, so the pinch has something to scale.
        PinchZoomActivity zoom = Robolectric.buildActivity(PinchZoomActivity.class, next()).setup().get();
        PhotoView photo = (PhotoView) zoom.binding.photoView;
        waitFor(() -> photo.getDrawable() != null);
        pinch(photo);
        assertTrue(photo.getScale() > 1.2f);
        Screenshots.save(edit.getWindow().getDecorView(), "memo_edit");
        save(edit, "goal 1");
        save(open(dialog.binding.btnAddGoal), "goal 2");
        save(open(dialog.binding.btnAddGoal), "goal 3");
        UserEditActivity note = open(dialog.binding.btnAddNote);
        assertEquals("My notes", note.binding.textTitle.getText().toString());
        save(note, "note 1");
        save(open(dialog.binding.btnAddTodo), "todo 1");
        save(open(dialog.binding.btnAddWish), WISH);

        // Goals arrive three at a time (the default); two at a time after the setting, in rotation.
        dialog.binding.fieldGoal.performClick();
        MemoDeliveryActivity goals = Robolectric.buildActivity(MemoDeliveryActivity.class, next()).setup().get();
        waitFor(() -> texts(goals.binding.rcView).size() == 3);
        assertEquals(List.of("goal 1", "goal 2", "goal 3"), texts(goals.binding.rcView));
        assertNotNull(goals.getMUserContent()); // the lock screen's memo bubble has a memo
        View first = goals.binding.rcView.getChildAt(0);
        // One tap on a memo's heart makes its count read "1".
        LaunchApp.tap(first.findViewById(R.id.field_flow_anim)); // the heart counts its taps
        assertEquals("1", ((TextView) first.findViewById(R.id.text_count)).getText().toString());
        // Gives the heart's posted work a second of looper time before the screenshot.
        idle(1000);
        Screenshots.save(goals.getWindow().getDecorView(), "memo_delivery");
        // The heart hint's words lie on no memo's heart or count; a memo held down opens in the editor with its text.
        TextView guide = goals.binding.textClickEmojiGuide;
        Rect hint = new Rect(), heart = new Rect();
        assertTrue(guide.getGlobalVisibleRect(hint));
        // The hint's box is narrowed to the span of text actually drawn on its first line. A
        // visible heart or count must not cross that span.
        hint.set(hint.left + (int) guide.getLayout().getLineLeft(0), hint.top, hint.left + (int) guide.getLayout().getLineRight(0), hint.bottom);
        for (int i = 0; i < goals.binding.rcView.getChildCount(); i++)
            for (int id : new int[] {R.id.field_flow_anim, R.id.text_count})
                if (goals.binding.rcView.getChildAt(i).findViewById(id).getGlobalVisibleRect(heart))
                    assertFalse("the hint lies on a heart", Rect.intersects(hint, heart));
        // Drains the for-result intents so that the held press is the only new one.
        while (shadowOf(goals).getNextStartedActivityForResult() != null) { }
        // Holding the heart for 1000 ms opens the editor for that memo and adds no heart tap.
        LaunchApp.press(goals.binding.rcView.getChildAt(0).findViewById(R.id.field_flow_anim), 1000);
        IntentForResult held = shadowOf(goals).getNextStartedActivityForResult();
        assertNotNull("a held memo opens nothing", held);
        assertEquals("a held memo counts a heart tap", "1", ((TextView) goals.binding.rcView.getChildAt(0).findViewById(R.id.text_count)).getText().toString());
        UserEditActivity heldEdit = Robolectric.buildActivity(UserEditActivity.class, held.intent).setup().get();
        assertEquals("goal 1", heldEdit.binding.editView.getText().toString());
        heldEdit.finish();
        // Drains the application's started intents before the settings screen is opened.
        while (next() != null) { }
        IntentForResult setting = forResult(goals, goals.binding.btnDeliverySetting);
        MyMemoDeliverySettingActivity count = Robolectric.buildActivity(MyMemoDeliverySettingActivity.class, setting.intent).setup().get();
        idle(500);
        // The count setting starts on three, the default shown on the delivery screen.
        assertTrue(count.mBinding.btnCountThree.isSelected());
        LaunchApp.tap(count.mBinding.btnCountTwo);
        assertTrue(count.mBinding.btnCountTwo.isSelected() && !count.mBinding.btnCountThree.isSelected());
        Screenshots.save(count.getWindow().getDecorView(), "memo_setting");
        idle(500);
        LaunchApp.tap(count.mBinding.checkMyWish);
        // Tapping the wish check box stores true under the key that the settings activity's
        // companion provides.
        assertTrue(SharedPreferenceManager.getBoolean(MyMemoDeliverySettingActivity.Companion.getMY_WISH_DEFALT_BOOLEAN_STR(), false));
        idle(500);
        while (next() != null) { }
        // The note button starts an activity whose "type" extra is "note".
        LaunchApp.tap(count.mBinding.btnMyNote);
        assertEquals("note", next().getStringExtra("type"));
        idle(500);
        LaunchApp.tap(count.mBinding.buttonClose);
        assertTrue(count.isFinishing());
        // The settings screen's cancel result is handed to the delivery screen by hand, so that it
        // picks up the new count of two.
        shadowOf(goals).receiveResult(setting.intent, Activity.RESULT_CANCELED, null);
        idle(500);
        // With two at a time over three goals, each shuffle moves the window on in order. The
        // first tap shows goals 1 and 2, and the next wraps around to goals 3 and 1.
        LaunchApp.tap(goals.binding.imgShuffle);
        waitFor(() -> texts(goals.binding.rcView).equals(List.of("goal 1", "goal 2")));
        idle(500);
        LaunchApp.tap(goals.binding.imgShuffle);
        waitFor(() -> texts(goals.binding.rcView).equals(List.of("goal 3", "goal 1")));

        // The list shows them newest first; a row's edit button opens the editor, and the edit comes back.
        IntentForResult listing = forResult(goals, goals.binding.fieldEdit);
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, listing.intent).setup().get();
        waitFor(() -> texts(list.binding.rcView).equals(List.of("goal 3", "goal 2", "goal 1")));
        // Row 1 is goal 2 in the newest-first order.
        IntentForResult editing = forResult(list, list.binding.rcView.getChildAt(1).findViewById(R.id.img_edit));
        UserEditActivity change = Robolectric.buildActivity(UserEditActivity.class, editing.intent).setup().get();
        assertEquals("goal 2", change.binding.editView.getText().toString());
        change.binding.editView.setText("goal 2 done soon");
        change.binding.btnSave.performClick();
        waitFor(change::isFinishing);
        // The edit's result intent is passed back to the list, which is expected to show the new
        // text in the same place.
        shadowOf(list).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        waitFor(() -> texts(list.binding.rcView).equals(List.of("goal 3", "goal 2 done soon", "goal 1")));
        Screenshots.save(list.getWindow().getDecorView(), "memo_list");
        // A photo removed in the editor stays off the memo once saved.
        IntentForResult unphoto = forResult(list, list.binding.rcView.getChildAt(2).findViewById(R.id.img_edit));
        UserEditActivity noPhoto = Robolectric.buildActivity(UserEditActivity.class, unphoto.intent).setup().get();
        idle(500);
        LaunchApp.tap(noPhoto.binding.imgDelete);
        save(noPhoto, "goal 1");
        shadowOf(list).receiveResult(unphoto.intent, Activity.RESULT_OK, shadowOf(noPhoto).getResultIntent());
        // After saving, the row for goal 1 keeps its text but hides its photo.
        waitFor(() -> texts(list.binding.rcView).equals(List.of("goal 3", "goal 2 done soon", "goal 1"))
                && list.binding.rcView.getChildAt(2).findViewById(R.id.img_user_photo).getVisibility() == View.GONE);
        // Done lies on the list (a finger there presses it) and closes the screen after the ad.
        View done = goals.binding.containerBottom.txtBtnDone;
        int[] at = new int[2];
        done.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A DOWN event at Done's centre is sent through the root view, so whichever view lies on
        // top at that point receives it. Done becoming pressed proves it is hit there.
        done.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + done.getWidth() / 2f, at[1] + done.getHeight() / 2f, 0));
        idle(200);
        assertTrue("the list lies on Done", done.isPressed());
        // CANCEL ends the gesture without a click, leaving the tap below to close the screen.
        done.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        LaunchApp.tap(done);
        waitFor(goals::isFinishing);
        idle(500);

        // The other kinds are delivered too.
        MemoDeliveryActivity delivery = null;
        for (String kind : new String[] {"note", "todo", "wish"}) {
            DialogSelectDelivery again = dialog();
            (kind.equals("note") ? again.binding.fieldNote : kind.equals("todo") ? again.binding.fieldTodo : again.binding.fieldWish).performClick();
            MemoDeliveryActivity shown = delivery = Robolectric.buildActivity(MemoDeliveryActivity.class, next()).setup().get();
            // The wish row is expected to show the whole WISH text; the other kinds show their
            // kind followed by " 1".
            waitFor(() -> texts(shown.binding.rcView).equals(List.of(kind.equals("wish") ? WISH : kind + " 1")));
        }
        // The long wish shows three lines and More, which shows all of it.
        TextView wish = (TextView) delivery.binding.rcView.getChildAt(0).findViewById(R.id.text_content);
        View more = delivery.binding.rcView.getChildAt(0).findViewById(R.id.img_text_expand);
        waitFor(more::isShown);
        // The long wish starts cut to three lines, with More shown once the row has been laid out.
        assertEquals(3, wish.getMaxLines());
        Screenshots.save(delivery.getWindow().getDecorView(), "memo_delivery_wish");
        LaunchApp.tap(more);
        // More lifts the line limit to Integer.MAX_VALUE and then hides itself.
        assertEquals(Integer.MAX_VALUE, wish.getMaxLines());
        assertFalse(more.isShown());
    }

    @Test
    public void aMemoListedDDayCountsCalendarDaysWhateverTheHour() {
        // The list's D-day for a memo of yesterday evening, and of the morning two days ahead.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, -1);
        at.set(Calendar.HOUR_OF_DAY, 18);
        UserContent memo = new UserContent();
        memo.setDate(at.getTimeInMillis());
        assertEquals("D+2", memo.getDDayTitle());
        at.add(Calendar.DAY_OF_YEAR, 3);
        at.set(Calendar.HOUR_OF_DAY, 6);
        memo.setDate(at.getTimeInMillis());
        assertEquals("D-2", memo.getDDayTitle());
    }

    private DialogSelectDelivery dialog() {
        // Tapping the main screen's delivery button shows the dialog, which is then found by its
        // fragment tag. Started intents are drained first, so the next intent read is one the
        // dialog starts.
        LaunchApp.tap(main.mActionBar.binding.btnDelivery);
        idle(500);
        while (next() != null) { }
        return (DialogSelectDelivery) main.getSupportFragmentManager().findFragmentByTag("DialogSelection");
    }

    private UserEditActivity open(View add) {
        // The add button starts the editor, and the editor is built from that intent.
        add.performClick();
        idle(500);
        return Robolectric.buildActivity(UserEditActivity.class, next()).setup().get();
    }

    private static IntentForResult forResult(Activity from, View button) throws InterruptedException {
        // Drains stale for-result intents, taps, waits until one is queued by peeking, then takes
        // it.
        while (shadowOf(from).getNextStartedActivityForResult() != null) { }
        idle(500);
        LaunchApp.tap(button);
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static void save(UserEditActivity edit, String text) throws InterruptedException {
        // Sets the text, saves, and waits until the editor finishes; a refused save fails here in
        // waitFor.
        edit.binding.editView.setText(text);
        idle(500);
        edit.binding.btnSave.performClick();
        waitFor(edit::isFinishing);
        idle(500);
    }

    private static List<String> texts(RecyclerView list) {
        // Reads each laid-out row's text in child order; rows not laid out are not counted.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_content)).getText().toString());
        return out;
    }

    /** Two fingers moving apart across the middle of the view. */
    private static void pinch(View view) {
        // The fingers start 360 px apart and spread 40 px more every 20 ms, to 760 px apart.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (int step = 0; step <= 10; step++) {
            float d = 180 + 20 * step;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = x - d; a.y = y; b.x = x + d; b.y = y;
            a.pressure = b.pressure = a.size = b.size = 1;
            // Step 0 puts the first finger down and step 1 the second, at pointer index 1. Step 10
            // lifts the second finger, and the steps between move both.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : step == 10 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            int pointers = step == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, pointers, ids,
                    new MotionEvent.PointerCoords[] {a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The first finger then lifts at x minus 380, where it stopped at step 10, 240 ms after
        // the start.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x - 380, y, 0));
    }

    private static Intent next() {
        // Takes the next activity intent started from the application, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Advances only the main looper's clock; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a real 50 ms sleep plus 100 ms of looper time. The condition is
        // asserted once more at the end, so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
