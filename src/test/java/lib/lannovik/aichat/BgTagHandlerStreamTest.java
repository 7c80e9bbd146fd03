/*
 * Feeds text to BgTagHandler.processChar one character at a time, the way a streamed answer
 * arrives, and checks the last output. Tags must leave no markup behind: there is one StyleSpan
 * over the bold text and one BackgroundColorSpan over the coloured text. A '<' that starts no tag
 * must stay in the text.
 */
package lib.lannovik.aichat;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import lib.lannovik.aichat.util.BgTagHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AI answer streams in one character at a time; tags become spans, other text stays as it is. */
@RunWith(RobolectricTestRunner.class)
public class BgTagHandlerStreamTest {

    /**
     * Each processChar call returns the output built so far. Only the last one is kept, and it is
     * copied into a builder that the test owns.
     */
    private static SpannableStringBuilder feed(BgTagHandler handler, String text) {
        SpannableStringBuilder out = null;
        for (char c : text.toCharArray()) out = handler.processChar(c);
        return new SpannableStringBuilder(out);
    }

    @Test
    public void tagsBecomeSpansAndLeaveNoMarkup() {
        SpannableStringBuilder out = feed(new BgTagHandler(), "a <b>bold</b> and <bg:#ff0000>red</bg>.");
        assertEquals("a bold and red.", out.toString());
        StyleSpan[] bold = out.getSpans(0, out.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals("bold", out.subSequence(out.getSpanStart(bold[0]), out.getSpanEnd(bold[0])).toString());
        BackgroundColorSpan[] bg = out.getSpans(0, out.length(), BackgroundColorSpan.class);
        assertEquals(1, bg.length);
        assertEquals("red", out.subSequence(out.getSpanStart(bg[0]), out.getSpanEnd(bg[0])).toString());
    }

    @Test
    public void aLessThanThatStartsNoTagIsKeptAsText() {
        // In "1 <2" and "x<y", neither "<2" nor "<y" opens a tag, so both stay in the text and the
        // output equals the input.
        assertEquals("1 <2 and x<y", feed(new BgTagHandler(), "1 <2 and x<y").toString());
    }
}
