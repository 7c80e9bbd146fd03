package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import androidx.fragment.app.DialogFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import kotlin.Pair;
import kotlin.Triple;
import lib.lannovik.R;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.ShadowAdvertisingIdClient;
import lib.lannovik.data.user.UserDBHelper;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
    public void userDatabaseExists() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase();
        GamesHubTest.clearTheClickThrottle();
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

    /**
     * A whole game as a player plays it: the tutorial is read and the clock starts, a hammer hint marks a letter, the
     * pause holds the clock, a found word scores, and at time-out the continue offer runs out into the result, whose
     * score is kept as the best and submitted to the leaderboard (Firestore's UserScores).
     */
    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // for the screenshot
    public void aGameRunsToItsResultWithAHintAndAPause() throws Exception {
        LaunchApp.startServers();
        SharedPreferenceManager.putInt("HAMMER_HINT", 2);
        SharedPreferenceManager.putString("GAME_NICK", "Tester");
        AlphaCrossActivity game = Robolectric.buildActivity(AlphaCrossActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossActivity.class)).setup().get();
        Map<String, List<Pair<Integer, Integer>>> words = (Map) CustomGridView.Companion.getWordPositions(game.binding.quizPageFiled);
        waitFor(() -> !words.isEmpty() && dialog(game, "TutorialDialogFragment") != null);
        View tutorial = dialog(game, "TutorialDialogFragment");
        for (int page = 0; page < 3; page++) { tutorial.findViewById(R.id.text_view27).performClick(); idle(300); }
        tutorial.findViewById(R.id.close).performClick();
        idle(2500);
        String clock = game.binding.watchField.getText().toString();
        assertTrue(clock, clock.startsWith("00:00:5"));

        game.binding.hint.performClick();
        waitFor(() -> cellsHinted(game) == 1);
        assertEquals(1, cellsHinted(game));
        assertEquals(1, SharedPreferenceManager.getInt("HAMMER_HINT", 0));

        game.binding.menuBtn.performClick();
        idle(500);
        clock = game.binding.watchField.getText().toString();
        idle(3000);
        assertEquals("the clock ran during the pause", clock, game.binding.watchField.getText().toString());
        dialog(game, "CrosswordGamePauseDialogFragment").findViewById(R.id.close).performClick();
        idle(1500);
        assertNotEquals(clock, game.binding.watchField.getText().toString());

        List<Pair<Integer, Integer>> cells = words.values().iterator().next();
        int cell = game.binding.quizPageFiled.getWidth() / CustomGridView.Companion.getGridCells(game.binding.quizPageFiled).get(0).size();
        touch(game.binding.quizPageFiled, MotionEvent.ACTION_DOWN, cells.get(0), cell);
        touch(game.binding.quizPageFiled, MotionEvent.ACTION_MOVE, cells.get(cells.size() - 1), cell);
        touch(game.binding.quizPageFiled, MotionEvent.ACTION_UP, cells.get(cells.size() - 1), cell);
        idle(500);
        long score = game.getTotalScore();
        assertTrue(score > 0);

        for (int i = 0; i < 130 && dialog(game, "CrosswordGameContinueDialogFragment") == null; i++) idle(500);
        assertNotNull("no continue offer at time-out", dialog(game, "CrosswordGameContinueDialogFragment"));
        // The offer promises the seconds its ad gives (AlphaCrossExtendRewardListener adds continueTime).
        assertEquals(game.getString(R.string.game_time_attack_continue_plus_second, game.config.continueTime()),
                ((android.widget.TextView) dialog(game, "CrosswordGameContinueDialogFragment").findViewById(R.id.textView18)).getText().toString());
        idle(6_000);
        waitFor(() -> dialog(game, "CrosswordGameResultDialogFragment") != null && SharedPreferenceManager.getInt("BEST_SCORE", 0) > 0
                && !FirebaseFirestore.getInstance().collection("UserScores").get().getResult().getDocuments().isEmpty());
        assertNotNull("no result screen", dialog(game, "CrosswordGameResultDialogFragment"));
        assertEquals(score, SharedPreferenceManager.getInt("BEST_SCORE", 0));
        DocumentSnapshot submitted = FirebaseFirestore.getInstance().collection("UserScores").get().getResult().getDocuments().get(0);
        assertEquals("Tester", submitted.getString("nick"));
        assertEquals(score, (long) submitted.getLong("score"));
        // The game fetched its resources from the resource server (GameResourceDownloader).
        assertTrue(new java.io.File(SharedPreferenceManager.getString("word_search_bgm", "")).isFile());
        View result = dialog(game, "CrosswordGameResultDialogFragment");
        Screenshots.save(result.getRootView(), "time_attack_result");
        LaunchApp.tap(result.findViewById(R.id.go_to_home));
        assertTrue("Home did not end the game", game.isFinishing());
    }

    /**
     * A new best submitted as the result screen submits it replaces the player's earlier score on this app's board
     * only: the score the same nickname has on another app's board (the same UserScores collection) stays.
     */
    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    public void aNewBestKeepsTheScoreOnAnotherAppsBoard() throws Exception {
        com.google.firebase.firestore.CollectionReference scores = FirebaseFirestore.getInstance().collection("UserScores");
        Map<String, Object> other = new java.util.HashMap<>();
        other.put("score", 500);
        other.put("nick", "Rival");
        other.put("time", 60000L);
        other.put("package", "net.lannovik.other");
        other.put("leaderBoardVersion", 1);
        scores.add(other);
        try {
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    ScoreConn.INSTANCE.submitScore(new LeaderBoardActivity.ScoreData(0, 120, 3, 2, 60000L, "Rival", "", null, false, 0), done));
            List<String> kept = new java.util.ArrayList<>();
            for (DocumentSnapshot d : scores.whereEqualTo("nick", "Rival").get().getResult().getDocuments())
                kept.add(d.getString("package") + ":" + d.getLong("score"));
            java.util.Collections.sort(kept);
            assertEquals(java.util.Arrays.asList(RuntimeEnvironment.getApplication().getPackageName() + ":120", "net.lannovik.other:500"), kept);
        } finally {
            for (DocumentSnapshot d : scores.whereEqualTo("nick", "Rival").get().getResult().getDocuments()) d.getReference().delete();
        }
    }

    /** A thunder below the five is refilled once six hours have passed since the last one, and the button shows it. */
    @Test
    public void aThunderIsRefilledAfterSixHours() throws Exception {
        SharedPreferenceManager.putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false);
        SharedPreferenceManager.putInt("THUNDER_HINT", 2);
        SharedPreferenceManager.putLong("THUNDER_LAST_UPDATE_TIME", System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        AlphaCrossActivity game = Robolectric.buildActivity(AlphaCrossActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossActivity.class)).setup().get();
        waitFor(() -> SharedPreferenceManager.getInt("THUNDER_HINT", 0) == 3);
        idle(1000);
        assertEquals(3, SharedPreferenceManager.getInt("THUNDER_HINT", 0));
        assertEquals("3", ((android.widget.TextView) game.binding.longHint.findViewById(R.id.count_field)).getText().toString());
    }

    /** With no hammer left, the hammer opens the reward offer; its ad, watched at the first try, gives three. */
    @Test
    public void anEmptyHammerOffersTheRewardAdWhichGivesThree() throws Exception {
        SharedPreferenceManager.putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false);
        AlphaCrossActivity game = Robolectric.buildActivity(AlphaCrossActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlphaCrossActivity.class)).setup().get();
        idle(1000);
        game.binding.hint.performClick();
        Intent offer = shadowOf(game).getNextStartedActivity();
        assertEquals(GameHintRewardActivity.class.getName(), offer.getComponent().getClassName());
        GameHintRewardActivity reward = Robolectric.buildActivity(GameHintRewardActivity.class, offer).setup().get();
        reward.findViewById(R.id.show_ad).performClick();
        waitFor(() -> SharedPreferenceManager.getInt("HAMMER_HINT", 0) == 3);
        assertEquals(3, SharedPreferenceManager.getInt("HAMMER_HINT", 0));
        assertEquals("3", ((android.widget.TextView) game.binding.hint.findViewById(R.id.count_field)).getText().toString());
    }

    /**
     * The thunder of a time attack started from the hub: each use lights a whole word and the button counts down; with
     * both used it shows 0, and the next tap offers the reward ad, whose reward of two the button shows.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // for the screenshot
    public void theThunderCountFollowsItsUseAndAnEmptyThunderOffersTheReward() throws Exception {
        SharedPreferenceManager.putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false);
        SharedPreferenceManager.putInt("THUNDER_HINT", 2);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.timeAttack, (android.widget.TextView) hub.binding.linearLayout10.getChildAt(0), R.string.game_choose_game_time_attack);
        assertEquals(AlphaCrossActivity.class.getName(), started.getComponent().getClassName());
        AlphaCrossActivity game = Robolectric.buildActivity(AlphaCrossActivity.class, started).setup().get();
        Map<String, List<Pair<Integer, Integer>>> words = (Map) CustomGridView.Companion.getWordPositions(game.binding.quizPageFiled);
        waitFor(() -> !words.isEmpty() && game.binding.quizPageFiled.getWidth() > 0);
        android.widget.TextView count = game.binding.longHint.findViewById(R.id.count_field);
        assertEquals("2", count.getText().toString());
        for (int left = 1; left >= 0; left--) {
            int hinted = cellsHinted(game), expected = left;
            LaunchApp.tap(game.binding.longHint);
            waitFor(() -> SharedPreferenceManager.getInt("THUNDER_HINT", -1) == expected && !game.binding.quizPageFiled.getHintInProgress().get());
            assertEquals(expected, SharedPreferenceManager.getInt("THUNDER_HINT", -1));
            assertEquals(String.valueOf(expected), count.getText().toString());
            assertTrue("the thunder lit no word", cellsHinted(game) > hinted);
            idle(1000);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        LaunchApp.tap(game.binding.longHint);
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an empty thunder offered nothing", offer);
        assertEquals(GameHintRewardActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(GameHintEvent.Type.LINE_HINT.ordinal(), offer.getIntExtra("HINT_TYPE", -1));
        GameHintRewardActivity reward = Robolectric.buildActivity(GameHintRewardActivity.class, offer).setup().get();
        Screenshots.save(reward.getWindow().getDecorView(), "time_attack_hint_offer");
        LaunchApp.tap(reward.findViewById(R.id.show_ad));
        waitFor(() -> SharedPreferenceManager.getInt("THUNDER_HINT", 0) == 2);
        assertEquals(2, SharedPreferenceManager.getInt("THUNDER_HINT", 0));
        assertEquals("2", count.getText().toString());
    }

    /**
     * The pause of a time attack started from the hub lists the word levels by name with the chosen one checked; a
     * tapped level is added to the chosen ones, as in the game settings, shows checked and in the summary, and the
     * game restarts with it on close.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // for the screenshot
    public void thePauseListsTheWordLevelsAndStoresAChoice() throws Exception {
        SharedPreferenceManager.putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.timeAttack, (android.widget.TextView) hub.binding.linearLayout10.getChildAt(0), R.string.game_choose_game_time_attack);
        org.robolectric.android.controller.ActivityController<AlphaCrossActivity> controller = Robolectric.buildActivity(AlphaCrossActivity.class, started).setup();
        androidx.recyclerview.widget.RecyclerView levels = pauseLevels(controller.get());
        assertEquals(1, chosen(levels).size());
        int first = chosen(levels).get(0), other = first == 1 ? 2 : 1;
        String name = ((android.widget.TextView) levels.getChildAt(other).findViewById(R.id.category_name)).getText().toString();
        assertTrue(name.length() > 0);
        String firstName = ((android.widget.TextView) levels.getChildAt(first).findViewById(R.id.category_name)).getText().toString();
        assertEquals(firstName, ((android.widget.TextView) levels.getRootView().findViewById(R.id.text_view20)).getText().toString());
        Screenshots.save(levels.getRootView(), "time_attack_pause_word_levels");
        LaunchApp.tap(levels.getChildAt(other));
        waitFor(() -> SharedPreferenceManager.getString("DEFAULT_CATEGORY", "").contains(name));
        assertTrue(SharedPreferenceManager.getString("DEFAULT_CATEGORY", "").contains(name));
        // The tapped level shows checked and in the summary at once.
        waitFor(() -> chosen(levels).size() == 2);
        assertEquals(java.util.Arrays.asList(Math.min(first, other), Math.max(first, other)), chosen(levels));
        String summary = ((android.widget.TextView) levels.getRootView().findViewById(R.id.text_view20)).getText().toString();
        assertTrue(summary, summary.contains(firstName) && summary.contains(name));
        Screenshots.save(levels.getRootView(), "time_attack_pause_level_chosen");
        AlphaCrossActivity game = controller.get();
        idle(1000);
        LaunchApp.tap(dialog(game, "CrosswordGamePauseDialogFragment").findViewById(R.id.close));
        waitFor(() -> controller.get() != game);
        assertNotEquals("closing did not restart the game", game, controller.get());
        androidx.recyclerview.widget.RecyclerView again = pauseLevels(controller.get());
        assertEquals(java.util.Arrays.asList(Math.min(first, other), Math.max(first, other)), chosen(again));
        String both = ((android.widget.TextView) again.getRootView().findViewById(R.id.text_view20)).getText().toString();
        assertTrue(both, both.contains(firstName) && both.contains(name));
    }

    /** Opens the pause of [game] and its word levels; the list once it shows them. */
    private static androidx.recyclerview.widget.RecyclerView pauseLevels(AlphaCrossActivity game) throws Exception {
        waitFor(() -> game.binding.quizPageFiled.getWidth() > 0);
        idle(1000);
        Screenshots.save(game.getWindow().getDecorView(), "time_attack_game");
        LaunchApp.tap(game.binding.menuBtn);
        waitFor(() -> dialog(game, "CrosswordGamePauseDialogFragment") != null);
        View pause = dialog(game, "CrosswordGamePauseDialogFragment");
        LaunchApp.tap(pause.findViewById(R.id.category));
        androidx.recyclerview.widget.RecyclerView levels = pause.findViewById(R.id.category_group);
        waitFor(() -> levels.getChildCount() > 2 && !chosen(levels).isEmpty());
        return levels;
    }

    /** The rows of [levels] whose box is checked. */
    private static List<Integer> chosen(androidx.recyclerview.widget.RecyclerView levels) {
        List<Integer> rows = new java.util.ArrayList<>();
        for (int i = 0; i < levels.getChildCount(); i++)
            if (((android.widget.CheckBox) levels.getChildAt(i).findViewById(R.id.category_check)).isChecked()) rows.add(i);
        return rows;
    }

    /** The view of the dialog fragment under [tag], or null while it does not show. */
    private static View dialog(AlphaCrossActivity game, String tag) {
        DialogFragment f = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getView();
    }

    private static int cellsHinted(AlphaCrossActivity game) {
        int n = 0;
        for (List<Triple<Character, Paint, Boolean>> row : CustomGridView.Companion.getGridCells(game.binding.quizPageFiled))
            for (Triple<Character, Paint, Boolean> c : row) if (c.getThird()) n++;
        return n;
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(20); }
    }

    private static void touch(View view, int action, Pair<Integer, Integer> rowCol, int cell) {
        long now = SystemClock.uptimeMillis();
        float x = rowCol.getSecond() * cell + cell / 2f, y = rowCol.getFirst() * cell + cell / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
