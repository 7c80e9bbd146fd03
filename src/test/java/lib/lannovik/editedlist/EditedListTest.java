package lib.lannovik.editedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.data.user.EditedItems;
import lib.lannovik.learning.LearnFragment;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Bookmarks (job 8): the learn card's favourite button saves the word, and the favourites list shows it under its
 * guide card; a row opens the word popup, and in edit mode a row's delete button takes the word off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditedListTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void favouriteFromTheCardIsListed() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 word = LannoVikItemManger.INSTANCE.currentItemValue();

        learn.getBinding().buttonFavorite.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(EditedDataManager.INSTANCE.isFavorite(word.getItemIdValue()));

        Bundle extra = new Bundle();
        extra.putInt(EditedListActivity.KEY, EditedItems.Level.favoriteLevel);
        AppManager.INSTANCE.openEditedList(extra);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditedListActivity list = Robolectric.buildActivity(EditedListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(list.getString(R.string.favorite_text), list.binding.titleHeader.getText().toString());
        assertEquals(View.VISIBLE, list.binding.listContent.getVisibility());
        // the guide row of the list (AbstractConstants.getFavoriteItemId) comes first, then the saved word
        assertEquals(2, list.binding.listContent.getChildCount());
        assertEquals(word.getContent(), ((TextView) list.binding.listContent.getChildAt(1).findViewById(R.id.text_item)).getText().toString());
        assertEquals(LannoVikItemManger.INSTANCE.findItemById(1000001).getContent(),
                ((TextView) list.binding.listContent.getChildAt(0).findViewById(R.id.text_item)).getText().toString());

        // a row opens its word in the word popup
        list.binding.listContent.getChildAt(1).findViewById(R.id.layout_item).performClick();
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(word.getItemIdValue(), popup.getIntExtra("item_id", -1));

        // in edit mode a row's delete button takes the word off the list for good
        list.binding.buttonEdit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list.binding.listContent.getChildAt(1).findViewById(R.id.button_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, list.binding.listContent.getAdapter().getItemCount());
        assertFalse(EditedDataManager.INSTANCE.isFavorite(word.getItemIdValue()));
        list.binding.buttonOk.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, list.binding.listContent.getAdapter().getItemCount());
    }
}
