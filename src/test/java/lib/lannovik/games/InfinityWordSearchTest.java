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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.games.saves.UserDataManager;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The review stage cleared, its "next" goes back to the infinite game.
        for (List<Pair<Integer, Integer>> cells : new ArrayList<>(reviewWords.values())) drag(review.binding.quizPageFiled, cells);
        waitFor(() -> review.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE);
        review.binding.stageClearContainer.nextStage.performClick();
        assertTrue("next did not end the review stage", review.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    /**
     * A cleared stage is saved when the player leaves, and the game comes back at that stage; on the way a hint the
     * player has is used and the menu opens the pause dialog.
     */
    @Test
    public void aClearedStageIsSavedAndShownAgainAfterARestart() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase();
        SharedPreferenceManager.putInt("HAMMER_HINT", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // past a click of the test before (ViewExtensions.canClick)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlphaCrossInfinityActivity.class);
        ActivityController<AlphaCrossInfinityActivity> first = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, intent).setup();
        AlphaCrossInfinityActivity game = first.get();
        Map<String, List<Pair<Integer, Integer>>> words = boardOf(game.binding.quizPageFiled);
        game.binding.hint.performClick();
        waitFor(() -> SharedPreferenceManager.getInt("HAMMER_HINT", 1) < 1);
        assertTrue("the hammer was not used", SharedPreferenceManager.getInt("HAMMER_HINT", 1) < 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        game.binding.menuBtn.performClick();
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(game.getInfinityGamePauseDialogFragmentTag()) != null);
        assertNotNull("the menu opened no pause dialog", game.getSupportFragmentManager().findFragmentByTag(game.getInfinityGamePauseDialogFragmentTag()));
        game.dismissPauseDialog();

        for (List<Pair<Integer, Integer>> cells : new ArrayList<>(words.values())) drag(game.binding.quizPageFiled, cells);
        waitFor(() -> game.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE);
        int stage = game.getStage().getValue();
        first.pause().stop().destroy();
        waitFor(() -> UserDataManager.INSTANCE.getNewWordSearchData(game.saveFileName()) != null);
        assertEquals(stage, UserDataManager.INSTANCE.getNewWordSearchData(game.saveFileName()).getStage());

        AlphaCrossInfinityActivity again = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, intent).setup().get();
        waitFor(() -> again.binding.stageField.getText().toString().equals("Stage " + stage));
        assertEquals("Stage " + stage, again.binding.stageField.getText().toString());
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
