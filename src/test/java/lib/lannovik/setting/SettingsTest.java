/*
 * Robolectric tests that drive the settings screen the way a user does: each test launches
 * MainActivity through LaunchApp, drains the activity intents that start queued, taps the action
 * bar's settings button and builds SettingActivity from the intent that tap recorded. Choices are
 * made through the screen's rows, pickers and dialogs. Each test then checks the stored value in
 * SettingDataManager or PreferenceUtils and also the place it takes effect: the fragment main
 * shows, the learn card's text size, the close button's colour, the review alarm list, posted
 * notifications and the category start position. The click helper idles the main looper before and
 * after every tap and hands back the next started intent, so a test can follow navigation step by
 * step.
 */
package lib.lannovik.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;
import lib.lannovik.data.LannoVikDBHelper;
import lib.lannovik.data.user.DateReview;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.delivery.DeliveryAlarmManager;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.lockservice.DeliveryAlarmReceiver;
import lib.lannovik.moreinfo.dao.PreferenceUtils;
import lib.lannovik.popup.DialogTimePicker;
import lib.lannovik.quiz.QuizFragment;
import lib.lannovik.setting.general.DialogTheme;
import lib.lannovik.setting.general.scale.phrase.PhraseSizeActivity;
import lib.lannovik.setting.general.scale.vocab.VocabSizeActivity;
import lib.lannovik.setting.others.DialogDeliverySetting;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Settings (job 31): opened from the main screen's action bar, its choices are stored and read where they take effect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * The Robolectric application, used as the Context for intents and resources and, through
     * shadowOf, as the record of activities that taps started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /** The shared click throttle keeps the last click's time across tests, while each test starts the clock anew. */
    @Before
    public void clearTheClickThrottle() throws Exception {
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The target is null because the field is static; 0 puts the previous click at the clock's
        // origin, so the first tap of a test is not swallowed by the throttle.
        last.setLong(null, 0L);
    }

    @Test
    public void openedFromMainItListsTheSectionsAndTheQuizModeShowsOnMainWhenClosed() throws Exception {
        // Stored before main launches, so main opens in study mode and the settings screen opens
        // with radio_study ticked.
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(app, MainActivity.class), false);
        // The empty loop pops every intent queued while main started, so the next
        // getNextStartedActivity call sees only what the gear tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        SettingActivity settings = open(click(main.mActionBar.binding.btnSetting));

        assertRow(settings, R.id.item_review_setting, R.id.text_item_setting_title, R.string.delivery_settings);
        assertRow(settings, R.id.item_vocab_size, R.id.text_title, R.string.title_vocab_size);
        assertRow(settings, R.id.item_phrase_size, R.id.text_title, R.string.title_phrase_size);
        assertTrue(((CompoundButton) settings.findViewById(R.id.radio_study)).isChecked());
        // 0xFFFFFFFF is opaque white in ARGB; the ticked radio's text colour must be exactly that.
        assertEquals("the chosen mode reads white on its colour", 0xFFFFFFFF, ((TextView) settings.findViewById(R.id.radio_study)).getCurrentTextColor());
        Screenshots.save(settings.getWindow().getDecorView(), "settings");

        // Tapping cover and then quiz moves the tick twice, so the loop below checks that earlier
        // choices are unticked and only the last one is stored.
        click(settings.findViewById(R.id.radio_cover));
        click(settings.findViewById(R.id.radio_quiz));
        assertEquals("quiz", SettingDataManager.INSTANCE.getStudyMode());
        for (int mode : new int[] {R.id.radio_study, R.id.radio_cover, R.id.radio_quiz, R.id.radio_random})
            assertEquals("the tick is on the last tapped mode only", mode == R.id.radio_quiz, ((CompoundButton) settings.findViewById(mode)).isChecked());
        // The radios' tick animations run on the render thread, which Robolectric lacks: the screenshot shows where they end.
        settings.getWindow().getDecorView().jumpDrawablesToCurrentState();
        Screenshots.save(settings.getWindow().getDecorView(), "settings_mode_quiz");
        // Close hands back an intent for main, and following it rebuilds main, which must read the
        // stored "quiz" mode and put a QuizFragment in its container.
        Intent back = click(settings.findViewById(R.id.button_close));
        MainActivity again = (MainActivity) LaunchApp.follow(back, false);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuizFragment);
    }

    @Test
    public void aThemeChosenInTheDialogIsStoredAndColoursTheScreens() throws Exception {
        SettingActivity settings = openSettings();
        // Read before the change, so the check can show that the theme actually altered the
        // colour.
        int before = closeColour(settings);
        click(settings.findViewById(R.id.item_theme));
        DialogTheme dialog = (DialogTheme) settings.getSupportFragmentManager().findFragmentByTag("DialogTheme");
        RecyclerView list = dialog.requireView().findViewById(R.id.list_theme);
        // Adapter position 2 is the third row; the tap goes to its layout_item child rather than
        // the row itself.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_item)); // "theme4"
        Screenshots.save(dialog.requireDialog().getWindow().getDecorView(), "setting_theme");
        // Done starts an activity, and the intent it hands back is checked to be a relaunch of
        // main.
        Intent relaunch = click(dialog.requireView().findViewById(R.id.button_done));

        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Rereading the stored settings means the assertion checks what was persisted, not just a
        // value kept in memory.
        SettingDataManager.INSTANCE.reloadSettings();
        assertEquals("theme4", SettingDataManager.INSTANCE.getThemeType());
        assertEquals("theme4", ThemeManager.getCurrentThemeName());
        // A freshly opened settings screen picks up the new theme; the exact ARGB value is
        // asserted as well as the difference from before.
        int after = closeColour(openSettings());
        assertNotEquals(before, after);
        assertEquals(0xFF8E24AA, after);
    }

    @Test
    public void aWordSizeChosenInItsScreenSizesTheLearnCard() throws Exception {
        // Kept so the test can prove the size it picks is a new one.
        int before = SettingDataManager.INSTANCE.getVocbWord();
        SettingActivity settings = openSettings();
        Intent started = click(settings.findViewById(R.id.item_vocab_size));
        VocabSizeActivity sizes = Robolectric.buildActivity(VocabSizeActivity.class, started).setup().get();
        click(sizes.findViewById(R.id.item_word));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.list_font);
        TextView other = (TextView) list.getChildAt(0); // the list shows the stored size, the first row shown is another
        // The row's text is trimmed and parsed as an integer, so a row holding anything but digits
        // fails the test here with NumberFormatException.
        int size = Integer.parseInt(other.getText().toString().trim());
        click(other);
        click(picker.findViewById(R.id.button_ok));

        assertNotEquals(before, size);
        assertEquals(size, SettingDataManager.INSTANCE.getVocbWord());
        // The stored value is in sp, and the view reports pixels: for example a size of 20 at a
        // scaledDensity of 2.0 must give 40 px. The 0.01 tolerance absorbs float rounding.
        float px = size * app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, ((TextView) sizes.findViewById(R.id.text_word)).getTextSize(), 0.01);
        // Study mode makes main show a LearnFragment, whose word view must use the same pixel size
        // as the preview.
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(app, MainActivity.class), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView word = learn.requireView().findViewById(R.id.text_main_word);
        if (word == null) word = learn.requireView().findViewById(R.id.text_main_word_image); // the first start's picture words
        assertEquals(px, word.getTextSize(), 0.01);
    }

    @Test
    public void aSentenceSizeChosenInItsScreenSizesTheSampleAndCloseLeaves() throws Exception {
        // The sample is the phrase category's first card, a sentence in either word order.
        PhraseSizeActivity sizes = null;
        // Each order reopens settings and the phrase size screen. When the loop ends, sizes holds
        // the screen opened under "planned", and that screen is used below.
        for (String order : new String[] {"alphabet", "planned"}) {
            SettingDataManager.INSTANCE.setDisplayOrder(order);
            SettingActivity settings = openSettings();
            sizes = Robolectric.buildActivity(PhraseSizeActivity.class, click(settings.findViewById(R.id.item_phrase_size))).setup().get();
            // Idles once more after setup so the sample sentence, which is loaded after creation,
            // is in place before it is read.
            idle();
            // The order string is the assertion message, so a failure names the order that showed
            // the wrong sample.
            assertEquals(order, "How are you?", sizes.binding.textSentence.getText().toString());
        }
        click(sizes.binding.itemSentence.getRoot());
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        TextView other = (TextView) ((RecyclerView) picker.findViewById(R.id.list_font)).getChildAt(0);
        int size = Integer.parseInt(other.getText().toString().trim());
        click(other);
        click(picker.findViewById(R.id.button_ok));

        assertEquals(size, SettingDataManager.INSTANCE.getPhraseSentence());
        // The row's summary shows the chosen size as a bare number, for example "18" for 18.
        assertEquals(String.valueOf(size), sizes.binding.itemSentence.textSummary.getText().toString());
        assertEquals(size * app.getResources().getDisplayMetrics().scaledDensity, sizes.binding.textSentence.getTextSize(), 0.01);
        Screenshots.save(sizes.getWindow().getDecorView(), "setting_phrase_size");
        click(sizes.binding.buttonClose);
        // isFinishing is true once finish() has run, which is what close must do.
        assertTrue(sizes.isFinishing());
    }

    @Test
    public void deliveryChoicesReachTheAlarmsAndTheirReceiver() throws Exception {
        SettingActivity settings = openSettings();
        // The delivery row carries a toggle box from its shared layout, and that box must not be
        // shown.
        assertFalse("a dead box on the row", settings.findViewById(R.id.item_review_setting).findViewById(R.id.check_item_setting_toggle).isShown());
        click(settings.findViewById(R.id.item_review_setting));
        DialogDeliverySetting dialog = (DialogDeliverySetting) settings.getSupportFragmentManager().findFragmentByTag("DialogSettingReview");
        CheckBox today = dialog.binding.itemToday.checkItemSettingToggle;
        assertTrue(today.isChecked());
        // Unticking writes at once, before done is pressed, which is why the store is checked
        // straight after the tap.
        click(today);
        assertFalse(SettingDataManager.INSTANCE.isReviewToday());
        assertTrue("the interval review keeps its own switch", SettingDataManager.INSTANCE.isReviewEnabled(DateReview.INTERVAL));
        // Each pair's first value is a review kind. After today is switched off, none of the
        // scheduled review times may belong to TODAY.
        for (kotlin.Pair<Integer, String> review : DeliveryAlarmManager.INSTANCE.reviewTimes())
            assertNotEquals(DateReview.TODAY, (int) review.getFirst());
        // Polls at most 50 times with a 100 ms sleep each, about 5 s of real time, and idles the
        // looper after each sleep so the count posted back from the IO thread can land.
        for (int i = 0; i < 50 && dialog.binding.itemToday.textItemSettingTitle.length() == 0; i++) { Thread.sleep(100); idle(); } // the counts come from the IO thread
        assertTrue(dialog.binding.itemToday.textItemSettingTitle.getText().toString().startsWith("Today ("));
        View report = dialog.binding.itemReport.getRoot(), yesterday = dialog.binding.itemYesterday.getRoot();
        // Checks layout and not just content: yesterday's row must start at or below the bottom of
        // today's row, and the report row must have a height, so the rows stack without
        // overlapping.
        assertTrue(yesterday.getTop() >= dialog.binding.itemToday.getRoot().getBottom() && report.getHeight() > 0);
        Screenshots.save(dialog.requireDialog().getWindow().getDecorView(), "setting_delivery");
        click(dialog.binding.btnReviewcount20);
        Screenshots.save(dialog.requireDialog().getWindow().getDecorView(), "setting_delivery_counts");
        assertEquals(20, PreferenceUtils.INSTANCE.getMaxReviewCount());
        // Picking 20 selects its button and deselects the 10 button, so only one count shows as
        // chosen.
        assertTrue(dialog.binding.btnReviewcount20.isSelected() && !dialog.binding.btnReviewcount10.isSelected());
        click(dialog.binding.btnDone);
        assertFalse(dialog.isAdded());

        click(settings.findViewById(R.id.item_review_receive_setting));
        // One tap on the receive row unticks its own box, which turns receiving off.
        assertFalse(((CheckBox) settings.findViewById(R.id.item_review_receive_setting).findViewById(R.id.check_item_setting_toggle)).isChecked());
        // Sets the stored time to two days before now (2 × 24 × 3,600,000 = 172,800,000 ms). Both
        // receiver calls below see this same value, so the only thing that differs between them is
        // the receive switch.
        SharedPreferenceManager.setLong("REG_DAILY_PRAY", System.currentTimeMillis() - 2 * 24 * 3600_000L);
        // The receiver is called directly with the is_statistic extra, not through an alarm.
        new DeliveryAlarmReceiver().onReceive(app, new Intent(app, DeliveryAlarmReceiver.class).putExtra("is_statistic", "1"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With receiving off, the first call must post no notification; after the switch is turned
        // back on, the second call must post at least one.
        assertEquals(0, shadowOf(nm).size());
        click(settings.findViewById(R.id.item_review_receive_setting));
        new DeliveryAlarmReceiver().onReceive(app, new Intent(app, DeliveryAlarmReceiver.class).putExtra("is_statistic", "1"));
        assertTrue(shadowOf(nm).size() > 0);
    }

    @Test
    public void theTimePickerAskedForItsBoxShowsItAndOkPassesItsTick() throws Exception {
        SettingActivity settings = openSettings();
        // Built directly with a date string; the third argument, true, is what the test name calls
        // asking for the box.
        DialogTimePicker picker = new DialogTimePicker(settings, "2024-01-01 07:30", true);
        // A one-element array, because the lambda can only capture effectively final locals. It
        // stays null unless the callback runs.
        Boolean[] ticked = new Boolean[1];
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        picker.setOnTimeChanged((date, isChecked) -> { ticked[0] = isChecked; return kotlin.Unit.INSTANCE; });
        picker.show();
        idle();
        CheckBox box = picker.findViewById(R.id.check_on_off);
        assertTrue("no box", box != null && box.isShown());
        box.performClick(); // the box has no word of its own (nor has the daily report picker's)
        click(picker.findViewById(R.id.button_ok));
        // Comparing with Boolean.TRUE also fails when the callback never ran and the slot is still
        // null.
        assertEquals(Boolean.TRUE, ticked[0]);
    }

    @Test
    public void theRowsStackAndTheWordOrderChosenInItsDialogOrdersTheCategory() throws Exception {
        SettingActivity settings = openSettings();
        assertRow(settings, R.id.item_theme, R.id.text_item_setting_title, R.string.setting_theme_title);
        View theme = settings.findViewById(R.id.item_theme), order = settings.findViewById(R.id.item_sort_words);
        assertTrue(order.getTop() >= theme.getBottom() && theme.getHeight() > 0);
        // The start position for category 100 under the order stored now, kept to show below that
        // choosing alphabet changes it.
        int planned = LannoVikDBHelper.Companion.getInstance().getCategoryStartPosition(100);

        click(order);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        // The dialog's list is measured by hand at exactly 720 px wide and at most 1280 px tall,
        // then laid out, so its rows exist as children before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Child index 1 is the second row shown.
        click(list.getChildAt(1)); // "alphabet"
        Screenshots.save(dialog.getWindow().getDecorView(), "setting_sort_words");
        click(dialog.findViewById(R.id.button_done));

        assertEquals("alphabet", SettingDataManager.INSTANCE.getDisplayOrder());
        assertNotEquals(planned, LannoVikDBHelper.Companion.getInstance().getCategoryStartPosition(100));
    }

    /** Settings as a user opens them: from the launcher, the main screen's gear. */
    private SettingActivity openSettings() throws Exception {
        // Starts from the launcher intent, as a user would, then drains whatever main queued, as
        // the first test does.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return open(click(main.mActionBar.binding.btnSetting));
    }

    private static SettingActivity open(Intent intent) {
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Idles after setup so work the activity posted while starting has run before the test
        // reads views.
        idle();
        return settings;
    }

    /** Taps after the shared click throttle has passed, once scrolled into sight; returns the activity the tap started, if any. */
    private Intent click(View view) {
        idle();
        // With immediate set to true, the parents scroll the whole view into sight at once, so
        // rows far down the settings list can be tapped.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        LaunchApp.tap(view);
        idle();
        // Returns null when the tap started nothing. Reading the intent also removes it from the
        // queue, so each started intent is returned only once.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms, running every task posted, including delayed
        // ones, that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int closeColour(Activity settings) {
        // getCurrent picks the drawable for the button's present state; the cast fails if that
        // drawable is not a plain colour.
        return ((ColorDrawable) settings.findViewById(R.id.button_close).getBackground().getCurrent()).getColor();
    }

    private static void assertRow(Activity settings, int row, int title, int text) {
        TextView view = settings.findViewById(row).findViewById(title);
        // isShown requires the view and all its ancestors to be visible, so a row hidden by a
        // parent fails here.
        assertTrue(view.isShown());
        assertEquals(settings.getString(text), view.getText().toString());
    }
}
