package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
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

/** Leaderboard (job 25): scores that ScoreConn submits to UserScores come back ranked, with the player's own row and rank. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    private static void submit(String nick, int score) throws Exception {
        LeaderBoardActivity.ScoreData data = new LeaderBoardActivity.ScoreData(0, score, 3, 2, 60000L, nick, "", null, false, 0);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> ScoreConn.INSTANCE.submitScore(data, c));
    }

    @Test
    public void submittedScoresAreRankedWithMyRank() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase(); // made by the main screen before; lazily it can deadlock
        SharedPreferenceManager.putString("GAME_NICK", "Me");
        submit("Ann", 300);
        submit("Me", 120);
        submit("Bob", 90);

        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)).setup().get();
        // The rows are read through the screen's adapter: rank_list has no LayoutManager (see the report), so it lays none out.
        RecyclerView list = board.binding.rankList;
        LeaderBoardActivity.ScoreListAdapter adapter = (LeaderBoardActivity.ScoreListAdapter) list.getAdapter();
        for (int i = 0; i < 100 && (adapter.getItemCount() < 3 || "-".contentEquals(board.binding.myRank.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(3, adapter.getItemCount());
        String[] nicks = {"Ann", "Me", "Bob"};
        for (int i = 0; i < 3; i++) {
            LeaderBoardActivity.ScoreListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(board), 0);
            adapter.bindViewHolder(holder, i);
            ItemScoreDataBinding row = holder.getBinding();
            assertEquals(nicks[i], row.getScoreData().getNick());
            assertEquals(i + 1, row.getRankInt());
            assertEquals(i == 1, row.getScoreData().isMine());
        }
        assertEquals("2", board.binding.myRank.getText().toString());
        assertEquals("120", board.binding.myScore.getText().toString());
        assertEquals("Me", board.binding.myNick.getText().toString());
    }
}
