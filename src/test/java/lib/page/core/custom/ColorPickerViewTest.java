package lib.page.core.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import lib.page.core.BaseApplication2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ring picker is as wide as its parent offers, and its ring shows the colours a touch picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerViewTest {
    @Test
    public void theRingFillsTheWidthInTheColoursItPicks() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerView picker = new ColorPickerView(activity);
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(600, picker.getMeasuredWidth());
        assertEquals(600, picker.getMeasuredHeight());

        picker.layout(0, 0, 600, 600);
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(bitmap));
        // On the ring's right edge (angle 0) the colour is the first of the gradient, light cyan.
        int pixel = bitmap.getPixel(591, 300);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 100 && Color.green(pixel) > 200 && Color.blue(pixel) > 200);
    }
}
