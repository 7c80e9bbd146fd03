/*
 * Parses themes.json from the assets with Gson into Themes. It checks that there are twelve
 * themes, named in order, and that every colour field of each theme is present and parseable.
 */
package lib.lannovik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** assets/themes.json read as ThemeManager.loadThemes reads it: the twelve themes, every colour parseable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemesTest {
    @Test
    public void themesJsonGivesTwelveUsableThemes() throws Exception {
        Themes themes = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("themes.json")), Themes.class);

        assertEquals(12, themes.getThemeList().size());
        for (int i = 0; i < 12; i++) {
            ThemeModel m = themes.getThemeList().get(i);
            // The names run theme1 to theme12 in list order.
            assertEquals("theme" + (i + 1), m.getThemeName());
            for (String c : new String[]{m.getMainColor(), m.getMainPressedColor(), m.getMainContentColor(),
                    m.getAccentColor(), m.getTintColor(), m.getActionbarColor(), m.getStatusBarColor(),
                    m.backgroundColorCode(), m.getTextInfoColor(), m.getSettingTitleColor(), m.getStrokeColor(),
                    m.getModeSelectedColor(), m.getSeekbarProgressColor(), m.getLittleButtonColor()}) {
                // The theme name is the failure message, so a failed check shows which theme is
                // broken.
                assertNotNull(m.getThemeName(), c);
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // the call itself is the assertion.
                Color.parseColor(c);
            }
        }
    }
}
