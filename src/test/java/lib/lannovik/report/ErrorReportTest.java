/*
 * Drives the error-report dialog against a local ReportServer. The app is launched from its
 * launcher intent, findCard finds a learn card holding an item, and reportButton picks that card's
 * working report button. The test then checks the dialog's layout and its length rule, and that
 * one valid submission reaches the server as a single report for that card's item.
 */
package lib.lannovik.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.learning.inner.BaseInnerFragment;
import localserver.ReportServer;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Report a content error (job 40): the card's "Report an error" button opens the dialog; a one-letter text of the user's
 * own is refused with a toast saying what is wrong, and a ticked reason with a longer text is posted for that item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorReportTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void tickedReasonIsPostedForTheCardItem() throws Exception {
        ReportServer server = new ReportServer().start();
        // The property is set before the launch, ahead of every step that could post a report.
        System.setProperty(ReportServer.PROPERTY, server.url());
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        BaseInnerFragment card = findCard(main.getSupportFragmentManager());
        assertNotNull("no learn card shown", card);

        tap(reportButton(card.requireView()));
        DialogErrorReport dialog = (DialogErrorReport) ShadowDialog.getLatestDialog();
        View title = dialog.findViewById(R.id.layout_title);
        // The cast assumes the title's background is a plain colour. The 4.5 contrast ratio is
        // checked against the title's first child, its text.
        int header = ((ColorDrawable) title.getBackground()).getColor();
        assertTrue("the title reads", ColorUtils.calculateContrast(((TextView) ((ViewGroup) title).getChildAt(0)).getCurrentTextColor(), header) >= 4.5);
        RecyclerView reasons = dialog.findViewById(R.id.list_content);
        tap(reasons.getChildAt(1)); // the second reason, answer type 2
        tap(dialog.findViewById(R.id.checktextUserInputReport));
        EditText text = dialog.findViewById(R.id.inputtext_user_text);
        // Forty lines of 20 characters each make 800 characters. That is inside the 2 to 999 range
        // the toast names, so this step tests only the layout, not the length rule.
        text.setText("A long pasted text.\n".repeat(40)); // OK stays on the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Rect ok = new Rect();
        assertTrue(dialog.findViewById(R.id.button_ok).getGlobalVisibleRect(ok));
        // A visible rect as tall as the button means no part of it is clipped. Its bottom must
        // also not pass the display's height.
        assertTrue("OK is pushed off", ok.height() == dialog.findViewById(R.id.button_ok).getHeight()
                && ok.bottom <= dialog.getContext().getResources().getDisplayMetrics().heightPixels);
        Screenshots.save(dialog.getWindow().getDecorView(), "error_report_long");
        text.setText("a");
        Screenshots.save(dialog.getWindow().getDecorView(), "error_report");
        tap(dialog.findViewById(R.id.button_ok)); // one letter is too short
        // The dialog must stay open after the refusal so the text can be corrected.
        assertEquals("Write 2 to 999 characters", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        text.setText("Typo");
        tap(dialog.findViewById(R.id.button_ok));

        // The post arrives off the test thread. So this polls up to 50 times, sleeping and
        // advancing the looper 100 ms each round.
        for (int i = 0; i < 50 && server.reports.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Exactly one report shows that the refused one-letter text was never posted.
        assertEquals(1, server.reports.size());
        Map<String, String> report = server.reports.get(0);
        // The expected value joins the ticked reason's type, a comma, and the URL-encoded text as
        // the dialog wraps it.
        assertEquals("2," + URLEncoder.encode("99{-{Typo}-}", "UTF-8"), report.get("answer_type"));
        assertEquals(String.valueOf(card.getMItem().getItemIdValue()), report.get("item_id"));
        assertEquals(main.getPackageName(), report.get("package_name"));
        server.stop();
    }

    /** Taps once the shared click throttle has passed. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LaunchApp.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Searches depth first through each fragment and then its child fragments, going only into
     * added ones. Returns the first inner fragment that has both a view and an item, or null when
     * none does.
     */
    private static BaseInnerFragment findCard(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseInnerFragment && f.getView() != null && ((BaseInnerFragment) f).getMItem() != null) return (BaseInnerFragment) f;
            BaseInnerFragment inner = f.isAdded() ? findCard(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Card layouts use different ids for the report button, so each candidate id is tried in
     * order. The first view that is present and has a click listener wins; a card with none fails
     * the test.
     */
    private static View reportButton(View root) {
        int[] ids = {R.id.button_report_error_word, R.id.button_report_error_word_image, R.id.button_report_error_exam, R.id.button_report_error_pattern, R.id.button_report_error_sentence, R.id.o2_button_report_error_word};
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null && v.hasOnClickListeners()) return v;
        }
        throw new AssertionError("no report button on " + root);
    }
}
