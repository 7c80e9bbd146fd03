/*
 * Installs EdgeToEdgeDelegate on a plain activity whose content is a single FrameLayout. It then
 * sends window insets to the content frame and reads the padding that ends up on that FrameLayout.
 */
package lib.page.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With the default mask, which handles the keyboard, the screen is padded above the open keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EdgeToEdgeDelegateTest {
    @Test
    public void theOpenKeyboardPadsTheScreenAboveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        EdgeToEdgeDelegate delegate = new EdgeToEdgeDelegate(activity);
        delegate.install();
        delegate.attachToContent();

        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 50, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 40))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600))
                .build();
        // Insets go to the activity's content frame, the parent of screen, so the padding checked
        // below is what the delegate applied to the child.
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), insets);
        assertEquals(50, screen.getPaddingTop());
        // Bottom padding is 600 rather than 640 or 40: the keyboard height replaces the navigation
        // bar inset instead of adding to it, while the top keeps the status bar's 50.
        assertEquals(600, screen.getPaddingBottom());
    }
}
