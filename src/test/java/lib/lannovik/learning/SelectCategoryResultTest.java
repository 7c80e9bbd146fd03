/*
 * Robolectric tests for choosing a category. Two of them send a SelectCategoryResult through an
 * Intent that is written to a Parcel and rebuilt, then check that each subtype keeps its values.
 * The screen tests start from LearnCardsTest.launch, click the learn tab's category group, and
 * build SelectCategoryActivity from the Intent the shadow application recorded. The row and
 * dialogList helpers drive its lists and dialogs by polling the main looper until views appear.
 * The first screen test hands the screen's result back to the learn activity and checks the new
 * card. The other marks many favourites and checks that the paged item dialog lists each of them
 * exactly once after scrolling.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearnCardsTest.click;
import static lib.lannovik.learning.LearnCardsTest.shownCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lib.lannovik.R;
import lib.lannovik.category.SelectCategoryActivity;
import lib.lannovik.category.SelectCategoryResult;
import lib.lannovik.category.dialog.CategoryItem;
import lib.lannovik.category.dialog.CategoryItemAdapter;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.EditedDataManager;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Choosing a category (job 3): the category screen returns its choice under the "result" extra, which
 * LearnFragment's contract reads back; the study order (first category first) and the learn level survive.
 * From the learn tab's category pill, a category ticked in the study list and started from the save dialog
 * (closed once with Back, which must not crash) gives the learn tab that category's cards. A category's item count
 * lists its words; a word card's More shows its examples.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectCategoryResultTest {

    /**
     * Marshals the whole Intent, not just the extra, so the result goes through its Parcelable
     * code as it would between processes instead of being read back from the same object.
     */
    private static SelectCategoryResult roundTrip(SelectCategoryResult result) {
        Intent data = new Intent().putExtra("result", result);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would begin reading after the
        // written data.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The Parcel is returned to the pool once the Intent has been read from it.
        parcel.recycle();
        // This must be set before getParcelableExtra, so the extras Bundle can load
        // SelectCategoryResult's subtypes when it unparcels.
        back.setExtrasClassLoader(SelectCategoryResult.class.getClassLoader());
        return back.getParcelableExtra("result", SelectCategoryResult.class);
    }

    @Test
    public void studyChoiceKeepsOrderAndProgressFlag() {
        // The cast also checks that the subtype survives; a different subtype coming back would
        // throw ClassCastException and fail the test.
        SelectCategoryResult.Study back = (SelectCategoryResult.Study) roundTrip(
                new SelectCategoryResult.Study(Arrays.asList(800, 50, 100), true));
        // The IDs are deliberately out of numeric order, so any sorting along the way would fail
        // this equality.
        assertEquals(Arrays.asList(800, 50, 100), back.getCategoryIds());
        assertEquals(true, back.getSrsType());
    }

    @Test
    public void learnLevelChoiceKeepsLevel() {
        SelectCategoryResult.LearnLevel back = (SelectCategoryResult.LearnLevel) roundTrip(new SelectCategoryResult.LearnLevel(2));
        assertEquals(2, back.getLevel());
    }

    @BeforeClass
    public static void beforeClass() {
        // Installed once, before any test in the class runs.
        LaunchApp.installUncaughtHandler();
    }

    /** The list's row whose text view [id] reads [text], once the list has loaded. */
    static View row(RecyclerView list, int id, String text) throws InterruptedException {
        // Polls up to 100 times, idling the main looper and then sleeping 50 ms each time, before
        // giving up with an AssertionError. Only the children that are currently laid out are
        // searched, so a row scrolled out of view is not found.
        for (int tries = 0; tries < 100; tries++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(id);
                // contentEquals compares the text as a CharSequence, so styled or spanned text
                // still matches.
                if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Waits for the fragment tagged SelectCategoryDialogFragment to exist and to have its view,
     * then returns that dialog's list. If the fragment never appears within the tries, the lookup
     * below throws and the test fails.
     */
    static RecyclerView dialogList(SelectCategoryActivity screen) throws InterruptedException {
        DialogFragment dialog = null;
        // Both conditions are needed, because a fragment can already be added while its view has
        // not been created yet.
        for (int tries = 0; tries < 100 && (dialog == null || dialog.getView() == null); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SelectCategoryDialogFragment");
        }
        return dialog.requireView().findViewById(R.id.recycler_view);
    }

    @Test
    @Config(application = net.lannovik.enth.Application.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenCategoryCardsShowOnTheLearnTab() throws Exception {
        // Crashes are collected instead of being rethrown, so the check at the end can report all
        // of them together.
        List<Throwable> crashes = new ArrayList<>();   // what would end the app on its main thread
        // Robolectric runs the test on the main looper's thread, so this handler catches what the
        // app's main thread would throw.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        LearnFragment learn = LearnCardsTest.launch();
        // Keeps the card shown before the choice; its itemId is passed back to shownCard once the
        // result arrives.
        Item3 shown = shownCard(learn, -1);
        click(learn.getBinding().groupCategory);
        // In Robolectric the click only records the Intent; the next lines build the real activity
        // from it, keeping its extras.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectCategoryActivity.class.getName(), opened.getComponent().getClassName());
        SelectCategoryActivity screen = Robolectric.buildActivity(SelectCategoryActivity.class, opened).setup().get();
        // f0 is the first tab page's fragment; the favourites test reads f1 after tapping the
        // second tab.
        RecyclerView studyList = screen.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        // the category being studied shows how far it is done, in per cent
        TextView progress = row(studyList, R.id.txt_title, learn.getBinding().textCategory.getText().toString()).findViewById(R.id.txt_progress);
        assertEquals("20% done", progress.getText().toString());

        String exam = "คำศัพท์สำหรับเตรียมสอบ";
        // its item count lists the category's words under their number
        LaunchApp.tap(row(studyList, R.id.txt_title, exam).findViewById(R.id.txt_tag));
        // Uses the same polling as dialogList, but for the item-count dialog.
        DialogFragment items = null;
        for (int tries = 0; tries < 100 && (items == null || items.getView() == null); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            items = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CategoryItemsDialogFragment");
        }
        RecyclerView words = items.requireView().findViewById(R.id.recycler_view);
        // Called only to wait: it throws unless a row counting 4 words shows up, and its return
        // value is ignored.
        row(words, R.id.txt_count, "4 words");
        for (String word : new String[] {"improve", "decision", "environment", "achieve"}) assertEquals(View.VISIBLE, row(words, R.id.txt_content, word).getVisibility());
        Screenshots.save(items.requireDialog().getWindow().getDecorView(), "category_items");
        LaunchApp.tap(items.requireView().findViewById(R.id.btn_close));
        // Close must remove the fragment from the manager, not just hide it, before the study list
        // is used again.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("CategoryItemsDialogFragment"));

        // Ticks the category in the study list before saving.
        click(row(studyList, R.id.txt_title, exam));
        click(screen.findViewById(R.id.btn_save));
        // btn_return is looked up from the list's root view because it lives in the dialog's
        // window, not in the activity's.
        click(dialogList(screen).getRootView().findViewById(R.id.btn_return));
        click(screen.findViewById(R.id.btn_save));
        // Choosing the category in the save dialog ends the screen, which must then report
        // RESULT_OK.
        click(row(dialogList(screen), R.id.txt_title, exam));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Results are not carried between activities here on their own; receiveResult delivers the
        // screen's result Intent, matched to the request by the Intent that was started.
        shadowOf(learn.requireActivity()).receiveResult(opened, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Item3 card = shownCard(learn, shown.itemId);
        assertEquals(800, card.getCategoryId());
        assertEquals(exam, learn.getBinding().textCategory.getText().toString());
        // More opens the word's details: its examples stand one under another
        View word = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        LaunchApp.tap(word.findViewById(R.id.button_more_word));
        View example = word.findViewById(R.id.item_example1), above = word.findViewById(R.id.field_switch_example);
        // Passing true scrolls the enclosing parents at once, so the two views have their real
        // positions before they are compared.
        example.requestRectangleOnScreen(new Rect(0, 0, example.getWidth(), example.getHeight()), true);   // scrolled to, as a user does
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of each array is the y coordinate. For example, a switch at y 400 with height 48
        // needs the example at y 448 or lower.
        int[] at = new int[2], aboveAt = new int[2];
        example.getLocationInWindow(at);
        above.getLocationInWindow(aboveAt);
        assertTrue(example.isShown() && ((TextView) example.findViewById(R.id.text_example)).length() > 0);
        assertTrue("the examples lie over the switch", at[1] >= aboveAt[1] + above.getHeight());
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_word_details");
        // An empty list prints as "[]", so any collected crash shows up in the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** More favourites than the list's first load (24 words): the favourites' item count lists each of them once. */
    @Test
    @Config(application = net.lannovik.enth.Application.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manyFavouritesListEachWordOnce() throws Exception {
        LearnFragment learn = LearnCardsTest.launch();
        int marked = 0;
        // Visits up to 100 items in each of six categories. marked counts every visit, including
        // items that were already favourites, because the isFavorite check only skips the toggle.
        for (int category : new int[] {50, 100, 800, 2000, 2001, 9000})
            for (Item3 item : LannoVikItemManger.INSTANCE.getItemsByCategory(category, 100)) {
                if (!EditedDataManager.INSTANCE.isFavorite(item.getItemIdValue())) EditedDataManager.INSTANCE.toggleFavorite(item);
                marked++;
            }
        click(learn.getBinding().groupCategory);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SelectCategoryActivity screen = Robolectric.buildActivity(SelectCategoryActivity.class, opened).setup().get();
        // Index 1 is the second tab, whose page is the f1 fragment read below.
        LaunchApp.tap(((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView levels = screen.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.recycler_view);
        // The favourites row is found by its count text, formatted from str_items with marked, so
        // this lookup also checks the count.
        View favourites = row(levels, R.id.txt_tag, screen.getString(R.string.str_items, marked));
        LaunchApp.tap(favourites.findViewById(R.id.txt_tag));
        DialogFragment items = null;
        for (int tries = 0; tries < 100 && (items == null || items.getView() == null); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            items = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CategoryItemsDialogFragment");
        }
        RecyclerView words = items.requireView().findViewById(R.id.recycler_view);
        CategoryItemAdapter adapter = (CategoryItemAdapter) words.getAdapter();
        // Each of the 40 rounds scrolls to the last position the adapter has, which lets the next
        // page load; getItemCount grows as new pages arrive.
        for (int tries = 0; tries < 40; tries++) {   // scrolled to its end, as a user does, until nothing more loads
            words.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Integer> shown = new ArrayList<>();
        // Only Normal entries carry word IDs; other CategoryItem types are skipped.
        for (CategoryItem item : adapter.snapshot().getItems())
            if (item instanceof CategoryItem.Normal) shown.add(((CategoryItem.Normal) item).getItemId());
        // A distinct count equal to marked means no word is missing, and the list size equal to
        // marked means none is repeated; together they show each word appears once.
        assertEquals(marked, new HashSet<>(shown).size());
        assertEquals(marked, shown.size());
    }
}
