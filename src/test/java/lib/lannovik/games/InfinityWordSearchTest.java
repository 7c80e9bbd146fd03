package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import lib.lannovik.data.user.UserDBHelper;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Infinite word search (job 21): finding every word of the first stage clears it and offers the review stage, which
 * opens with the stage number and lays its own board of words to find.
 */
@RunWith(RobolectricTestRunner.class)
public class InfinityWordSearchTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void clearedStageLeadsToTheReviewStage() throws Exception {
        // The main screen creates the user database before any game; made lazily during the game's start it deadlocks
        // (UserDBHelper.onCreate vs Setting.queryStringValue lock order).
        UserDBHelper.getInstance().getWritableDatabase();
        AlphaCrossInfinityActivity game = Robolectric.buildActivity(AlphaCrossInfinityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossInfinityActivity.class)).setup().get();
        Map<String, List<Pair<Integer, Integer>>> words = boardOf(game.binding.quizPageFiled);
        for (List<Pair<Integer, Integer>> cells : new ArrayList<>(words.values())) drag(game.binding.quizPageFiled, cells);
        waitFor(() -> game.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, game.binding.stageClearContainer.getRoot().getVisibility());
        assertEquals(words.size(), game.getCorrectCount());
        assertEquals(1, (int) game.getStage().getValue());
        assertEquals(View.VISIBLE, game.binding.stageClearContainer.reviewStage.getVisibility());

        game.binding.stageClearContainer.reviewStage.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertNotNull("the review stage was not started", started[0]);
        assertEquals(AlphaCrossReviewInfinityActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(1, started[0].getIntExtra("stage", -1));

        AlphaCrossReviewInfinityActivity review = Robolectric.buildActivity(AlphaCrossReviewInfinityActivity.class, started[0]).setup().get();
        Map<String, List<Pair<Integer, Integer>>> reviewWords = boardOf(review.binding.quizPageFiled);
        drag(review.binding.quizPageFiled, reviewWords.values().iterator().next());
        waitFor(() -> !review.getCorrectList().isEmpty());
        assertEquals(1, review.getCorrectList().size());
        assertEquals(1, review.get_viewModel().getCorrectWords().getValue().size());
    }

    /** The board's private state; the test reads where a word lies, as a player sees it. */
    private static Object field(View grid, String name) throws Exception {
        Field f = grid.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(grid);
    }

    /** Waits for the board of [grid] to be laid and returns its words with their cells. */
    private static Map<String, List<Pair<Integer, Integer>>> boardOf(View grid) throws Exception {
        Map<String, List<Pair<Integer, Integer>>> words = (Map) field(grid, "charDataMap");
        waitFor(() -> !words.isEmpty() && grid.getWidth() > 0);
        assertFalse("no words on the board", words.isEmpty());
        return words;
    }

    /** Drags a finger over [cells] of the grid, first to last. */
    private static void drag(View grid, List<Pair<Integer, Integer>> cells) throws Exception {
        int cell = (Integer) field(grid, "cellSize");
        touch(grid, MotionEvent.ACTION_DOWN, cells.get(0), cell);
        touch(grid, MotionEvent.ACTION_MOVE, cells.get(cells.size() - 1), cell);
        touch(grid, MotionEvent.ACTION_UP, cells.get(cells.size() - 1), cell);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void touch(View view, int action, Pair<Integer, Integer> rowCol, int cell) {
        long now = SystemClock.uptimeMillis();
        float x = rowCol.getSecond() * cell + cell / 2f, y = rowCol.getFirst() * cell + cell / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
