package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import lib.lannovik.data.user.UserDBHelper;
import net.lannovik.enth.LaunchApp;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Word-search time attack (job 20): the game opens as the hub's time-attack button starts it (an intent without extras)
 * with a board of words, and dragging a finger over one of them scores it and greys out its meaning.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAttackTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * The user database exists before any game opens (the main screen creates it). Created here on the main thread:
     * created lazily by the game's background category lookup while the screen's start reads a setting, its
     * UserDBHelper.onCreate (helper lock, then Setting lock) and Setting.queryStringValue (the reverse) deadlock.
     */
    @Before
    public void userDatabaseExists() {
        UserDBHelper.getInstance().getWritableDatabase();
    }

    /** Runs the main looper while background work goes on, until [done] or 10 s pass. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void aBoardIsLaidAndAFoundWordScores() throws Exception {
        AlphaCrossActivity game = Robolectric.buildActivity(AlphaCrossActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossActivity.class)).setup().get();
        CustomGridView grid = game.binding.quizPageFiled;
        Map<String, List<Pair<Integer, Integer>>> words = (Map) CustomGridView.Companion.getWordPositions(grid);
        waitFor(() -> !words.isEmpty() && game.binding.oddWordMeanList.getChildCount() > 0);
        assertFalse("no board was laid", CustomGridView.Companion.getGridCells(grid).isEmpty());
        assertFalse("no words on the board", words.isEmpty());

        Map.Entry<String, List<Pair<Integer, Integer>>> word = words.entrySet().iterator().next();
        int cell = grid.getWidth() / CustomGridView.Companion.getGridCells(grid).get(0).size();
        List<Pair<Integer, Integer>> cells = word.getValue();
        touch(grid, MotionEvent.ACTION_DOWN, cells.get(0), cell);
        touch(grid, MotionEvent.ACTION_MOVE, cells.get(cells.size() - 1), cell);
        touch(grid, MotionEvent.ACTION_UP, cells.get(cells.size() - 1), cell);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(game.get_viewModel().getCorrectWords().getValue().contains(word.getKey()));
        View row = game.getMeanViewMap().get(word.getKey().toLowerCase());
        assertNotNull(row);
        assertEquals(0.2f, row.getAlpha(), 0.001f);
        assertEquals(AlphaCrossActivity.Companion.scoreOf(word.getKey(), 1), game.getTotalScore());
    }

    private static void touch(View view, int action, Pair<Integer, Integer> rowCol, int cell) {
        long now = SystemClock.uptimeMillis();
        float x = rowCol.getSecond() * cell + cell / 2f, y = rowCol.getFirst() * cell + cell / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
