package lib.lannovik.learning;

import static org.junit.Assert.assertEquals;

import lib.page.core.SharedPreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Word details' text sizes: the font percentages scale the designed sizes, and the slider's sizes are kept once saved. */
@RunWith(RobolectricTestRunner.class)
public class InfoBoxModelTest {

    @Test
    public void percentScalesAndSavedSliderSizeWins() {
        SharedPreferenceManager.putInt("MEAN_FONT_SIZE", 150);
        InfoBoxModel model = new InfoBoxModel();
        assertEquals(21f, model.getMeanTextSize(), 0.01f);
        assertEquals(24f, model.getContentTextSize(), 0.01f);

        model.setMainSize(30);
        model.save();
        assertEquals(30f, new InfoBoxModel().getContentTextSize(), 0.01f);
    }
}
