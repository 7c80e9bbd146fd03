/*
 * Three Robolectric tests drive the favourites flow through real activities built from the intents
 * that taps queue. Each test starts from the launcher and taps the learn card's favourite button
 * on the current word, then checks the favourites list and word popup, edit-mode deletion, drag
 * reordering, or the settings screen's empty review list. Robolectric records started activities
 * without launching them, so each test reads the recorded intent and builds the target itself,
 * checking the extras it carries. The main looper moves only when a test idles it, which tap does
 * after every click.
 */
package lib.lannovik.editedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.data.user.EditedItems;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.setting.SettingActivity;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Bookmarks (job 8): the learn card's favourite button saves the word, and the favourites list (from the settings)
 * shows it under its guide card, with its buttons' words whole; a row opens the word popup, and in edit mode a row's delete button takes the word off the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditedListTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void favouriteFromTheCardIsListed() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 word = LannoVikItemManger.INSTANCE.currentItemValue();

        // The word is kept from before the tap so the later list, popup and delete checks can
        // compare against its id and content.
        tap(learn.getBinding().buttonFavorite);
        assertTrue(EditedDataManager.INSTANCE.isFavorite(word.getItemIdValue()));

        tap(main.mActionBar.binding.btnSetting);
        // The settings tap only queued a start request; building SettingActivity from it lets the
        // test reach the favourites row.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        View favourites = settings.findViewById(R.id.item_favorite);
        // Passing true makes the scroll immediate, so the row is on screen before it is tapped.
        favourites.requestRectangleOnScreen(new Rect(0, 0, favourites.getWidth(), favourites.getHeight()), true); // scrolled to
        tap(favourites);
        Intent next = next();
        // The default of -1 makes a missing extra fail, since the favourites row must pass the
        // favourite level under KEY.
        assertEquals(EditedItems.Level.favoriteLevel, next.getIntExtra(EditedListActivity.KEY, -1));
        EditedListActivity list = Robolectric.buildActivity(EditedListActivity.class, next).setup().get();
        // Lets the list's posted loading and layout run before the screenshot and the button
        // measurements.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screenshots.save(list.getWindow().getDecorView(), "edited_list");
        Button deleteAll = (Button) list.binding.buttonDeleteAll;
        assertEquals("the button's word is cut", 1, deleteAll.getLayout().getLineCount());
        // The first line's width must fit inside the button between its paddings; for a 200 px
        // button with 16 px padding on each side, the text may be at most 168 px wide.
        assertTrue("the button's word is cut", deleteAll.getLayout().getLineWidth(0) <= deleteAll.getWidth() - deleteAll.getTotalPaddingLeft() - deleteAll.getTotalPaddingRight());

        assertEquals(list.getString(R.string.favorite_text), list.binding.titleHeader.getText().toString());
        assertEquals(View.VISIBLE, list.binding.listContent.getVisibility());
        // the guide row of the list (AbstractConstants.getFavoriteItemId) comes first, then the saved word
        assertEquals(2, list.binding.listContent.getChildCount());
        // Index 1 holds the saved word because the guide row takes index 0.
        assertEquals(word.getContent(), ((TextView) list.binding.listContent.getChildAt(1).findViewById(R.id.text_item)).getText().toString());
        assertEquals(LannoVikItemManger.INSTANCE.findItemById(1000001).getContent(),
                ((TextView) list.binding.listContent.getChildAt(0).findViewById(R.id.text_item)).getText().toString());

        // a row opens its word in the word popup
        tap(list.binding.listContent.getChildAt(1).findViewById(R.id.layout_item));
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentPopupActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is told which word to show only through item_id, so it must be the saved
        // word's id.
        assertEquals(word.getItemIdValue(), popup.getIntExtra("item_id", -1));
        // The popup's worded Back goes through the list: to the guide row's word, where Next shows.
        ContentPopupActivity wordPopup = Robolectric.buildActivity(ContentPopupActivity.class, popup).setup().get();
        // Lets the popup finish loading its word before Prev is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(wordPopup.binding.buttonPrev);
        assertEquals(1000001, wordPopup.getCurrentItem().getItemIdValue());
        assertTrue(wordPopup.binding.buttonNext.isShown());
        Screenshots.save(wordPopup.getWindow().getDecorView(), "favourites_popup");
        wordPopup.finish();

        // in edit mode a row's delete button takes the word off the list for good
        tap(list.binding.buttonEdit);
        // The count drops from 2 to 1 right away and the store no longer marks the word, so the
        // delete acts before any confirmation.
        tap(list.binding.listContent.getChildAt(1).findViewById(R.id.button_delete));
        assertEquals(1, list.binding.listContent.getAdapter().getItemCount());
        assertFalse(EditedDataManager.INSTANCE.isFavorite(word.getItemIdValue()));
        tap(list.binding.buttonOk);
        // Confirming with OK keeps the count at 1, so leaving edit mode neither undoes the
        // deletion nor brings the word back.
        assertEquals(1, list.binding.listContent.getAdapter().getItemCount());
    }

    @Test
    public void draggedRowDeletesItself() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 word = LannoVikItemManger.INSTANCE.currentItemValue();
        tap(learn.getBinding().buttonFavorite);
        // Opens the favourites list straight from an intent with the favourite level, without
        // going through the settings screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditedListActivity.class).putExtra(EditedListActivity.KEY, EditedItems.Level.favoriteLevel);
        EditedListActivity list = Robolectric.buildActivity(EditedListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(list.binding.buttonEdit);

        // the guide row is dragged by its handle below the saved word, then the word's delete button is tapped
        View row = list.binding.listContent.findViewHolderForAdapterPosition(0).itemView;
        View handle = row.findViewById(R.id.image_item_move);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The centre of the handle in window coordinates, which is what events sent to the decor
        // view use.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        View window = list.getWindow().getDecorView();
        // All events share one down time t, and each move is stamped 16 ms later than the last, so
        // they read as one continuous gesture.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight steps of a fifth of a row each move the finger 1.6 rows down; with a 100 px
            // row the last move is at y + 160, past the middle of the row below.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 5f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 8 * row.getHeight() / 5f, 0));
        // Gives the drop and the item move animation time to settle before position 0 is read
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View first = list.binding.listContent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(word.getContent(), ((TextView) first.findViewById(R.id.text_item)).getText().toString());

        tap(first.findViewById(R.id.button_delete));
        assertEquals(1, list.binding.listContent.getAdapter().getItemCount());
        // After the drag and the delete, only the guide item 1000001 is left, which shows the
        // delete removed the row at its new position.
        assertEquals(LannoVikItemManger.INSTANCE.findItemById(1000001).getContent(),
                ((TextView) list.binding.listContent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_item)).getText().toString());
    }

    @Test
    public void aFavouriteTakenOffTheCardIsNotOfferedForReview() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 word = LannoVikItemManger.INSTANCE.currentItemValue();
        tap(learn.getBinding().buttonFavorite);
        // A second tap on the same button clears the favourite again; the tap helper's wait keeps
        // the second tap from being dropped by the click gate.
        tap(learn.getBinding().buttonFavorite);
        assertFalse(EditedDataManager.INSTANCE.isFavorite(word.getItemIdValue()));

        // the settings screen fills its review list from the saved words
        tap(main.mActionBar.binding.btnSetting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
        // With no saved words the review list gets no adapter at all, and the empty view is shown
        // in its place.
        assertNull(((RecyclerView) settings.findViewById(R.id.list_field)).getAdapter());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.empty).getVisibility());
    }

    /** Taps and lets the click gates (100 ms shared, 300 ms per view) pass. */
    private static void tap(View view) {
        LaunchApp.tap(view);
        // 400 ms is longer than the 300 ms per-view gate, so two tap calls in a row on the same
        // button both register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Intent next() {
        // Takes the oldest recorded start request off the queue, or null if nothing was started
        // since the last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
