/*
 * Drives the games hub through real Robolectric activities with native graphics: the launcher, the
 * hub, the hub's tiles and settings, and the game screens they start. Started activities are read
 * from the application shadow's queue, which has to be emptied before the start being checked.
 * Much of the work lands later on the main looper or on other threads, so each step loops,
 * sleeping real time and idling the main looper, until its condition holds or the loop runs out.
 * The static click throttle, the stored preferences and the save files all outlive a single
 * action, so each test sets up what it needs first. hubFromLauncher and tapTile are also called
 * from other test classes.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicBoolean;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.games.saves.UserDataManager;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The way into the games hub and on to the time attack, the hub offline, the game settings, and the time attack's clock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesHubTest {
    @BeforeClass
    public static void beforeClass() {
        // Runs once for the whole class, before any test builds an activity.
        LaunchApp.installUncaughtHandler();
    }

    /** The shared click throttle keeps the last click's time across tests, while each test starts the clock anew. */
    static void clearTheClickThrottle() throws Exception {
        // Reflection reaches the private static timestamp, and setLong with a null receiver is
        // valid only because the field is static.
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero puts the last click as far in the past as it can be, so the first tap of the test
        // is not dropped as too soon.
        last.setLong(null, 0L);
    }

    /** The games hub as a person reaches it: the launcher, then the learn screen's game button. */
    static ChooseGameActivity hubFromLauncher() throws Exception {
        // Cleared first so that the game-button click below is not swallowed by a throttle time
        // left over from an earlier test.
        clearTheClickThrottle();
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // The loop has an empty body and drains every start queued during the launch. The next
        // read then returns only the activity that the game button starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.findViewById(R.id.btn_play_game).performClick();
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), hub.getComponent().getClassName());
        // Robolectric does not start the captured intent by itself, so the hub is built from it,
        // and any extras the learn screen put in it reach the hub.
        ChooseGameActivity activity = Robolectric.buildActivity(ChooseGameActivity.class, hub).setup().get();
        // Advances the looper 500 ms so that work posted during the hub's start runs before its
        // tiles are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Taps a tile a person can see (on screen, sized, titled) and returns the game it starts. */
    static Intent tapTile(View tile, TextView title, int titleRes) throws InterruptedException {
        // A width above zero means the title has been measured and laid out, not just inflated.
        assertTrue(title.getWidth() > 0);
        assertEquals(tile.getContext().getString(titleRes), title.getText().toString());
        LaunchApp.tap(tile);
        Intent game = null;
        // Up to 50 rounds, each sleeping 100 ms of real time and then idling the looper 100 ms. If
        // nothing starts, the method returns null and the caller's getComponent throws.
        for (int i = 0; i < 50 && game == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return game;
    }

    @Test
    public void theLearnScreensButtonOpensTheHubWhichStartsTheTimeAttack() throws Exception {
        // The main screen creates the user database before any game opens (see TimeAttackTest).
        UserDBHelper.getInstance().getWritableDatabase();
        // A plain Activity serves as the caller. The hub intent it starts is read back from that
        // activity's own shadow on the next line.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseGameLaunchersKt.chooseGameActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), started.getComponent().getClassName());

        ChooseGameActivity hub = Robolectric.buildActivity(ChooseGameActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        hub.binding.timeAttack.performClick();
        Intent game = null;
        // The same polling as tapTile, about 5 s at most. The game's start is read from the
        // application's queue.
        for (int i = 0; i < 50 && game == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AlphaCrossActivity.class.getName(), game.getComponent().getClassName());
    }

    /**
     * After a few starts from the launcher the learn screen's game button still has its animation and the card its AI
     * button (both wait for Remote Config, whose Firebase threads were all held by Firebase Sessions' failed messages
     * while its lifecycle service gave no binder), and the game button opens the hub.
     */
    @Test
    public void afterSixStartsTheGameAndAiButtonsShowAndTheGameButtonOpensTheHub() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = null;
        // Six launches in a row through the launcher; only the last main screen is kept and
        // checked.
        for (int start = 0; start < 6; start++) main = LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        LottieAnimationView game = main.findViewById(R.id.btn_play_game);
        View ai = main.findViewById(R.id.sentence_ai_explanation_container);
        // Waits for both the loaded animation and the shown AI container. The screenshot comes
        // before the asserts, so a picture of the screen is kept even when they fail.
        waitFor(() -> game.getComposition() != null && ai.isShown());
        Screenshots.save(main.getWindow().getDecorView(), "learn_after_six_starts");
        assertNotNull("the game button has no animation", game.getComposition());
        assertTrue("no AI button on the card", ai.isShown() && ai.getWidth() > 0);
        // Drains the starts from all six launches so the read after the tap sees only the hub.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LaunchApp.tap(game);
        // There is no polling here, so the hub's start has to be queued by the time tap returns.
        assertEquals(ChooseGameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, a game tile shows the no-internet message instead of the game; its button closes it. */
    @Test
    public void offlineATileTellsSoAndItsButtonClosesTheMessage() throws Exception {
        ChooseGameActivity hub = hubFromLauncher();
        // The network is cleared only after the hub is built, so the hub loads online and meets
        // the missing connection only when the tile is tapped.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchApp.tap(hub.binding.timeAttack);
        DialogFragment[] offline = new DialogFragment[1];
        // Polls up to 50 times for the fragment under its tag, sleeping 50 ms and idling 100 ms
        // each time.
        for (int i = 0; i < 50 && offline[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            offline[0] = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("gameNoInternetDialogFragment");
        }
        assertNotNull("no offline message", offline[0]);
        // Checked once the message shows: the tap has queued no game at all.
        assertNull("a game started offline", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView message = offline[0].requireView().findViewById(R.id.dialog_text);
        assertTrue(message.isShown() && message.getWidth() > 0);
        assertEquals(hub.getString(R.string.game_no_internet_message), message.getText().toString());
        Screenshots.save(offline[0].getDialog().getWindow().getDecorView(), "games_hub_offline");
        LaunchApp.tap(offline[0].requireView().findViewById(R.id.btn_confirm));
        // Read right after the tap with no idling, so the fragment has to be removed by the time
        // tap returns.
        assertNull(hub.getSupportFragmentManager().findFragmentByTag("gameNoInternetDialogFragment"));
    }

    /**
     * The hub's settings button opens the game settings: the music switch is stored, the word levels are listed and a
     * tapped level is added to the chosen ones or taken out, but the last chosen level stays.
     */
    @Test
    public void theHubOpensTheSettingsWhoseSwitchesAndWordLevelsAreStored() throws Exception {
        ChooseGameActivity hub = hubFromLauncher();
        Screenshots.save(hub.getWindow().getDecorView(), "games_hub");
        LaunchApp.tap(hub.binding.settings);
        Intent started = null;
        // This loop only idles the looper and never sleeps, so the settings start is expected from
        // posted main-thread work.
        for (int i = 0; i < 50 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(GameSettingsActivity.class.getName(), started.getComponent().getClassName());
        GameSettingsActivity settings = Robolectric.buildActivity(GameSettingsActivity.class, started).setup().get();
        LaunchApp.tap(settings.findViewById(R.id.check_box3));
        // The default of true means a missing key reads as on, so the loop ends only once false
        // has actually been stored.
        waitFor(() -> !SharedPreferenceManager.getBoolean("BGM_ENABLED", true));
        assertFalse(SharedPreferenceManager.getBoolean("BGM_ENABLED", true));

        RecyclerView levels = settings.findViewById(R.id.list);
        // Waits for at least three rows with exactly one checked, because the row picking below
        // uses the child indices 0 to 2.
        waitFor(() -> levels.getChildCount() > 2 && chosen(levels).size() == 1);
        assertTrue("no word levels listed", levels.getChildCount() > 2);
        List<Integer> first = chosen(levels);
        assertEquals(1, first.size());
        Screenshots.save(settings.getWindow().getDecorView(), "game_settings_word_levels");
        // Takes row 1 unless it is the checked row, in which case it takes row 2. For example,
        // checked [0] gives other 1, and checked [1] gives other 2.
        int other = first.get(0) == 1 ? 2 : 1;
        String otherName = ((TextView) levels.getChildAt(other).findViewById(R.id.category_name)).getText().toString();
        LaunchApp.tap(levels.getChildAt(other));
        waitFor(() -> chosen(levels).size() == 2);
        // chosen scans the rows in order, so the list is ascending. For example, first 0 and other
        // 1 give [0, 1].
        assertEquals(Arrays.asList(Math.min(first.get(0), other), Math.max(first.get(0), other)), chosen(levels));
        // The stored DEFAULT_CATEGORY string has to name the newly added level.
        assertTrue(SharedPreferenceManager.getString("DEFAULT_CATEGORY", "").contains(otherName));
        LaunchApp.tap(levels.getChildAt(first.get(0)));
        waitFor(() -> chosen(levels).size() == 1);
        assertEquals(Arrays.asList(other), chosen(levels));
        // The last chosen level cannot be taken out.
        LaunchApp.tap(levels.getChildAt(other));
        // Idles, sleeps 300 ms of real time, then idles again. The expected state here equals the
        // current one, so waitFor could not tell that the tap had been handled; this gives the tap
        // time to act before the list is checked unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList(other), chosen(levels));
        // text_view2 shows the one level still chosen.
        assertEquals(otherName, ((TextView) settings.findViewById(R.id.text_view2)).getText().toString());
    }

    /** With a Waddle round and a common-mistakes round kept, the common-mistakes card shows its progress, not Waddle's level. */
    @Test
    public void theCommonMistakesCardShowsNoWaddleLevel() throws Exception {
        UserDataManager.UserWaddleData waddle = new UserDataManager.UserWaddleData();
        waddle.setWordList(Arrays.asList(1, 2, 3, 4, 5));
        waddle.setCurrentIndex(2);
        // Saved under the current Waddle level, so the hub finds it for the level it shows.
        UserDataManager.INSTANCE.saveWaddleData(UserDataManager.INSTANCE.getWaddleCurrentLevel(), waddle);
        UserDataManager.UserMistakesData mistakes = new UserDataManager.UserMistakesData();
        mistakes.setQuizList(Arrays.asList(1, 2, 3));
        mistakes.setCurrentIndex(1);
        UserDataManager.INSTANCE.saveUserMistakesData(mistakes);
        java.io.File saves = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "saves");
        // Waits until the saves directory holds two files, one per round, before the hub opens and
        // reads them.
        waitFor(() -> saves.list() != null && saves.list().length == 2);
        ChooseGameActivity hub = hubFromLauncher();
        // Waits for both cards to be filled: the Waddle level text and the grammar progress.
        waitFor(() -> hub.binding.waddleCategory.getText().length() > 0 && hub.binding.grammerStage.getText().toString().equals("1/3"));
        // The stage is the current index over the list size: index 2 of 5 words gives 2/5, and
        // index 1 of 3 quizzes gives 1/3.
        assertEquals("2/5", hub.binding.waddleStage.getText().toString());
        assertTrue("no Waddle level", hub.binding.waddleCategory.getText().length() > 0);
        assertEquals("1/3", hub.binding.grammerStage.getText().toString());
        // The common-mistakes card's category text stays empty rather than taking Waddle's level.
        assertEquals("", hub.binding.grammerCategory.getText().toString());
    }

    /** The rows of [levels] whose box is checked. */
    private static List<Integer> chosen(RecyclerView levels) {
        // The indices are those of the RecyclerView's current child views. They match adapter
        // positions only while the list is scrolled to its top.
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < levels.getChildCount(); i++)
            if (((CheckBox) levels.getChildAt(i).findViewById(R.id.category_check)).isChecked()) rows.add(i);
        return rows;
    }

    /**
     * Up to 100 rounds of a 50 ms sleep and 100 ms of looper time, about 5 s real and 10 s on the
     * looper. It returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theClockEndsTheGameOnlyWhileRunning() {
        AtomicBoolean over = new AtomicBoolean(false);
        // The two callbacks are Kotlin function types called from Java, so each one returns
        // Unit.INSTANCE. Only the finish callback records anything.
        CustomCountdownTimer clock = new CustomCountdownTimer(100, 1000,
                left -> kotlin.Unit.INSTANCE, () -> { over.set(true); return kotlin.Unit.INSTANCE; });
        clock.start(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        clock.pause();
        // Five seconds of looper time while paused must not fire the finish callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(over.get());
        clock.resume();
        // After resume, three more seconds do fire it, so the time paused was not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(over.get());
    }

    @Test
    public void aWordScoresTenALetterAndHalfAgainFromTheThirdInARow() {
        // Ten points a letter: WORD gives 4 × 10 = 40 for one or two in a row, and the third in a
        // row gives 40 × 1.5 = 60.
        assertEquals(40, AlphaCrossActivity.Companion.scoreOf("WORD", 1));
        assertEquals(40, AlphaCrossActivity.Companion.scoreOf("WORD", 2));
        assertEquals(60, AlphaCrossActivity.Companion.scoreOf("WORD", 3));
    }
}
