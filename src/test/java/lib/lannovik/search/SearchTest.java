package lib.lannovik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.editedlist.ContentPopupActivity;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search words (job 6): the action bar's search opens the drawer, typing lists matching words, a result opens the word popup. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void typedWordIsFoundAndOpensThePopup() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        main.mActionBar.binding.btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        SearchDrawerFragment drawer = (SearchDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.field_search);

        ((EditText) drawer.requireView().findViewById(R.id.edit_search)).setText("hap");
        RecyclerView list = drawer.requireView().findViewById(R.id.recycler_search);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no result row", list.getChildCount() > 0);
        assertEquals("happy", ((TextView) list.getChildAt(0).findViewById(R.id.text_content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentPopupActivity.class.getName(), popup.getComponent().getClassName());
        ContentPopupActivity shown = Robolectric.buildActivity(ContentPopupActivity.class, popup).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("happy", shown.getCurrentItem().getContent());
        assertEquals(shown.getString(R.string.search_result_popup_title), shown.binding.title.getText().toString());
    }
}
