/*
 * Checks cover mode on the learning cards. The test picks cover in the action bar's mode dialog,
 * checks that the cover sheet becomes visible, collapsed, and placed in the upper half of the
 * window, then drags it down until it is hidden. It then steps to the next card and checks that
 * the mode is still cover and the sheet has collapsed over the new card again.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearnCardsTest.click;
import static lib.lannovik.learning.LearnCardsTest.drag;
import static lib.lannovik.learning.LearnCardsTest.launch;
import static lib.lannovik.learning.LearnCardsTest.shownCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cover mode: picked in the action bar's mode dialog, the cover sheet hides the card below its word until dragged away, and covers each next card again. */
@RunWith(RobolectricTestRunner.class)
public class CoverModeTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void coverHidesTheMeaningUntilDraggedAwayOnEveryCard() throws Exception {
        LearnFragment learn = launch();
        Item3 first = shownCard(learn, -1);
        MainActivity main = (MainActivity) learn.requireActivity();
        View sheet = learn.getBinding().layoutCover.getRoot();
        BottomSheetBehavior<?> cover = learn.getMBottomSheetBehavior();
        // Before cover mode is chosen, the sheet is not shown at all.
        assertEquals(View.GONE, sheet.getVisibility());

        click(main.mActionBar.binding.btnChangeMode);
        // The first child of the dialog's content view holds the mode radio buttons; the button
        // whose text equals the mode_cover string is clicked.
        ViewGroup modes = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup group = (ViewGroup) modes.getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).getText().equals(main.getString(R.string.mode_cover))) click(group.getChildAt(i));
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, cover.getState());
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        // The sheet's top edge must lie below the window's top and above the window's vertical
        // midpoint.
        assertTrue("the sheet covers the card below its word", at[1] > 0 && at[1] < main.getWindow().getDecorView().getHeight() / 2);

        // Drags from 10 px inside the sheet's top edge to 10 px above the bottom of the window,
        // far enough to hide the sheet.
        drag(main, sheet.getWidth() / 2f, at[1] + 10, main.getWindow().getDecorView().getHeight() - 10);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, cover.getState());

        click(learn.getBinding().learnNavigator.binding.buttonNext);
        // Passes the first card's id to shownCard after the next button has been tapped.
        shownCard(learn, first.itemId);
        // After half a second, the mode must still read "cover" and the sheet must be collapsed
        // over the new card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("cover", AppManager.INSTANCE.getMode());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, cover.getState());
    }
}
