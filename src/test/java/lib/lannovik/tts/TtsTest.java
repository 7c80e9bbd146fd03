/*
 * Calls TtsMediator.speak directly, with a local TtsServer started before each test and stopped
 * after. Its URL format is published in the TtsServer.PROPERTY system property for the web path.
 * The web tests check the MediaPlayer's data source, state and the mediator's playback state, and
 * that the player is released once the audio's length has passed. The system tests fire the shadow
 * engine's init listener by hand, then check the spoken text, locale and rate, or that an EventBus
 * event asks for a language pack. Settings live in the SettingDataManager singleton, so each test
 * stores its own engine choice first.
 */
package lib.lannovik.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import org.robolectric.RuntimeEnvironment;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import lib.lannovik.data.user.SettingDataManager;
import localserver.TtsServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hearing a word by web audio (the local TTS server) and by the system engine. Waits in
 * src/pending/test until TtsMediator compiles (it needs SettingDataManager); move it to src/test then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsTest {
    /**
     * Robolectric's application, handed to speak and used for the default shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private TtsServer server;

    @Before
    public void setUp() throws Exception {
        lib.page.core.BaseApplication2.appContext = context;
        lib.lannovik.AppManager.INSTANCE.setMConstants(new net.lannovik.enth.Constants());
        server = new TtsServer().start();
        // tearDown clears this property again, so no later test sees a stopped server's address.
        System.setProperty(TtsServer.PROPERTY, server.urlFormat());
        // Both holders in the shared native player are nulled, so an engine kept by an earlier
        // test is not reused and the engine checked is the one this test creates.
        TtsMediator.NativeTtsPlayer.INSTANCE.setEnHolder(null);
        TtsMediator.NativeTtsPlayer.INSTANCE.setKoHolder(null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(TtsServer.PROPERTY);
    }

    private void speak(String text, TTSLanguage.Language language) {
        // The text doubles as the playback key. Idling the main looper runs whatever speak posts
        // there.
        TtsMediator.INSTANCE.speak(context, text, language, QueueMode.FLUSH, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webTtsPlaysTheServersAudioForTheWord() throws Exception {
        SettingDataManager.INSTANCE.setChoiceTts("web");
        SettingDataManager.INSTANCE.setVoiceType("uk");
        // Each source reports 300 ms long with no preparation delay, so idling 300 ms later plays
        // it through to completion.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));

        speak("good morning", TTSLanguage.Language.US);

        MediaPlayer player = TtsMediator.MediaPlayerTtsPlayer.INSTANCE.getMediaPlayer();
        // The expected URL puts the words into the format with a hyphen in place of the space
        // ("good morning" becomes "good-morning") and appends "eng&type=1".
        String url = server.urlFormat().replace("%s", "good-morning") + "eng&type=1";
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals("good morning", TtsMediator.INSTANCE.getPlaybackState().getValue().getPlayingText());
        // Reading the first four bytes from that URL checks that the server really serves audio
        // with a RIFF header there.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4), "US-ASCII"));
        }

        // Once the 300 ms have passed, the mediator is expected to drop its player and report that
        // nothing is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(TtsMediator.MediaPlayerTtsPlayer.INSTANCE.getMediaPlayer());
        assertFalse(TtsMediator.INSTANCE.getPlaybackState().getValue().isPlaying());
    }

    @Test
    public void systemTtsSpeaksTheWordInTheVoiceAtTheStoredRate() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");
        SettingDataManager.INSTANCE.setVoiceType("uk");
        // The rate is stored as a float under TTS_SPEECH_RATE in the default shared preferences.
        // 150 is expected to reach the engine unchanged as its rate parameter.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("TTS_SPEECH_RATE", 150F).commit();
        // Without UK marked as available, the shadow engine would not report the British locale
        // the check expects.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);

        speak("apple", TTSLanguage.Language.US);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not signal readiness on its own, so SUCCESS is delivered here and the
        // looper is idled to let the queued speech run.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("apple", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, ((Number) params.get("rate")).intValue());
    }

    /** A screen finds its own playing item by the key it spoke it with. */
    @Test
    public void thePlayingStateCarriesTheKeyItWasSpokenWith() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");
        // The key differs from the text, so the check below can tell which of the two the state
        // carries.
        TtsMediator.INSTANCE.speak(context, "apple", TTSLanguage.Language.US, QueueMode.FLUSH, "sentence-2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sentence-2", TtsMediator.INSTANCE.getPlaybackState().getValue().getKey());
    }

    @Test
    public void aLanguageTheEngineLacksAsksForTheLanguagePack() {
        SettingDataManager.INSTANCE.setChoiceTts("sys");
        // The event list is taken before registering, and the finally block unregisters. Otherwise
        // the default EventBus would keep this subscriber for later tests.
        Asked subscriber = new Asked();
        List<RequestInstallLanguagePackDialogFragment.Params> asked = subscriber.params;
        EventBus.getDefault().register(subscriber);
        try {
            // No Japanese availability was added to the shadow engine, so this language counts as
            // missing.
            speak("ありがとう", TTSLanguage.Language.JP);
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();

            // Nothing is spoken, and exactly one request is posted, asking for the Japanese
            // locale.
            assertNull(shadowOf(tts).getLastSpokenText());
            assertEquals(1, asked.size());
            assertEquals(Locale.JAPAN, asked.get(0).getLocale());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class Asked {
        final List<RequestInstallLanguagePackDialogFragment.Params> params = new ArrayList<>();

        @Subscribe public void on(RequestInstallLanguagePackDialogFragment.Params p) { params.add(p); }
    }
}
