package lib.lannovik.aichatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lib.lannovik.aichatbot.data.preferences.ChatSettings;
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings;
import lib.lannovik.aichatbot.data.ui.Sentence;

import org.junit.Test;

/** The tutor's chat lines and settings: which parts of a sentence show, and when the fit settings are empty. */
public class TutorChatModelTest {

    @Test
    public void sentenceShowsRomanizationAndTranslationByItsFlags() {
        Sentence s = new Sentence("Hi", "hai", "Hello", "Say hi back", true, false, false, true, false);
        assertTrue(s.isTertiaryTextVisible());
        assertFalse(s.isSubTextVisible());
        assertTrue(s.getShowExample());
        assertEquals("Hi★hai★Hello★Say hi back", s.getFullText());
    }

    @Test
    public void chatSettingsReadUnderTheTutorNames() {
        ChatSettings settings = new ChatSettings(false, true, false, true, false);
        assertTrue(settings.getAlwaysShowTranslation());
        assertFalse(settings.getShowRomanization());
        assertTrue(settings.getAlwaysShowRecommendations());
    }

    @Test
    public void fitSettingsAreEmptyWithoutSituationOrDetail() {
        assertTrue(new FitSituationSettings(true, false, " ", "").isEmpty());
        assertFalse(new FitSituationSettings(true, false, "travel", "").isEmpty());
    }
}
