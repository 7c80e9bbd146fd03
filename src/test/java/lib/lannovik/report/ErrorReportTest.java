package lib.lannovik.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.Map;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.learning.inner.BaseInnerFragment;
import localserver.ReportServer;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Report a content error (job 40): the card's "Report an error" button opens the dialog, and a ticked reason is posted for that item. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void tickedReasonIsPostedForTheCardItem() throws Exception {
        ReportServer server = new ReportServer().start();
        System.setProperty(ReportServer.PROPERTY, server.url());
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        BaseInnerFragment card = findCard(main.getSupportFragmentManager());
        assertNotNull("no learn card shown", card);

        reportButton(card.requireView()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DialogErrorReport dialog = (DialogErrorReport) ShadowDialog.getLatestDialog();
        View screen = dialog.getWindow().getDecorView(), ok = dialog.findViewById(R.id.button_ok);
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        assertTrue("OK lies on the screen", ok.getHeight() > 0 && at[1] + ok.getHeight() <= 1280);
        RecyclerView reasons = dialog.findViewById(R.id.list_content);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 1280);
        reasons.getChildAt(1).performClick(); // the second reason, answer type 2
        dialog.findViewById(R.id.button_ok).performClick();

        for (int i = 0; i < 50 && server.reports.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, server.reports.size());
        Map<String, String> report = server.reports.get(0);
        assertEquals("2", report.get("answer_type"));
        assertEquals(String.valueOf(card.getMItem().getItemIdValue()), report.get("item_id"));
        assertEquals(main.getPackageName(), report.get("package_name"));
        server.stop();
    }

    private static BaseInnerFragment findCard(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseInnerFragment && f.getView() != null && ((BaseInnerFragment) f).getMItem() != null) return (BaseInnerFragment) f;
            BaseInnerFragment inner = f.isAdded() ? findCard(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View reportButton(View root) {
        int[] ids = {R.id.button_report_error_word, R.id.button_report_error_word_image, R.id.button_report_error_exam, R.id.button_report_error_pattern, R.id.button_report_error_sentence, R.id.o2_button_report_error_word};
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null && v.hasOnClickListeners()) return v;
        }
        throw new AssertionError("no report button on " + root);
    }
}
