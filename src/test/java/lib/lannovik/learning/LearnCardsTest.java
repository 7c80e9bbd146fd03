/*
 * Drives the main screen's learn tab under Robolectric and checks how the shown card changes: by
 * the next and prev controls, by dragging the card, by the word list, by the dialog at the end of
 * a category, and by choosing a category on the category screen. It also checks the layout of
 * sentence and pattern cards, the picture and level buttons, and auto play in test mode. A card
 * changes on the main looper only after background work, so each step that changes a card is
 * followed by shownCard, which pumps the looper until the tab's item differs from the one before.
 * RepeatStudyTest reuses the static helpers launch and shownCard.
 */
package lib.lannovik.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import lib.lannovik.learning.contentlist.BaseItemAdapter;
import lib.lannovik.AppManager;
import lib.lannovik.BaseSentenceSub;
import lib.lannovik.BaseItemController;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.category.SelectCategoryActivity;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.databinding.LayoutLearningSentenceBinding;
import lib.lannovik.databinding.LayoutLearnlevelButtonsBinding;
import lib.lannovik.tts.TtsMediator;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Learn words on cards (job 2): the learn tab of the main screen shows a card, and "next" moves to another item and back;
 * pulling the card past its end moves on, and next at the last card of a category offers the category again.
 * The conversation category's sentence and pattern cards show their parts one under another.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnCardsTest {

    @BeforeClass
    public static void beforeClass() {
        // This runs once before any test of the class, so the handler and the servers started here
        // stay in place for every test that follows.
        LaunchApp.installUncaughtHandler();
        LaunchApp.startServers();
    }

    /** The card the learn tab shows once it differs from notId: the controller updates it on the main looper after IO work. */
    static Item3 shownCard(LearnFragment learn, int notId) throws InterruptedException {
        // The loop runs at most 300 rounds and stops once the tab has a card whose id is not
        // notId. Passing -1 waits only for a non-null card. idle() runs only main-looper tasks, so
        // the 10 ms sleep gives background threads real time to finish. On timeout the method
        // returns whatever card stands, possibly null or unchanged, and the caller's assert
        // reports the failure.
        for (int i = 0; i < 300 && (learn.getMItem() == null || learn.getMItem().itemId == notId); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return learn.getMItem();
    }

    @Test
    public void nextAndPrevMoveThroughTheCategory() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        // The explicit MainActivity intent is used here, while the other tests start the app
        // through its launcher intent.
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 first = shownCard(learn, -1);
        assertNotNull(first);
        // Both the fragment's card and the item manager's current item must agree, so the fragment
        // and the manager both see the move.
        assertEquals(first.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);

        // subscribeCategory is called directly, so the move skips the button and its click
        // throttle.
        learn.subscribeCategory(BaseItemController.Move.NEXT, false);
        Item3 second = shownCard(learn, first.itemId);
        assertNotEquals(first.itemId, second.itemId);
        assertEquals(second.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);

        learn.subscribeCategory(BaseItemController.Move.PRE, false);
        assertEquals(first.itemId, shownCard(learn, second.itemId).itemId);
        assertEquals(first.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);
    }

    /**
     * The app is started through its launcher intent, as a user starts it. The cast assumes the
     * learn tab fills fragment_container after launch, and it throws ClassCastException if another
     * fragment is there.
     */
    static LearnFragment launch() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        return (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void click(View view) {
        // performClick calls the listener without any touch events. The 400 ms of looper time
        // matches tap, so a following click is not dropped by the click gates.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps as a user does, then waits past the app's click throttle. */
    static void tap(View view) {
        LaunchApp.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger put down at (x, fromY) of the window, moved to toY and lifted. */
    static void drag(Activity activity, float x, float fromY, float toY) {
        // Dispatching through the decor view sends the events along the same path a real touch
        // takes through the whole view tree.
        View window = activity.getWindow().getDecorView();
        // All events share the down time t, and their event times advance in steps of 20 ms.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // The five moves split the distance evenly: from 800 to 500 they pass 740, 680, 620, 560
        // and 500.
        for (int i = 1; i <= 5; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        // The finger lifts at t + 120, 20 ms after the last move.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void pullingTheCardUpShowsTheNextCardAndDownThePrevious() throws Exception {
        LearnFragment learn = launch();
        Item3 first = shownCard(learn, -1);
        // The card is the child fragment inside the learn tab's own fragment_container, and its
        // scroll view is the area that takes the drag.
        View card = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.scroll_view);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The finger starts at the card's horizontal centre, 80% of the way down. For example, a
        // card at y 200 with height 1000 gives a start at 1000 and a pull up to 700.
        float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() * 0.8f;

        drag(learn.requireActivity(), x, y, y - 300);
        Item3 second = shownCard(learn, first.itemId);
        // Pulling up by 300 px must land exactly on the card the manager gives as next after the
        // first.
        assertEquals(LannoVikItemManger.INSTANCE.findNextItem(first).itemId, second.itemId);
        // Dragging back down over the same 300 px returns to the first card.
        drag(learn.requireActivity(), x, y - 300, y);
        assertEquals(first.itemId, shownCard(learn, second.itemId).itemId);
    }

    /** The word list (the card's position pill) lists the category's words under its white title; a word picked shows on the card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWordPickedInTheWordListShowsOnTheCard() throws Exception {
        LearnFragment learn = launch();
        Item3 first = shownCard(learn, -1);
        LaunchApp.tap(learn.getBinding().groupCategoryPosition);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.list_content);
        // The adapter fills its rows asynchronously, so the test waits up to 100 rounds for at
        // least three laid-out rows, because it taps the third.
        for (int i = 0; i < 100 && rows.getChildCount() < 3; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        Screenshots.save(list.getWindow().getDecorView(), "word_list");
        // The third child's holder carries the item id that the card must switch to after the row
        // is tapped.
        BaseItemAdapter.ViewHolder third = (BaseItemAdapter.ViewHolder) rows.getChildViewHolder(rows.getChildAt(2));
        LaunchApp.tap(third.layout_item);
        assertEquals(third.item_id, shownCard(learn, first.itemId).getItemIdValue());
    }

    @Test
    public void nextAtTheLastCardOffersTheCategoryAgain() throws Exception {
        LearnFragment learn = launch();
        Item3 card = shownCard(learn, -1);
        // The first item is read before the walk, so it is the card that a restart must return to.
        Item3 start = LannoVikItemManger.INSTANCE.loadFirstItem();
        View next = learn.getBinding().learnNavigator.binding.buttonNext;
        // The walk taps next until the manager finds no next card, so the loop ends on the
        // category's last card.
        while (LannoVikItemManger.INSTANCE.findNextItem(card) != null) {
            click(next);
            card = shownCard(learn, card.itemId);
        }
        // Next on the last card does not move; it opens the end-of-category dialog, which is read
        // as the latest dialog.
        click(next);
        Dialog finish = ShadowDialog.getLatestDialog();
        // While the dialog is open, the last card stays shown.
        assertEquals(card.itemId, learn.getMItem().itemId);
        // Restart and then confirm must take the tab back to the first item.
        click(finish.findViewById(R.id.button_restart));
        click(finish.findViewById(R.id.button_confirm));
        assertEquals(start.itemId, shownCard(learn, card.itemId).itemId);
    }

    /** Each view lies below the one before it, none on another. */
    static void assertStacked(View... views) {
        // Starting at MIN_VALUE lets the first view pass at any position. After that, each top
        // must be at or below the previous bottom. For example, a view at top 100 with height 50
        // ends at 150, so a next view at 150 passes and one at 149 fails. Gaps between views are
        // allowed.
        int bottom = Integer.MIN_VALUE;
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // A hidden view or a view of zero height fails here, before its position is checked.
            assertTrue(view + " is not shown", view.isShown() && view.getHeight() > 0);
            assertTrue(view + " lies on the view above it", at[1] >= bottom);
            bottom = at[1] + view.getHeight();
        }
    }

    /** Opens the category screen from the category line and taps a category's row, which starts it; returns its first card. */
    private static Item3 choose(LearnFragment learn, Item3 card, String category) throws Exception {
        tap(learn.getBinding().groupCategory);
        // Robolectric records started activities without running them, so the category screen is
        // built by hand from the recorded intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SelectCategoryActivity screen = Robolectric.buildActivity(SelectCategoryActivity.class, opened).setup().get();
        // "f0" is the tag that ViewPager2's FragmentStateAdapter gives its first page, which holds
        // the study list.
        RecyclerView studyList = screen.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        tap(SelectCategoryResultTest.row(studyList, R.id.txt_title, category));
        // The test waits up to 50 rounds of 100 ms of looper time for the screen to set its result
        // after the row tap.
        for (int i = 0; i < 50 && shadowOf(screen).getResultIntent() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The result is handed back with the original intent, so the learn tab's activity matches
        // it to its own request.
        shadowOf(learn.requireActivity()).receiveResult(opened, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The wait is for a card different from the old one. If the chosen category began with the
        // same card, the wait would run until it timed out.
        return shownCard(learn, card.itemId);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentenceAndPatternCardsShowTheirPartsInOrder() throws Exception {
        LearnFragment learn = launch();
        Item3 card = choose(learn, shownCard(learn, -1), "สำนวนการพูดคุย");
        assertEquals(Item3.TYPE.SENTENCE, card.getType());
        View sentence = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // The order that is checked is main sentence, explanation, info header, then note box.
        assertStacked(sentence.findViewById(R.id.text_main_sentence), sentence.findViewById(R.id.text_explain),
                sentence.findViewById(R.id.header_info), sentence.findViewById(R.id.container_word_infobox_note));
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_sentence");

        // The sentence card is passed as the card to wait away from, so the pattern category's
        // first card is returned.
        card = choose(learn, card, "รูปประโยค");
        assertEquals(Item3.TYPE.PATTERN, card.getType());
        View pattern = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        View more = pattern.findViewById(R.id.button_more_pattern), details = pattern.findViewById(R.id.layout_detail_pattern);
        assertStacked(pattern.findViewById(R.id.text_main_pattern), pattern.findViewById(R.id.text_mean_pattern),
                pattern.findViewById(R.id.text_explanation_pattern), more, pattern.findViewById(R.id.header_short_form_pattern),
                pattern.findViewById(R.id.text_short_form_pattern));
        // 4.5:1 is the WCAG minimum contrast for normal text, measured here against the card's
        // white background.
        assertTrue("the pattern's explanation does not read on the white card", ColorUtils.calculateContrast(
                ((TextView) pattern.findViewById(R.id.text_explanation_pattern)).getCurrentTextColor(), Color.WHITE) >= 4.5);
        // The details start open: the first tap hides them and the second shows them again.
        tap(more);
        assertEquals(View.GONE, details.getVisibility());
        tap(more);
        assertEquals(View.VISIBLE, details.getVisibility());
        details.requestRectangleOnScreen(new Rect(0, 0, details.getWidth(), details.getHeight()), true);   // scrolled to, as a user does
        // Idling lets the scroll requested just before it run, so the screenshot shows the
        // details.
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_pattern");
    }

    /** A picture word's "Show picture" shows its picture: apple's and dog's differ; the beginner guide bubble over the first one reads, clear of the AI button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showPictureShowsEachPictureWordsPicture() throws Exception {
        LearnFragment learn = launch();
        shownCard(learn, -1);
        View first = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        TextView guide1 = first.findViewById(R.id.text_beginner_guide1), guide2 = first.findViewById(R.id.text_beginner_guide2);
        // Both guide lines must have text, and the first must actually be shown.
        assertTrue("the beginner guide shows empty", guide1.isShown() && guide1.getText().length() > 0 && guide2.getText().length() > 0);
        Rect bubble = new Rect(), ai = new Rect();
        first.findViewById(R.id.layout_beginnner_guide).getGlobalVisibleRect(bubble);
        first.findViewById(R.id.sentence_ai_explanation_container).getGlobalVisibleRect(ai);
        // The bubble and the AI container are compared by their on-screen rectangles, which must
        // not overlap.
        assertFalse("the beginner guide lies on the AI button", Rect.intersects(bubble, ai));
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_beginner_guide");
        // shownCard with -1 returns the current card at once, and the card returned by choose is
        // the picture category's first card, checked to be apple.
        Item3 card = choose(learn, shownCard(learn, -1), "คำศัพท์ระดับเริ่มต้น (ภาพประกอบ)");
        assertEquals("apple", card.getContent());
        int apple = showPicture(learn, "learn_picture_apple");
        click(learn.getBinding().learnNavigator.binding.buttonNext);
        assertEquals("dog", shownCard(learn, card.itemId).getContent());
        // The check compares only the centre pixel of each picture, so two pictures that differ
        // must also differ at their centres.
        assertNotEquals("apple and dog show the same picture", apple, showPicture(learn, "learn_picture_dog"));
    }

    /** Past the 15th card shown the level row has no labels: each level reads on its own button, and Learned tapped shows chosen until tapped again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelButtonsReadAndShowTheChosenLevelPastTheTips() throws Exception {
        // The count is written before launch, so the tab reads it when it first binds the level
        // row.
        SharedPreferenceManager.putInt("LEARN_LEVEL_TIP_COUNT", 15);   // 15 cards shown on the main screen, lock screen and popups
        LearnFragment learn = launch();
        shownCard(learn, -1);
        LayoutLearnlevelButtonsBinding levels = learn.getBinding().fieldLearnlevelButtons;
        assertEquals("", levels.textLearned.getText().toString());
        for (ImageView icon : new ImageView[] {levels.iconUnknown, levels.iconUncertain, levels.iconLearned})
            assertTrue("a level button shows no word", icon.isShown() && icon.getWidth() > 2 * icon.getHeight());
        // This rendering of the unchosen state is kept, and later renderings are compared with it
        // pixel by pixel.
        Bitmap unchosen = draw(levels.iconLearned);
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_levels");
        LaunchApp.press(levels.iconLearned, 50);   // a finger on the Learned button (its touch area lies under the picture)
        assertTrue(levels.buttonLearned.isSelected());
        assertFalse("Learned does not show chosen", unchosen.sameAs(draw(levels.iconLearned)));
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), "learn_levels_learned");
        // A second press on the same spot deselects the level, and the icon must draw exactly as
        // it did before.
        LaunchApp.press(levels.iconLearned, 50);
        assertFalse(levels.buttonLearned.isSelected());
        assertTrue("Learned still shows chosen", unchosen.sameAs(draw(levels.iconLearned)));
    }

    /** With auto play on, a sentence bound in test mode (which hides its pronunciation and plays nothing on a tap) is not read out. */
    @Test
    public void aSentenceInTestModeIsNotReadOutByAutoPlay() throws Exception {
        LearnFragment learn = launch();
        // Auto play and the test-mode flag live in app-wide singletons. The finally block resets
        // only the test-mode flag; auto play stays on for later tests in the same JVM.
        SettingDataManager.INSTANCE.setAutoTts(true);
        AppManager.INSTANCE.getConstants().isTestMode = true;
        try {
            Item3 sentence = LannoVikItemManger.INSTANCE.getItemById(200001);
            // An empty anonymous subclass lets the base binding code run without a card fragment
            // around it.
            BaseSentenceSub sub = new BaseSentenceSub() {};
            sub.bind(LayoutLearningSentenceBinding.inflate(LayoutInflater.from(learn.requireContext())));
            sub.bindItem(sentence);
            // Twenty rounds give 2 s of looper time, plus real sleeps, for any auto play to start.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Whatever is playing must not be the sentence's display text.
            assertNotEquals(sentence.getDisplayContent(), TtsMediator.INSTANCE.getPlaybackState().getValue().getPlayingText());
        } finally {
            AppManager.INSTANCE.getConstants().isTestMode = false;
        }
    }

    private static Bitmap draw(View view) {
        // The bitmap matches the view's size. createBitmap throws for zero width or height, so the
        // view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Taps the card's "Show picture" and waits for the picture; returns its middle pixel. */
    private static int showPicture(LearnFragment learn, String screenshot) throws Exception {
        View card = learn.getChildFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        tap(card.findViewById(R.id.layout_beginner_image_open));
        ImageView picture = card.findViewById(R.id.image_beginner_image);
        // The test waits up to 100 rounds until the picture has a bitmap drawable and a laid-out
        // height.
        for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable && picture.getHeight() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no picture shows", picture.isShown() && picture.getHeight() > 0 && picture.getDrawable() instanceof BitmapDrawable);
        // Scrolling the picture into view makes the screenshot show it.
        picture.requestRectangleOnScreen(new Rect(0, 0, picture.getWidth(), picture.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(learn.requireActivity().getWindow().getDecorView(), screenshot);
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The centre pixel is returned as an ARGB int. For example, a 400 by 300 bitmap is sampled
        // at (200, 150).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
