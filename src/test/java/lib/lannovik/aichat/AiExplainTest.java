/*
 * Robolectric tests that drive the word explanation screen end to end. The first builds the screen
 * straight from one item and checks its example-sentence list across refreshes. The second
 * launches the app, goes from the main card to the explanation, asks a follow-up through the
 * bottom sheet, then opens the question history from settings and deletes an entry in edit mode.
 * Both start the local servers first. They wait through await, which moves the main looper on
 * until a probe gives a value, and through tap, which clears the shared click throttle and then
 * builds whatever screen the click started.
 */
package lib.lannovik.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.tts.TtsMediator;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The card's AI button: the explanation of the word streams in from the AI server, a follow-up question gets its own
 * answer, and both are kept in the question history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screenshots
public class AiExplainTest {
    /**
     * The shadow of this application records every startActivity intent, and tap and the second
     * test read that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so the uncaught-exception handler is in place before
     * the app or its servers start any threads.
     */
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * Polls up to 60 rounds of 100 ms each, about 6 s in all, and returns the first non-null probe
     * value, or null if none came. A null then fails the caller's assertion or throws on use.
     */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 60 && value == null; i++) {
            // The real sleep lets background threads, such as the ones reading a server response,
            // finish their work; the looper step then runs what they posted to the main thread.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            value = probe.get();
        }
        return value;
    }

    /** Taps a button a person can see, past the shared click throttle, and builds the screen it opens. */
    private <A extends Activity> A tap(View button, Class<A> opens) throws Exception {
        // A hidden or not yet laid out button has zero size or is not shown, so the tap fails here
        // instead of silently doing nothing.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        // The throttle keeps its last click time in a static field, so it is set with a null
        // receiver. Setting it to 0 makes the next click count as the first one, and back-to-back
        // taps are not dropped.
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        button.performClick();
        // Waits for the intent the click started. If nothing starts within about 6 s, next is null
        // and the following line throws.
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // setup takes the new screen through create, start and resume, so its views are laid out
        // before the caller reads them.
        return Robolectric.buildActivity(opens, next).setup().get();
    }

    @Test
    public void theExampleSentencesBelowTheAnswerAreTheOtherWordsOfTheCategory() throws Exception {
        LaunchApp.startServers();
        // As the card's AI button opens it, with the word alone; its category holds three other words of one example each.
        Item3 improve = LannoVikItemManger.INSTANCE.getItemById(80001);
        AiExplainActivity explain = Robolectric.buildActivity(AiExplainActivity.class, new Intent(app, AiExplainActivity.class).putExtra("item", improve)).setup().get();
        RecyclerView sentences = explain.findViewById(R.id.recycler_example_sentence);
        // This is a set because row order does not matter. Every round expects these same three
        // texts, so the check is that no refresh ever brings in the word's own example.
        Set<String> others = new HashSet<>(Arrays.asList("It was a good decision.", "We must protect the environment.", "She achieved her goal."));
        View refresh = explain.findViewById(R.id.btn_sentence_refresh);
        for (int shown = 0; shown < 3; shown++) { // as first shown, then after each of two refreshes: never the word's own
            // The real sleep and the 500 ms of looper time give a refresh the chance to replace
            // the list before it is read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(others, await(() -> {
                Set<String> texts = new HashSet<>();
                // getChildCount counts only the rows that are bound and laid out, so a sentence
                // scrolled out of view would not be read.
                for (int i = 0; i < sentences.getChildCount(); i++) texts.add(((TextView) sentences.getChildAt(i).findViewById(R.id.text_content)).getText().toString());
                // Anything other than exactly three distinct texts keeps the polling going. After
                // the timeout, the null that comes back fails the assertEquals.
                return texts.size() == 3 ? texts : null;
            }));
            // Brings the refresh button fully on screen before it is tapped.
            refresh.requestRectangleOnScreen(new Rect(0, 0, refresh.getWidth(), refresh.getHeight()), true);
            // The click throttle is cleared again so that each of the refresh taps in the loop is
            // taken.
            Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            LaunchApp.tap(refresh);
        }
    }

    @Test
    public void theCardsExplanationStreamsInAndIsFoundInTheHistory() throws Exception {
        LaunchApp.startServers();
        // On a device androidx.startup initialises WorkManager before the app starts; the stored answer is recorded through it.
        WorkManager.initialize(app, new Configuration.Builder().build());
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // Drains every intent started during launch, so that tap's await later sees only the one
        // the AI button starts. The empty body is enough, because the loop stops once the queue
        // returns null.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The card's word is read before the tap, and every later check on the answer, the header,
        // the speech and the history compares against it.
        String word = ((TextView) main.findViewById(R.id.text_main_word_image)).getText().toString();
        View aiButton = await(() -> { View b = main.findViewById(R.id.sentence_ai_explanation_container); return b.isShown() ? b : null; });

        AiExplainActivity explain = tap(aiButton, AiExplainActivity.class);
        TextView answer = explain.findViewById(R.id.txt_main);
        // The answer streams in, so the test waits until the example line has arrived before it
        // reads the whole text. The probe's "" only marks "done".
        await(() -> answer.getText().toString().contains("Example:") ? "" : null);
        // The first argument prints the full answer when the assertion fails.
        assertTrue(answer.getText().toString(), answer.getText().toString().startsWith("\"" + word) && answer.getText().toString().contains("Example: I wrote \"" + word));
        assertEquals(word, ((TextView) explain.findViewById(R.id.txt_content)).getText().toString()); // the header names the word
        TextView title = explain.findViewById(R.id.txt_top);
        // An ellipsis count of 0 on the first line means the title fits. getLayout is only there
        // once the view is laid out, which tap's setup made sure of.
        assertEquals("the bar title is cut", 0, title.getLayout().getEllipsisCount(0));
        // The first answer's tip on the history lies over the header's end for 5 s, then hides; Listen reads the word.
        View tip = explain.findViewById(R.id.bubble_tooltip);
        // The probe gives a value only once the tip is no longer shown. About 6 s of polling
        // covers the tip's 5 s on screen.
        await(() -> tip.isShown() ? null : "");
        LaunchApp.tap(explain.findViewById(R.id.tts_icon));
        // The playing text is read from the speech mediator's playback state, right after the tap.
        assertEquals(word, TtsMediator.INSTANCE.getPlaybackState().getValue().getPlayingText());
        Screenshots.save(explain.getWindow().getDecorView(), "ai_explain_listen");

        // The answer ends with the follow-up button; its sheet sends nothing while empty, then the typed question.
        View followUp = await(() -> { View b = explain.findViewById(R.id.field_continue); return b.isShown() ? b : null; });
        LaunchApp.tap(followUp);
        // The sheet is found by its tag. If the tap did not show it, this is null and requireView
        // throws.
        DialogFragment sheet = (DialogFragment) explain.getSupportFragmentManager().findFragmentByTag("ContinueBottomFragment");
        View sheetView = sheet.requireView();
        Screenshots.save(sheet.requireDialog().getWindow().getDecorView(), "ai_continue");
        EditText typed = sheetView.findViewById(R.id.edit_question);
        assertEquals(app.getString(R.string.ai_continue_hint), typed.getHint().toString());
        // A tap on send while the field is still empty.
        LaunchApp.tap(sheetView.findViewById(R.id.btn_enter));
        // The sheet is still attached, which shows that the empty send was refused.
        assertTrue(sheet.isAdded());
        typed.setText("Can I use it at work");
        // Lets the main looper handle the text change before the send tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LaunchApp.tap(sheetView.findViewById(R.id.btn_enter));
        // After a real send, the sheet is gone.
        assertTrue(!sheet.isAdded());
        assertEquals("Can I use it at work", await(() -> {
            TextView asked = explain.findViewById(R.id.txt_before);
            return asked.isShown() ? asked.getText().toString() : null;
        }));
        // Waits for both the new answer and the follow-up button again, so that the follow-up
        // round trip has fully finished.
        await(() -> answer.getText().toString().startsWith("\"Can I use it at work\"") && followUp.isShown() ? "" : null);
        assertTrue(answer.getText().toString(), answer.getText().toString().startsWith("\"Can I use it at work\" is a sentence of 6 words."));
        assertTrue(followUp.isShown());
        Screenshots.save(explain.getWindow().getDecorView(), "ai_follow_up_answer");
        // Saving the answer as a picture hides the back button for the capture only.
        View back = explain.findViewById(R.id.btn_back);
        LaunchApp.tap(explain.findViewById(R.id.btn_pray_download));
        // The probe gives the view only once it is VISIBLE, so this passes when the back button
        // shows again after the capture.
        assertTrue("the back button stays hidden", await(() -> back.getVisibility() == View.VISIBLE ? back : null) != null);
        // Back on the first screen closes the explanation.
        explain.getOnBackPressedDispatcher().onBackPressed();
        // Runs the back callback that the dispatcher queued before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back left the screen open", explain.isFinishing());
        explain.finish();

        // The main screen is still alive behind the explanation, so its action bar's settings
        // button can still be tapped.
        SettingActivity settings = tap(main.mActionBar.binding.btnSetting, SettingActivity.class);
        View historyRow = await(() -> { View row = settings.findViewById(R.id.item_ai_history); return row.isShown() ? row : null; });
        // tap checks that the history row opens AiExplainActivity again, so the same activity
        // class shows the history list.
        AiExplainActivity history = tap(historyRow, AiExplainActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler);
        // Joins the question of every bound row that has one as "q1|q2|" and waits until the
        // follow-up has arrived in the list.
        String asked = await(() -> {
            StringBuilder questions = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView question = list.getChildAt(i).findViewById(R.id.question);
                if (question != null && question.getText().length() > 0) questions.append(question.getText()).append('|');
            }
            return questions.toString().contains("Can I use it at work|") ? questions.toString() : null;
        });
        Screenshots.save(history.getWindow().getDecorView(), "ai_history");
        // The "|" prefix makes the word match only at the start of an entry. asked is null if the
        // wait ran out, and the message then prints "null".
        assertTrue(String.valueOf(asked), asked != null && (asked.startsWith(word) || asked.contains("|" + word))); // the first answer's question is the word

        // Edit puts a worded Delete on each question: the tapped one is shown removed.
        LaunchApp.tap(history.findViewById(R.id.button_edit));
        // Waits until edit mode has put the delete control on the first row and it is shown.
        View row = await(() -> { View r = list.getChildAt(0); return r.findViewById(R.id.imageView4) != null && r.findViewById(R.id.imageView4).isShown() ? r : null; });
        Screenshots.save(history.getWindow().getDecorView(), "ai_history_edit");
        LaunchApp.tap(row.findViewById(R.id.imageView4));
        // A removed row keeps its place, but its question text becomes the removal string, so the
        // wait matches that string.
        assertEquals(app.getString(R.string.my_delivery_edit_remove_toast), await(() -> {
            TextView first = list.getChildAt(0).findViewById(R.id.question);
            return first != null && first.getText().toString().equals(app.getString(R.string.my_delivery_edit_remove_toast)) ? first.getText().toString() : null;
        }));
    }
}
