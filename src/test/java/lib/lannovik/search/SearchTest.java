/*
 * Drives word search from the launched main screen. The action bar's search button opens the
 * drawer fragment, typing fills its results list, and row polls that list until the wanted word
 * appears. Tapping a row records a start of ContentPopupActivity, which each test builds itself
 * from the recorded intent.
 */
package lib.lannovik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.editedlist.ContentPopupActivity;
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
 * Search words (job 6): the action bar's search opens the drawer, typing lists matching words with the match drawn in
 * a colour that reads on the white drawer, a result opens the word popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void typedWordIsFoundAndOpensThePopup() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LaunchApp.tap(main.mActionBar.binding.btnSearch);
        // Advancing the main looper 400 ms lets the drawer fragment be added before it is looked
        // up in field_search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SearchDrawerFragment drawer = (SearchDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.field_search);

        EditText edit = drawer.requireView().findViewById(R.id.edit_search);
        RecyclerView list = drawer.requireView().findViewById(R.id.recycler_search);
        // Setting the text starts the search; the list fills later, which is what row waits for.
        edit.setText("cat");
        View row = row(list, "cat");
        Spanned word = (Spanned) ((TextView) row.findViewById(R.id.text_content)).getText();
        ForegroundColorSpan[] match = word.getSpans(0, word.length(), ForegroundColorSpan.class);
        assertEquals(1, match.length);
        // The span must cover exactly the three letters of the typed text, no more.
        assertEquals(3, word.getSpanEnd(match[0]) - word.getSpanStart(match[0]));
        // The highlight colour needs a contrast ratio of at least 3 against white.
        assertTrue("the match does not read on the white drawer", ColorUtils.calculateContrast(match[0].getForegroundColor(), Color.WHITE) >= 3);
        Screenshots.save(main.getWindow().getDecorView(), "search_cat");

        LaunchApp.tap(row.findViewById(R.id.layout_item));
        // Robolectric records the started intent instead of opening the activity, so the popup is
        // built from that intent by hand.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentPopupActivity.class.getName(), popup.getComponent().getClassName());
        ContentPopupActivity shown = Robolectric.buildActivity(ContentPopupActivity.class, popup).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The popup must show the tapped word, not another result.
        assertEquals("cat", shown.getCurrentItem().getContent());
        assertEquals(shown.getString(R.string.search_result_popup_title), shown.binding.title.getText().toString());
    }

    /** A swipe up on the "eat" card, started on its example sentence, scrolls the card to the word's origin. */
    @Test
    public void theWordCardScrollsToItsOrigin() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LaunchApp.tap(main.mActionBar.binding.btnSearch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.field_search).requireView();
        ((EditText) drawer.findViewById(R.id.edit_search)).setText("eat");
        LaunchApp.tap(row(drawer.findViewById(R.id.recycler_search), "eat").findViewById(R.id.layout_item));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentPopupActivity popup = Robolectric.buildActivity(ContentPopupActivity.class, open).setup().get();
        // A full second on the looper lets the popup lay out its card before the card's position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View card = popup.findViewById(R.id.scroll_view), origin = popup.findViewById(R.id.item_infobox_origin1);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The drag starts at the card's horizontal centre and 80 percent of the way down its
        // height. For example, a card at y 100 that is 900 pixels tall gives a start at y 820.
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() * 0.8f;
        View window = popup.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Events go to the decor view so the popup's whole touch handling runs, as it would for a
        // real finger.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 60 pixels, 20 ms apart, plus the release at 120 ms make a 300-pixel upward
        // drag.
        for (int i = 1; i <= 5; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Idling 600 ms lets any fling or scroll settle before the offsets are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screenshots.save(window, "search_eat_origin");
        assertTrue("the card did not scroll", card.getScrollY() > 0);
        Rect shown = new Rect();
        // A visible rect as tall as the origin view means the view is wholly on screen, not just
        // partly.
        assertTrue("the origin is not in sight", origin.isShown() && origin.getLocalVisibleRect(shown) && shown.height() == origin.getHeight());
    }

    /** The list's row whose word reads [text], once the search has listed it. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // Polls up to 50 rounds, each sleeping and advancing the looper 100 ms. The text is
        // matched with contentEquals so styled text counts; no match by then fails the test.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView word = list.getChildAt(j).findViewById(R.id.text_content);
                if (text.contentEquals(word.getText())) return list.getChildAt(j);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
