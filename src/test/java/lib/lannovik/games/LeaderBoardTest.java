/*
 * Robolectric tests of the leaderboard screen. Score rows are written straight into the Firestore
 * collection named by ScoreConn, and then LeaderBoardActivity is built. The tests then pump the
 * main looper and sleep in short rounds until the screen's adapter and its own-row text fields
 * fill, or until a round limit is reached. Each test first creates the user database on the main
 * thread. The first and third tests set the "GAME_NICK" preference, which decides whose row counts
 * as mine. The second test leaves it unset so the board has to make a nickname itself.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.databinding.ItemScoreDataBinding;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Leaderboard (job 25): the scores in UserScores come back ranked, with the player's own row and rank. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * A score as ScoreConn.submitScore stores it in UserScores. Submitting itself first asks Play services for the
     * advertising id, which is not there under Robolectric, so the rows are written here.
     */
    private static void submit(String nick, int score) throws Exception {
        // Only nick and score differ between rows; game, stage, combo and time are fixed, and
        // package is this app's own name.
        Map<String, Object> data = new HashMap<>();
        data.put("score", score);
        data.put("game", 0);
        data.put("stage", 3);
        data.put("combo", 2);
        data.put("time", 60000L);
        data.put("nick", nick);
        data.put("photoUrl", "");
        data.put("package", RuntimeEnvironment.getApplication().getPackageName());
        data.put("leaderBoardVersion", 1);
        // The add task is not awaited here; the polling loops after the board opens leave time for
        // the rows to arrive.
        FirebaseFirestore.getInstance().collection(ScoreConn.INSTANCE.getCollectionName()).add(data);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void submittedScoresAreRankedWithMyRank() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase(); // made by the main screen before; lazily it can deadlock
        // This makes "Me" the current player, so the second row must be flagged as mine.
        SharedPreferenceManager.putString("GAME_NICK", "Me");
        submit("Ann", 300);
        submit("Me", 120);
        submit("Bob", 90);

        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)).setup().get();
        // The rows are read through the screen's adapter.
        RecyclerView list = board.binding.rankList;
        LeaderBoardActivity.ScoreListAdapter adapter = (LeaderBoardActivity.ScoreListAdapter) list.getAdapter();
        // Each round gives the looper 100 ms and sleeps 50 ms, for at most 100 rounds. It stops
        // once three rows exist and myRank no longer shows "-", the placeholder for no rank.
        for (int i = 0; i < 100 && (adapter.getItemCount() < 3 || "-".contentEquals(board.binding.myRank.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(3, adapter.getItemCount());
        String[] nicks = {"Ann", "Me", "Bob"};
        for (int i = 0; i < 3; i++) {
            // The holder is made and bound by hand with a FrameLayout parent and view type 0, so
            // every position is checked whether or not the RecyclerView laid it out.
            LeaderBoardActivity.ScoreListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(board), 0);
            adapter.bindViewHolder(holder, i);
            ItemScoreDataBinding row = holder.getBinding();
            assertEquals(nicks[i], row.getScoreData().getNick());
            // Ranks start at 1: position 0 is rank 1, so Ann at 300 is 1, Me at 120 is 2 and Bob
            // at 90 is 3.
            assertEquals(i + 1, row.getRankInt());
            assertEquals(i == 1, row.getScoreData().isMine());
            // The rank view is a ViewGroup whose first child ImageView must have a drawable for
            // each of ranks 1 to 3.
            assertNotNull("no medal for rank " + (i + 1), ((android.widget.ImageView) ((android.view.ViewGroup) row.getRoot().findViewById(lib.lannovik.R.id.rank)).getChildAt(0)).getDrawable());
        }
        // These fields must match the second row, Me with a score of 120.
        assertEquals("2", board.binding.myRank.getText().toString());
        assertEquals("120", board.binding.myScore.getText().toString());
        assertEquals("Me", board.binding.myNick.getText().toString());
        net.lannovik.enth.Screenshots.save(board.getWindow().getDecorView(), "leaderboard");
    }

    /** A new player gets one nickname, made once for every part of the board, and no rank until a score of theirs. */
    @Test
    public void aNewPlayerHasOneNicknameAndNoRank() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase();
        submit("Ann", 300);
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)).setup().get();
        // No nickname is preset here, so the loop waits for the board to fill both the nick and
        // rank fields itself.
        for (int i = 0; i < 100 && ("".contentEquals(board.binding.myNick.getText()) || "".contentEquals(board.binding.myRank.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // An extra second of looper time lets any later nickname write land, so a second generated
        // name would differ from the one stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String nick = SharedPreferenceManager.getString("GAME_NICK", "");
        assertTrue(nick, nick.startsWith("Player_"));
        assertEquals(nick, board.binding.myNick.getText().toString());
        // Only Ann has a score, so the new player's rank stays "-".
        assertEquals("-", board.binding.myRank.getText().toString());
    }

    /** A share that reaches a friend gives the reward once: the board's share banner goes away. */
    @Test
    public void theShareBannerGoesAwayAfterASuccessfulShare() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase();
        SharedPreferenceManager.putString("GAME_NICK", "Me");
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)).setup().get();
        // A fixed 20 rounds without a condition lets the banner settle before its visibility is
        // checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(android.view.View.VISIBLE, board.binding.shareToFriends.getVisibility());

        // The chooser's callback: the share reached a target app.
        board.sendBroadcast(new Intent(board.getShareToFriendAction()).setPackage(board.getPackageName()));
        // The loop stops as soon as the banner leaves VISIBLE, or after 40 rounds.
        for (int i = 0; i < 40 && board.binding.shareToFriends.getVisibility() == android.view.View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(android.view.View.GONE, board.binding.shareToFriends.getVisibility());
    }
}
