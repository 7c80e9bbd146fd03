/*
 * Covers two parts of the word details. First, InfoBoxModel derives its text sizes from the font
 * percentages until a slider size is saved, which a fresh model then reads back. Second, searching
 * "happy" and opening the first result shows the word popup, whose antonym box names "sad".
 * Clicking that box starts an activity carrying the opposite word's item id.
 */
package lib.lannovik.learning;

import static lib.lannovik.learning.LearnCardsTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.editedlist.ContentPopupActivity;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Word details: the text sizes (the font percentages scale the designed sizes, and the slider's sizes are kept once
 * saved), and the antonym box under a word card, which names the opposite word and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoBoxModelTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void percentScalesAndSavedSliderSizeWins() {
        // A mean font percentage of 150 must turn the designed mean size into 21.
        SharedPreferenceManager.putInt("MEAN_FONT_SIZE", 150);
        InfoBoxModel model = new InfoBoxModel();
        // The expected sizes are compared within a tolerance of 0.01.
        assertEquals(21f, model.getMeanTextSize(), 0.01f);
        assertEquals(24f, model.getContentTextSize(), 0.01f);

        model.setMainSize(30);
        model.save();
        // A model built after the save reads 30, so the saved slider size takes precedence over
        // the percentage scaling.
        assertEquals(30f, new InfoBoxModel().getContentTextSize(), 0.01f);
    }

    @Test
    public void antonymBoxNamesAndOpensTheOppositeWord() throws Exception {
        MainActivity main = (MainActivity) LearnCardsTest.launch().requireActivity();
        click(main.mActionBar.binding.btnSearch);
        View drawer = main.getSupportFragmentManager().findFragmentById(R.id.field_search).requireView();
        ((EditText) drawer.findViewById(R.id.edit_search)).setText("happy");
        // Search results arrive asynchronously; the loop polls up to 50 times, 100 ms at a time.
        RecyclerView found = drawer.findViewById(R.id.recycler_search);
        for (int i = 0; i < 50 && found.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Clicking the first result starts the word popup, which is then built from the recorded
        // intent.
        click(found.getChildAt(0).findViewById(R.id.layout_item));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentPopupActivity popup = Robolectric.buildActivity(ContentPopupActivity.class, opened).setup().get();

        TextView opposite = null;
        // The antonym text fills in later, so the loop looks the view up again and waits until it
        // has text, giving up after 100 passes.
        for (int i = 0; i < 100 && (opposite == null || opposite.getText().length() == 0); i++) {
            opposite = popup.findViewById(R.id.text_link_content);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("happy", ((TextView) popup.findViewById(R.id.text_item_content)).getText().toString());
        assertEquals("sad", opposite.getText().toString());

        click(popup.findViewById(R.id.item_infobox1));
        // The click must start an activity whose item_id extra is 10009; the default of -1 shows
        // the extra is missing.
        assertEquals(10009, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("item_id", -1));
    }
}
