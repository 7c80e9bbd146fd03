package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import lib.lannovik.R;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.games.saves.UserDataManager;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Infinite word search (job 21): the first play from the hub with its tutorial, the stage and play time the hub shows,
 * every fifth cleared stage offering the review stage, and a cleared stage saved across a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfinityWordSearchTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * The first play from the hub: the hub says stage 1, the tutorial's worded Next moves through its pages to the level
     * picker, the game plays stage 1 and its clear screen says so and offers stage 2 (the review comes every fifth
     * stage); back in the hub, the stage is the one the game goes on with and the play time is the time played.
     */
    @Test
    public void theTutorialMovesOnAndTheHubShowsTheGamesStageAndPlayTime() throws Exception {
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        assertEquals("Stage 1", hub.binding.stage.getText().toString());
        Intent started = GamesHubTest.tapTile(hub.binding.infiniteContainer, hub.binding.infiniteText, R.string.game_choose_game_infinite);
        assertEquals(AlphaCrossInfinityActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AlphaCrossInfinityActivity> controller = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, started).setup();
        AlphaCrossInfinityActivity game = controller.get();

        waitFor(() -> shown(game, game.getTutorialDialogFragmentTag()) != null);
        View tutorial = shown(game, game.getTutorialDialogFragmentTag());
        assertNotNull("no tutorial on the first play", tutorial);
        int[] pages = {R.id.content1, R.id.content2, R.id.content3};
        int[] infos = {R.id.content_1_info, R.id.content_2_info, R.id.content_3_info};
        int[] texts = {R.string.game_infinity_tutorial_page_1, R.string.game_infinity_tutorial_page_2, R.string.game_infinity_tutorial_page_3};
        int[] counters = {R.id.content1_counter, R.id.content2_counter, R.id.content3_counter};
        for (int page = 0; page < pages.length; page++) {
            for (int other : pages) assertEquals("page " + page + " shows " + other, other == pages[page], tutorial.findViewById(other).isShown());
            TextView info = tutorial.findViewById(infos[page]);
            assertTrue(info.isShown() && info.getWidth() > 0);
            assertEquals(game.getString(texts[page]), info.getText().toString());
            assertEquals((page + 1) + "/" + pages.length, ((TextView) tutorial.findViewById(counters[page])).getText().toString());
            assertTrue(((TextView) tutorial.findViewById(R.id.next)).getText().length() > 0);
            Screenshots.save(tutorial.getRootView(), "infinity_tutorial_" + (page + 1));
            LaunchApp.tap(tutorial.findViewById(R.id.next));
        }
        waitFor(() -> shown(game, game.getTutorialDialogFragmentTag()) == null && shown(game, game.getChangeLevelDialogFragmentTag()) != null);
        assertNull("Next did not close the tutorial", shown(game, game.getTutorialDialogFragmentTag()));
        View levels = shown(game, game.getChangeLevelDialogFragmentTag());
        assertNotNull("the tutorial did not move on to the level picker", levels);
        // The picker lists the levels by name with the one played checked; a tapped level is checked and stored.
        RecyclerView levelList = levels.findViewById(R.id.word_levels);
        waitFor(() -> levelList.getChildCount() > 2 && checked(levelList).size() == 1);
        List<Integer> playing = checked(levelList);
        assertEquals("the level played is not the one checked", 1, playing.size());
        int other = playing.get(0) == 1 ? 2 : 1;
        assertTrue(((TextView) levelList.getChildAt(other).findViewById(R.id.level_name)).getText().length() > 0);
        Screenshots.save(levels.getRootView(), "infinity_level_picker");
        int before = UserDataManager.INSTANCE.getWordSearchInfinityCurrentLevel();
        LaunchApp.tap(levelList.getChildAt(other));
        waitFor(() -> checked(levelList).equals(java.util.Collections.singletonList(other)));
        assertEquals(java.util.Collections.singletonList(other), checked(levelList));
        assertNotEquals(before, UserDataManager.INSTANCE.getWordSearchInfinityCurrentLevel());
        LaunchApp.tap(levels.findViewById(R.id.ok));

        Map<String, List<Pair<Integer, Integer>>> words = settledBoardOf(game.binding.quizPageFiled);
        assertEquals("Stage 1", game.binding.stageField.getText().toString());
        Thread.sleep(2_000); // play time (the game clocks it with System.currentTimeMillis)
        for (List<Pair<Integer, Integer>> cells : new ArrayList<>(words.values())) drag(game.binding.quizPageFiled, cells);
        waitFor(() -> game.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE
                && game.binding.stageClearContainer.currentStage.getText().length() > 0);
        assertEquals("1", game.binding.stageClearContainer.currentStage.getText().toString());
        assertEquals("Stage 2", game.binding.stageClearContainer.nextStage.getText().toString());
        assertEquals(View.GONE, game.binding.stageClearContainer.reviewStage.getVisibility());
        // The clear screen lists the stage's words; a word's heart is stored and shown.
        RecyclerView cleared = game.binding.stageClearContainer.wordList;
        waitFor(() -> cleared.getChildCount() == words.size());
        assertEquals(words.size(), cleared.getChildCount());
        for (int i = 0; i < cleared.getChildCount(); i++) {
            String word = ((TextView) cleared.getChildAt(i).findViewById(R.id.word)).getText().toString();
            assertTrue(word, game.getQuizMap().containsKey(word.toLowerCase()));
        }
        Screenshots.save(game.getWindow().getDecorView(), "infinity_stage_clear");
        String first = ((TextView) cleared.getChildAt(0).findViewById(R.id.word)).getText().toString();
        int firstId = game.getQuizMap().get(first.toLowerCase()).getThird();
        LaunchApp.tap(cleared.getChildAt(0).findViewById(R.id.btn_favorite));
        waitFor(() -> cleared.getChildAt(0).findViewById(R.id.btn_favorite).isSelected());
        assertTrue(lib.lannovik.data.user.EditedDataManager.INSTANCE.isFavorite(firstId));
        assertTrue(cleared.getChildAt(0).findViewById(R.id.btn_favorite).isSelected());

        LaunchApp.tap(game.binding.stageClearContainer.nextStage);
        waitFor(() -> game.binding.stageField.getText().toString().equals("Stage 2"));
        assertEquals("Stage 2", game.binding.stageField.getText().toString());
        controller.pause().stop().destroy();
        // The pause's save is written on a background thread, and the game's loader deletes a save it reads half
        // written: it reads the save once a copy of it is whole at stage 2.
        waitFor(() -> stageOfWholeSave(game.saveFileName()) == 2);
        UserDataManager.NewWordSearchData[] saved = {UserDataManager.INSTANCE.getNewWordSearchData(game.saveFileName())};
        long played = saved[0].getDuration();
        assertTrue("played " + played, played >= 2_000 && played < 60_000);

        ChooseGameActivity again = Robolectric.buildActivity(ChooseGameActivity.class, hub.getIntent()).setup().get();
        waitFor(() -> again.binding.stage.getText().toString().equals("Stage 2"));
        assertEquals("Stage 2", again.binding.stage.getText().toString());
        assertEquals(String.format("0:%02d", played / 1000), again.binding.elapsedTime.getText().toString());
    }

    /** The fifth cleared stage offers the review stage, which opens with the stage number and lays its own board. */
    @Test
    public void theFifthClearedStageLeadsToTheReviewStage() throws Exception {
        GamesHubTest.clearTheClickThrottle();
        // The main screen creates the user database before any game; made lazily during the game's start it deadlocks
        // (UserDBHelper.onCreate vs Setting.queryStringValue lock order).
        UserDBHelper.getInstance().getWritableDatabase();
        AlphaCrossInfinityActivity game = Robolectric.buildActivity(AlphaCrossInfinityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossInfinityActivity.class)).setup().get();
        for (int stage = 1; stage <= 5; stage++) {
            Map<String, List<Pair<Integer, Integer>>> words = boardOf(game.binding.quizPageFiled);
            for (List<Pair<Integer, Integer>> cells : new ArrayList<>(words.values())) drag(game.binding.quizPageFiled, cells);
            waitFor(() -> game.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE);
            assertEquals(String.valueOf(stage), game.binding.stageClearContainer.currentStage.getText().toString());
            if (stage == 5) break;
            assertEquals(View.GONE, game.binding.stageClearContainer.reviewStage.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the last click (onThrottleClick)
            LaunchApp.tap(game.binding.stageClearContainer.nextStage);
            java.util.Set<String> cleared = new java.util.HashSet<>(words.keySet());
            waitFor(() -> game.binding.stageClearContainer.getRoot().getVisibility() != View.VISIBLE && !words.isEmpty() && !words.keySet().equals(cleared));
            assertEquals("Stage " + (stage + 1), game.binding.stageField.getText().toString());
        }
        assertEquals(6, (int) game.getStage().getValue());
        assertEquals(View.VISIBLE, game.binding.stageClearContainer.reviewStage.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LaunchApp.tap(game.binding.stageClearContainer.reviewStage);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertNotNull("the review stage was not started", started[0]);
        assertEquals(AlphaCrossReviewInfinityActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(6, started[0].getIntExtra("stage", -1));

        AlphaCrossReviewInfinityActivity review = Robolectric.buildActivity(AlphaCrossReviewInfinityActivity.class, started[0]).setup().get();
        Map<String, List<Pair<Integer, Integer>>> reviewWords = boardOf(review.binding.quizPageFiled);
        drag(review.binding.quizPageFiled, reviewWords.values().iterator().next());
        waitFor(() -> !review.getCorrectList().isEmpty());
        assertEquals(1, review.getCorrectList().size());
        assertEquals(1, review.get_viewModel().getCorrectWords().getValue().size());
        // The review stage cleared, its "next" goes back to the infinite game.
        for (List<Pair<Integer, Integer>> cells : new ArrayList<>(reviewWords.values())) drag(review.binding.quizPageFiled, cells);
        waitFor(() -> review.binding.stageClearContainer.getRoot().getVisibility() == View.VISIBLE);
        // The review's words are listed one a row, each word above its meanings.
        RecyclerView list = review.binding.stageClearContainer.wordList;
        waitFor(() -> list.getChildCount() > 1);
        assertTrue("no words listed", list.getChildCount() > 1);
        View row = list.getChildAt(0);
        TextView word = row.findViewById(R.id.word), meanings = row.findViewById(R.id.meanings);
        assertTrue(word.getWidth() > 0 && word.getText().length() > 0 && row.getHeight() < list.getHeight());
        assertTrue("word and meanings overlap", meanings.getText().length() == 0 || meanings.getTop() >= word.getBottom());
        assertTrue(list.getChildAt(1).getTop() >= row.getBottom());
        Screenshots.save(review.getWindow().getDecorView(), "infinity_review_stage_clear");
        review.binding.stageClearContainer.nextStage.performClick();
        assertTrue("next did not end the review stage", review.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    /** The rows of [levels] whose box is checked. */
    private static List<Integer> checked(RecyclerView levels) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < levels.getChildCount(); i++)
            if (((android.widget.CheckBox) levels.getChildAt(i).findViewById(R.id.level_check)).isChecked()) rows.add(i);
        return rows;
    }

    /** The view of the dialog fragment under [tag] while it shows, else null. */
    private static View shown(AlphaCrossInfinityActivity game, String tag) {
        DialogFragment f = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getView();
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
        waitFor(() -> stageOfWholeSave(game.saveFileName()) == stage);
        assertEquals(stage, UserDataManager.INSTANCE.getNewWordSearchData(game.saveFileName()).getStage());

        AlphaCrossInfinityActivity again = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, intent).setup().get();
        waitFor(() -> again.binding.stageField.getText().toString().equals("Stage " + stage));
        assertEquals("Stage " + stage, again.binding.stageField.getText().toString());

        // Another level chosen from the pause goes on from its own save: it has none, so from stage 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LaunchApp.tap(again.binding.menuBtn);
        waitFor(() -> shown(again, again.getInfinityGamePauseDialogFragmentTag()) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the menu's click (onThrottleClick)
        LaunchApp.tap(shown(again, again.getInfinityGamePauseDialogFragmentTag()).findViewById(R.id.select_level));
        waitFor(() -> shown(again, again.getChangeLevelDialogFragmentTag()) != null);
        View picker = shown(again, again.getChangeLevelDialogFragmentTag());
        RecyclerView levels = picker.findViewById(R.id.word_levels);
        waitFor(() -> levels.getChildCount() > 2 && checked(levels).size() == 1);
        int other = checked(levels).get(0) == 1 ? 2 : 1;
        LaunchApp.tap(levels.getChildAt(other));
        waitFor(() -> checked(levels).equals(java.util.Collections.singletonList(other)));
        LaunchApp.tap(picker.findViewById(R.id.ok));
        waitFor(() -> again.binding.stageField.getText().toString().equals("Stage 1"));
        assertEquals("Stage 1", again.binding.stageField.getText().toString());
    }

    /** The board's private state; the test reads where a word lies, as a player sees it. */
    private static Object field(View grid, String name) throws Exception {
        Field f = grid.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(grid);
    }

    /** Waits for the board of [grid] to be laid and returns its words with their cells. */
    /** The board once the game has stopped laying it (it may be laid again as the start settles). */
    private static Map<String, List<Pair<Integer, Integer>>> settledBoardOf(View grid) throws Exception {
        Object laid;
        do {
            laid = field(grid, "charDataMap");
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        } while (laid != field(grid, "charDataMap"));
        return boardOf(grid);
    }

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

    /** The stage of a level's save read from a copy of the file, or -1 while the file is missing or not yet whole. */
    private static int stageOfWholeSave(String fileName) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "saves"), fileName).toPath());
            try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
                return new com.squareup.moshi.Moshi.Builder().add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
                        .adapter(UserDataManager.NewWordSearchData.class).fromJson(okio.Okio.buffer(okio.Okio.source(in))).getStage();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
