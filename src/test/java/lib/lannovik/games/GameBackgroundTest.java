/*
 * Robolectric tests showing that photos picked from a game's pause dialog become that game's
 * background. pickFromPause drives the flow shared by three games: the pause's images button opens
 * EditBackgroundActivity with the game's key. Its pick button opens GalleryPickerActivity for a
 * result, and the picked URIs come back and are stored under that key. Each test then rebuilds the
 * game from its first intent and checks the background. Started activities are read from
 * Robolectric's queues, so earlier entries are drained before each step. waitFor fails the test
 * itself, unlike await.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import lib.lannovik.R;
import lib.lannovik.games.commonmistakes.CommonMistakesActivity;
import lib.lannovik.games.waddle.WaddleActivity;
import lib.lannovik.games.waddle.WaddlePauseFragment;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.gallery.GalleryPickerActivity;
import lib.page.core.gallery.PagingGalleryActivity;
import lib.page.core.gallery.TestMedia;
import lib.page.core.databinding.ActivityPagingGalleryBinding;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Game backgrounds and the picture picker: the pause dialog of each game that offers it (Waddle, common mistakes,
 * the infinite word search) opens the background photos, whose picker lists the device's photos; the picked ones are
 * kept under that game's key, paged through, and become that game's background (Waddle's at once) and when it opens
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBackgroundTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * Waits with no failure message beyond the empty string.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, () -> "");
    }

    /**
     * Up to 100 rounds of a 50 ms real sleep and 100 ms of looper time, then an assertion that
     * done holds. state builds the failure message only at that point, so it can report the values
     * that were seen last.
     */
    private static void waitFor(BooleanSupplier done, java.util.function.Supplier<String> state) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(state.get(), done.getAsBoolean());
    }

    /**
     * Takes and removes the application's next recorded activity start; each call consumes one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The background editor that [pause]'s images button opens, on the list under [key]: the device's photos 3 and 1
     * are picked there and kept, in that order.
     */
    private static EditBackgroundActivity pickFromPause(DialogFragment pause, String name, String key, List<String> photos) throws Exception {
        // Screenshot of the pause dialog before anything in it is tapped.
        Screenshots.save(pause.getDialog().getWindow().getDecorView(), name);
        // Drains starts left over from earlier steps, so the next start read is the one the images
        // button makes.
        while (next() != null) { }
        LaunchApp.tap(pause.requireView().findViewById(R.id.select_images));
        // Peek, not get, so the start is still there for next() below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = next();
        assertEquals(EditBackgroundActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(key, opened.getStringExtra(EditBackgroundActivity.KEY));
        EditBackgroundActivity edit = Robolectric.buildActivity(EditBackgroundActivity.class, opened).setup().get();

        // Drains starts recorded earlier on the editor, so the next one read is the picker's.
        while (shadowOf(edit).getNextStartedActivityForResult() != null) { }
        LaunchApp.tap(edit.findViewById(R.id.button_pick_photo));
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(lib.page.core.R.id.rc_view);
        // Four children: the camera tile first, then the three photos. On failure the message
        // gives the child count, the adapter's item count and the grid height.
        waitFor(() -> grid.getChildCount() == 4, () -> grid.getChildCount() + " " + grid.getAdapter().getItemCount() + " " + grid.getHeight()); // the camera tile, then the three photos
        assertFalse(picker.findViewById(lib.page.core.R.id.button_submit).isEnabled()); // nothing picked yet
        // The third photo's image must be loaded before the photos are tapped.
        waitFor(() -> ((android.widget.ImageView) grid.getChildAt(3)).getDrawable() != null); // the photos have loaded
        // Taps the third photo, then the first; the looper is advanced between taps so the second
        // tap counts too.
        LaunchApp.tap(grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LaunchApp.tap(grid.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Real time plus looper time, so work that follows the selection on other threads and on
        // the main looper can finish.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The picked photos are dimmed, the other one is not.
        assertTrue(grid.getChildAt(1).getAlpha() < 1f && grid.getChildAt(3).getAlpha() < 1f && grid.getChildAt(2).getAlpha() == 1f);
        Screenshots.save(picker.getWindow().getDecorView(), "gallery_picker");
        picker.findViewById(lib.page.core.R.id.button_submit).performClick();
        waitFor(picker::isFinishing);
        // Delivers the picker's result intent to the editor, which stores the picks.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The stored order follows the tapping order: the third photo, then the first.
        assertEquals("[\"" + photos.get(2) + "\",\"" + photos.get(0) + "\"]", SharedPreferenceManager.getString(key, null));
        assertEquals("2", ((android.widget.TextView) edit.findViewById(R.id.text_total_count)).getText().toString());
        return edit;
    }

    /** The dialog fragment under [tag] once it shows. */
    private static DialogFragment shownDialog(androidx.fragment.app.FragmentActivity game, String tag) throws InterruptedException {
        // Waits until the fragment is added, then idles 300 ms so the dialog can lay out before
        // its views are used.
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dialog;
    }

    @Test
    public void picturesArePickedPagedAndBecomeTheWaddleBackground() throws Exception {
        // Three photos are installed on the device; the list gives the strings that end up stored
        // under the game's key.
        List<String> photos = TestMedia.install(3);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle);
        WaddleActivity game = Robolectric.buildActivity(WaddleActivity.class, started).setup().get();
        LaunchApp.tap(game.binding.getMenu());
        DialogFragment pause = shownDialog(game, WaddlePauseFragment.TAG);
        EditBackgroundActivity edit = pickFromPause(pause, "waddle_pause", "WADDLE_BACKGROUND_IMAGE_URIS", photos);
        // The running game shows the first picked photo in place of its own background.
        waitFor(() -> {
            Drawable d = game.binding.getBackground().getDrawable();
            // The background drawable must exist and must not come from the game's own background
            // resource.
            return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.waddle_background;
        });
        Screenshots.save(game.getWindow().getDecorView(), "waddle_picked_background");

        // A kept photo's expand pages through the kept photos from that one.
        RecyclerView kept = edit.findViewById(R.id.rc_photo);
        waitFor(() -> kept.getChildCount() == 2);
        Screenshots.save(edit.getWindow().getDecorView(), "game_background_photos");
        // The third view inside the second kept photo's item is tapped.
        LaunchApp.tap(((android.view.ViewGroup) kept.getChildAt(1)).getChildAt(2));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PagingGalleryActivity pages = Robolectric.buildActivity(PagingGalleryActivity.class, next()).setup().get();
        ActivityPagingGalleryBinding pageViews = pages.binding;
        // The pager opens on the second of two kept photos, the one whose item was tapped.
        waitFor(() -> pageViews.pager.getCurrentItem() == 1);
        assertEquals("2 / 2", pageViews.textCount.getText().toString());
        // The pager must be laid out with a real height, not collapsed.
        assertTrue(pageViews.pager.getHeight() > 300);
        // Moves the looper clock on so the click throttle lets the left button's tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LaunchApp.tap(pageViews.btnLeft);
        waitFor(() -> pageViews.textCount.getText().toString().equals("1 / 2"));
        Screenshots.save(pages.getWindow().getDecorView(), "paging_gallery");

        // The game opened again shows the first kept photo, not its own background.
        WaddleActivity again = Robolectric.buildActivity(WaddleActivity.class, started).setup().get();
        waitFor(() -> {
            Drawable d = again.binding.getBackground().getDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.waddle_background;
        });
        assertNotEquals(R.drawable.waddle_background, shadowOf(again.binding.getBackground().getDrawable()).getCreatedFromResId());
    }

    /** The common-mistakes game's pause: the picked photos become its background. */
    @Test
    public void picturesPickedInTheCommonMistakesPauseBecomeItsBackground() throws Exception {
        List<String> photos = TestMedia.install(3);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.grammer, hub.binding.grammerTitle, R.string.game_choose_game_common_mistakes);
        CommonMistakesActivity game = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup().get();
        // Idles before the menu tap so the game's start-up posts have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LaunchApp.tap(game.binding.menuBtn);
        DialogFragment pause = shownDialog(game, "CommonMistakesPauseDialogFragment");
        pickFromPause(pause, "common_mistakes_pause", "COMMON_MISTAKE_BACKGROUND_IMAGE_URIS", photos);

        CommonMistakesActivity again = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup().get();
        waitFor(() -> {
            Drawable d = again.binding.background.getDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.common_mistakes_background;
        });
        assertNotEquals(R.drawable.common_mistakes_background, shadowOf(again.binding.background.getDrawable()).getCreatedFromResId());
    }

    /**
     * The infinite word search's pause: the picked photos become its background, which it had none of before; its
     * "Default pictures" gives the running game its own background back at once.
     */
    @Test
    public void picturesPickedInTheInfinitePauseBecomeItsBackground() throws Exception {
        List<String> photos = TestMedia.install(3);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.infiniteContainer, hub.binding.infiniteText, R.string.game_choose_game_infinite);
        AlphaCrossInfinityActivity game = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, started).setup().get();
        // The infinite game first shows a tutorial dialog, which is dismissed before the menu is
        // opened.
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(game.getTutorialDialogFragmentTag()) != null);
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag(game.getTutorialDialogFragmentTag())).dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Before any photo is picked, this game shows no photo background.
        assertNull(game.binding.bgPhotoField.getDrawable());
        LaunchApp.tap(game.binding.menuBtn);
        DialogFragment pause = shownDialog(game, game.getInfinityGamePauseDialogFragmentTag());
        pickFromPause(pause, "infinity_pause", "backgroundImageUris", photos);

        AlphaCrossInfinityActivity again = Robolectric.buildActivity(AlphaCrossInfinityActivity.class, started).setup().get();
        waitFor(() -> again.binding.bgPhotoField.getDrawable() != null);
        assertNotNull("the picked photo is not the background", again.binding.bgPhotoField.getDrawable());

        LaunchApp.tap(again.binding.menuBtn);
        DialogFragment againPause = shownDialog(again, again.getInfinityGamePauseDialogFragmentTag());
        // The "Default pictures" entry is found by its text, with the string taken from the game's
        // resources.
        LaunchApp.tap(withText(againPause.requireView(), again.getString(R.string.game_pause_default_pictures)));
        // The running game must drop the picked photo without being opened again.
        waitFor(() -> again.binding.bgPhotoField.getDrawable() == null, () -> "the picked photo stays after Default pictures");
        againPause.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screenshots.save(again.getWindow().getDecorView(), "infinity_default_background");
    }

    /**
     * Searches the view tree depth first and returns the first TextView, including subclasses,
     * whose text equals the given string, or null if there is none. contentEquals compares the
     * characters, so a styled CharSequence still matches.
     */
    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
