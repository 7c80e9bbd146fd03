/*
 * Drives the real app from the launcher intent, under Robolectric with native graphics. Settings
 * opens from the main screen's gear, and the TTS settings screen opens from there. A first pass
 * chooses web audio, plays the sample and checks that the MediaPlayer's source starts with the
 * local TTS server's URL format. A second pass chooses the system engine, picks the British voice
 * and "Always" in their dialogs, and moves the rate slider up. It then plays the sample again and
 * checks the shadow TextToSpeech's spoken text, locale and rate. Every tap goes through click,
 * which resets the shared click throttle, scrolls the view into sight and idles, so steps run in a
 * strict order.
 */
package lib.lannovik.setting.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.slider.Slider;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.tts.TtsMediator;
import lib.page.core.util.ViewExtensions;
import localserver.TtsServer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pronunciation chosen in the settings: the sample of the TTS settings screen is heard as the server's web audio, and,
 * once the system engine is chosen, spoken by it in the chosen voice at the rate set on its slider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PronunciationSettingsTest {
    /**
     * Robolectric's application, shared by the intent lookups in openSettings and openTts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() {
        // The handler and servers are set up once for the whole class. The sample check later
        // reads the server's URL format from the TtsServer.PROPERTY system property, so it must be
        // set by then.
        LaunchApp.installUncaughtHandler();
        LaunchApp.startServers();
    }

    @Test
    public void theSampleIsHeardByWebAudioThenByTheChosenSystemVoiceAtTheChosenRate() throws Exception {
        // Every media source reports 60,000 ms long with no preparation delay, so the web sample
        // is still loaded when its data source is read.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Marks UK English as available in the shadow engine so that the British voice can become
        // its language, as the locale check at the end expects.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        SettingActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.item_tts_web).isShown());
        click(settings.findViewById(R.id.item_tts_web));
        assertMarked(settings, R.id.item_tts_web, R.id.item_tts_system);
        TtsSettingActivity tts = openTts(settings);
        click(tts.findViewById(R.id.text_view77));
        // The expected spoken text is the first sample text. It is compared with what the system
        // engine speaks at the end.
        String tagline = new GetTtsSampleTextUseCase(app).getSampleText()[0];
        String server = System.getProperty(TtsServer.PROPERTY);
        // The source string is pulled out of the shadow's DataSource by reflection. The check
        // keeps only the part of the server's format before "%s", because the spoken text fills
        // the rest; the played string is the failure message.
        String played = ReflectionHelpers.getField(shadowOf(TtsMediator.MediaPlayerTtsPlayer.INSTANCE.getMediaPlayer()).getDataSource(), "dataSource");
        assertTrue(played, played.contains(server.substring(0, server.indexOf("%s"))));

        click(settings.findViewById(R.id.item_tts_system));
        // Tapping the system row stores "sys" as the TTS choice right away.
        assertEquals("sys", SettingDataManager.INSTANCE.getChoiceTts());
        assertMarked(settings, R.id.item_tts_system, R.id.item_tts_web);
        Screenshots.save(settings.getWindow().getDecorView(), "setting_voice");
        click(settings.findViewById(R.id.item_choice_voice));
        android.app.Dialog voices = ShadowDialog.getLatestDialog();
        RecyclerView list = voices.findViewById(R.id.list);
        // The dialog's list is measured at 720 wide, at most 1280 tall, and laid out by hand, so
        // its rows exist as children before one is tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        click(list.getChildAt(1)); // British
        Screenshots.save(voices.getWindow().getDecorView(), "setting_voice_type");
        click(voices.findViewById(R.id.button_done));
        click(settings.findViewById(R.id.item_content_click));
        android.app.Dialog signs = ShadowDialog.getLatestDialog();
        RecyclerView signList = signs.findViewById(R.id.list);
        signList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        signList.layout(0, 0, 720, signList.getMeasuredHeight());
        click(signList.getChildAt(1)); // Always
        click(signs.findViewById(R.id.button_done));
        // After Done, the content-click row's summary shows the choice made in the dialog.
        assertEquals("Always", ((TextView) settings.findViewById(R.id.item_content_click).findViewById(R.id.text_item_setting_summary)).getText().toString());
        // The TTS screen is opened again after the engine and voice choices, and it is this new
        // instance that is driven.
        tts = openTts(settings);
        Slider rate = tts.findViewById(R.id.slider2);
        // Each right-arrow key press sent to the slider is one step up. The final rate is read
        // from the engine's parameters below.
        for (int i = 0; i < 30; i++) rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        click(tts.findViewById(R.id.text_view77));
        // The engine under test is the last one the shadow created. Its init listener is fired by
        // hand with SUCCESS, and then the looper is idled so the sample can be spoken.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();

        assertEquals(tagline, shadowOf(engine).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(engine).getCurrentLanguage());
        // The speech rate sits in the engine's private mParams bundle under "rate" and is read by
        // reflection.
        Bundle params = ReflectionHelpers.getField(engine, "mParams");
        assertEquals(100, ((Number) params.get("rate")).intValue()); // 70 (the default) moved up 30 steps
        click(tts.findViewById(R.id.button_close));
        // Close is expected to finish the TTS settings screen.
        assertTrue(tts.isFinishing());
    }

    /** The chosen voice row shows its radio checked, the other one's unchecked. */
    private static void assertMarked(SettingActivity settings, int chosen, int other) {
        CompoundButton on = settings.findViewById(chosen).findViewById(R.id.radio_item_setting), off = settings.findViewById(other).findViewById(R.id.radio_item_setting);
        // A width above zero also requires the chosen radio to have been laid out, not only
        // flagged as checked.
        assertTrue(on.isShown() && on.getWidth() > 0 && on.isChecked());
        assertTrue(off.isShown() && !off.isChecked());
    }

    /** Settings as a user opens them: from the launcher, the main screen's gear. */
    private SettingActivity openSettings() throws Exception {
        // Draining the started intents leaves the one started by the gear tap as the next to read.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        click(main.mActionBar.binding.btnSetting);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the built activity through create, start and resume and makes it visible
        // before its views are used.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private TtsSettingActivity openTts(SettingActivity settings) throws Exception {
        click(settings.findViewById(R.id.item_tts_setting));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The tapped row must start TtsSettingActivity, or the screen built below would not be the
        // one the row opens.
        assertEquals(TtsSettingActivity.class.getName(), intent.getComponent().getClassName());
        TtsSettingActivity tts = Robolectric.buildActivity(TtsSettingActivity.class, intent).setup().get();
        idle();
        return tts;
    }

    /** Taps once the shared click throttle has passed and the view is scrolled into sight, then lets the IO work and the main looper run. */
    private static void click(View view) throws Exception {
        // The throttle keeps its last click time in a static field. Zeroing it by reflection lets
        // taps that follow each other closely through.
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Scrolls the view into its parents' visible area first, so the tap lands on the view and
        // not on whatever was showing.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        LaunchApp.tap(view);
        idle();
    }

    private static void idle() throws InterruptedException {
        // Five rounds of a real 100 ms sleep plus 100 ms of main-looper time, 500 ms in all, let
        // background threads post back and the looper run what they posted.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
