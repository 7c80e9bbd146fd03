/*
 * Gives screens three kinds of help: it starts view animations loaded from animation resources,
 * builds display text from Item3 data according to the current mode and settings, and formats
 * string lists as numbered, spaced or comma-joined text. The numbering helpers share one pattern.
 * A line wrapped in "$" is a meaning line, handled according to the MODE_SHOW_MEANING preference.
 * Every other line takes the next symbol from a nine-entry symbol list. The short alias methods in
 * the middle map the call names used elsewhere onto these helpers and return "" for a null source.
 */
package lib.lannovik.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.AnimationUtil;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.SettingsConstants;

public class UiUtil {

    /**
     * Fill-after keeps the view in the animation's end state once it finishes, and the start
     * offset holds the start back by delayMillis, so callers can stagger several views.
     */
    public static void animateDisappearTodayMemo(View view, long delayMillis) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.disappear_today_memo);
        anim.setFillAfter(true);
        anim.setStartOffset(delayMillis);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    /**
     * Only the record view waits delayMillis; the memo view starts at once with a zero offset, so
     * the two move together only when delayMillis is 0.
     */
    public static void animateDisappearTodayRecord(View recordView, View memoView, long delayMillis) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.disappear_today_record);
        anim.setFillAfter(true);
        anim.setStartOffset(delayMillis);
        recordView.setAnimation(anim);
        recordView.startAnimation(anim);
        animateDisappearTodayMemo(memoView, 0);
    }

    /**
     * There is no fill-after here, so when the animation ends the view is drawn again as it was
     * before it ran.
     */
    public static void fadeIn(View view) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_in);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    public static void fadeOutFast(View view, long delayMillis) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_out_fast);
        anim.setFillAfter(true);
        anim.setStartOffset(delayMillis);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    /**
     * Like fadeIn, this leaves no end state behind, so the view returns to its unanimated look
     * afterwards.
     */
    public static void fadeInOut(View view) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_in_out);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    public static void fadeOut(View view) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.fade_out);
        anim.setFillAfter(true);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    /**
     * On press the view scales from 100% to 110% over 100 ms; on release or cancel it scales back
     * from 110% to 100%.
     */
    public static void enableTouchScale(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AnimationUtil.doScale(v, 1, 1, 1.1f, 1.1f, 0, 100, true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        AnimationUtil.doScale(v, 1.1f, 1.1f, 1.f, 1.f, 0, 100, false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as its click listener, still runs after the scale starts.
                return false;
            }
        });
    }

    public static void showTodayMemo(View view, long delayMillis) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.show_today_memo);
        anim.setFillAfter(true);
        anim.setStartOffset(delayMillis);
        view.setAnimation(anim);
        view.startAnimation(anim);
    }

    /**
     * Mirrors animateDisappearTodayRecord: the record view waits delayMillis, while the memo view
     * starts immediately.
     */
    public static void showTodayRecord(View recordView, View memoView, long delayMillis) {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication2.getAppContext(), R.anim.show_today_record);
        anim.setFillAfter(true);
        anim.setStartOffset(delayMillis);
        recordView.setAnimation(anim);
        recordView.startAnimation(anim);
        showTodayMemo(memoView, 0);
    }

    public static void scaleUpView(View v) {
        AnimationUtil.doScale(v, 1, 1, 1.1f, 1.1f, 0, 100, false);
    }

    /**
     * Starts from the item content and swaps in the word-sign text depending on the word-sign
     * setting. In flash mode, any value other than "never" swaps it; otherwise only "always" does.
     * A value that is neither word therefore keeps the content outside flash mode but uses the
     * word-sign text in flash mode.
     */
    public static String getItemExample(Item3 i, boolean isFlash) {
        String item = i.getContent();
        String showSyllable = SettingDataManager.instance.getWordSign();
        if (isFlash) {
            if (!"never".contentEquals(showSyllable)) {
                item = i.getItemData().getWordSignText();
            }
        } else {
            if ("always".contentEquals(showSyllable)) {
                item = i.getItemData().getWordSignText();
            }
        }
        return item;
    }

    public static String formatNumber(int num) {
        // Uses the default locale's grouping separator; where that separator is a comma, 1234567
        // gives "1,234,567" and -1234 gives "-1,234".
        java.text.DecimalFormat myFormatter = new java.text.DecimalFormat("#,###");
        return myFormatter.format(num);
    }

    public static String getItemText(Item3 item) {
        return getItemTextByMode(item, false);
    }

    /**
     * Example mode is checked first, so it wins if both flags are set. With neither flag the
     * result is null, and meaning mode can also yield null, so callers must handle null.
     */
    public static String getItemTextByMode(Item3 item, boolean flash) {
        AppManager appManager = AppManager.instance;
        if (appManager.getConstants().isExampleMode())
            return UiUtil.getItemExample(item, flash);
        else if (appManager.getConstants().isMeaningMode())
            return UiUtil.getItemMeaning(item, flash);
        else
            return null;
    }

    /**
     * Unlike getItemText, only example mode produces text, always in its non-flash form; any other
     * mode gives null.
     */
    public static String getPrimaryItemText(Item3 item) {
        AppManager appManager = AppManager.instance;
        if (appManager.getConstants().isExampleMode())
            return UiUtil.getItemExample(item, false);
        else
            return null;
    }


    /**
     * Every element must be a String, since each one is cast. The lines are joined with newlines
     * and the whole text is handed to TagsHandler, which builds the spans.
     */
    public static SpannableStringBuilder buildSpannedText(List source) {
        String[] symbolList = new String[]{"", "", "", "", "", "", "", "", ""};

        int symbolCount = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            String line = (String) source.get(i);
            String item = null;


            // While the preference is off, a "$"-wrapped line is left out entirely; while it is
            // on, every "$" in the line is removed, not only the outer pair.
            if (line.startsWith("$") && line.endsWith("$")) {
                if (!SharedPreferenceManager.getBoolean(SettingsConstants.INSTANCE.getMODE_SHOW_MEANING(), false))
                    continue;
                item = line.replace("$", "");
            } else {
                // symbolCount advances only for unmarked lines and indexes the nine-entry array,
                // so callers must pass at most nine unmarked lines.
                item = symbolList[symbolCount] + line.trim();
                symbolCount++;
            }

            // A newline is added only between kept items, so the result has no leading or trailing
            // newline.
            if (sb.length() != 0) sb.append("\n");
            sb.append(item);
        }

        return new SpannableStringBuilder(TagsHandler.instance.buildPlainSpanned(sb.toString()));
    }

    /**
     * Splits on "\n" and skips empty pieces. Tracing "a\n\n$m$\nb" with the preference off: the
     * empty piece is skipped, "a" gets the first symbol and a space, "$m$" stays as it is with its
     * markers, and "b" gets the second symbol. The three are then joined with newlines.
     */
    public static String formatNumberedLines(String source) {
        String[] symbolList = new String[]{"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};

        StringBuffer result = new StringBuffer();

        String[] list = source.split("\n");

        int symbolCount = 0;
        for (int i = 0; i < list.length; i++) {
            String line = list[i];
            if (TextUtils.isEmpty(line))
                continue;

            String item = line;

            if (line.startsWith("$") && line.endsWith("$")) {
                // marked lines keep their markers unless meanings are shown
                if (SharedPreferenceManager.getBoolean(SettingsConstants.INSTANCE.getMODE_SHOW_MEANING(), false))
                    item = line.replace("$", "");
            } else {
                item = symbolList[symbolCount] + " " + line.trim();
                symbolCount++;
            }

            if (result.length() != 0) result.append("\n");
            result.append(item.trim());
        }

        return result.toString();
    }

    /**
     * Numbers lines the same way as formatNumberedLines, but over a list. While the preference is
     * off, marked lines are skipped here rather than kept with their markers, and items are not
     * trimmed after prefixing.
     */
    public static String joinNumberedLines(List source) {
        String[] symbolList = new String[]{"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};

        int symbolCount = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            String line = (String) source.get(i);
            String item = null;


            if (line.startsWith("$") && line.endsWith("$")) {
                if (!SharedPreferenceManager.getBoolean(SettingsConstants.INSTANCE.getMODE_SHOW_MEANING(), false))
                    continue;
                item = line.replace("$", "");
            } else {
                item = symbolList[symbolCount] + " " + line.trim();
                symbolCount++;
            }

            if (sb.length() != 0) sb.append("\n");
            sb.append(item);
        }

        return sb.toString();
    }

    /**
     * Joins with two spaces and trims each item. An item is skipped only when it is empty, which
     * only a marked line can be: for example, "$$" with the preference on becomes "" and adds no
     * extra separator.
     */
    public static String joinNumberedDoubleSpace(List source) {
        String[] symbolList = new String[]{"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};

        int symbolCount = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            String line = (String) source.get(i);
            String item = null;


            if (line.startsWith("$") && line.endsWith("$")) {
                if (!SharedPreferenceManager.getBoolean(SettingsConstants.INSTANCE.getMODE_SHOW_MEANING(), false))
                    continue;
                item = line.replace("$", "");
            } else {
                item = symbolList[symbolCount] + " " + line.trim();
                symbolCount++;
            }

            if (TextUtils.isEmpty(item))
                continue;

            if (sb.length() != 0) sb.append("  ");
            sb.append(item.trim());
        }

        return sb.toString();
    }

    /**
     * Same as joinNumberedLines except items are joined by one space instead of a newline.
     */
    public static String joinNumberedSingleSpace(List source) {
        String[] symbolList = new String[]{"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};

        int symbolCount = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            String line = (String) source.get(i);
            String item = null;

            if (line.startsWith("$") && line.endsWith("$")) {
                if (!SharedPreferenceManager.getBoolean(SettingsConstants.INSTANCE.getMODE_SHOW_MEANING(), false))
                    continue;
                item = line.replace("$", "");
            } else {
                item = symbolList[symbolCount] + " " + line.trim();
                symbolCount++;
            }

            if (sb.length() != 0) sb.append(" ");
            sb.append(item);
        }

        return sb.toString();
    }

    /**
     * Appends elements with no separator, so ["ab", "cd"] gives "abcd" and an empty list gives "".
     */
    public static String concatStrings(List source) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.size(); i++) {
            String line = (String) source.get(i);
            sb.append(line);
        }

        return sb.toString();
    }

    // The names the callers use for the helpers above and below.
    public static int getPixel(int dp) { return dpToPx(dp); }
    /**
     * Gives the same result as getPixel: both convert dp to pixels through dpToPx.
     */
    public static int toDp(int dp) { return dpToPx(dp); }
    public static void zoomAnimate(View v) { scaleUpView(v); }
    public static String getNumberingText(String source) { return source == null ? "" : formatNumberedLines(source); }
    public static String getNumberingText(List source) { return source == null ? "" : joinNumberedLines(source); }
    /**
     * The String form numbers the lines first and then turns each newline into one space. The list
     * form joins with single spaces directly, and it drops marked lines while the preference is
     * off, whereas the String form keeps them with their markers.
     */
    public static String getNumberingText1ine(String source) { return source == null ? "" : formatNumberedLines(source).replace("\n", " "); }
    public static String getNumberingText1ine(List source) { return source == null ? "" : joinNumberedSingleSpace(source); }
    public static String getNumberingTextForPopup(List source) { return source == null ? "" : joinNumberedDoubleSpace(source); }
    public static String getOneLineText(List source) { return source == null ? "" : concatStrings(source); }
    public static String list2Text(List source) { return source == null ? "" : joinWithComma(source); }
    public static String list2Text(List source, int count) { return source == null ? "" : joinFirstWithComma(source, count); }

    /**
     * applyDimension multiplies by the display density and the cast truncates, so 15 dp at density
     * 1.5 gives 22.5, which becomes 22.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication2.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Follows the same flash and "never"/"always" rule as getItemExample, but uses the stress-mark
     * setting and starts from null. The result stays null unless the setting lets the stress-mark
     * text through.
     */
    public static String getItemMeaning(Item3 i, boolean isFlash) {
        String meaning = null;

        String showSyllable = SettingDataManager.instance.getStressMarkNSyllable();
        if (isFlash) {
            if (!"never".contentEquals(showSyllable)) {
                meaning = i.getItemData().getStressMarkText();
            }
        } else {
            if ("always".contentEquals(showSyllable)) {
                meaning = i.getItemData().getStressMarkText();
            }
        }
        return meaning;
    }

    /**
     * The base color covers the whole text first, and keyword spans are added on top afterwards.
     * Matching ignores case by comparing lowercase copies, and keywords that are blank after
     * trimming are skipped.
     */
    public static SpannableString highlightKeywords(String text, String[] listKeyword, int textColor, int keywordColor, boolean hasBold) {
        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        for (int i = 0; i < listKeyword.length; i++) {
            String keyword = listKeyword[i].trim();
            if (keyword.length() == 0)
                continue;

            List foundIndex = new ArrayList();

            int index = -1;
            while (true) {
                String textCase = text.toLowerCase();
                String keywordCase = keyword.toLowerCase();

                // Each search restarts one past the previous match, so overlapping matches are all
                // found: "aa" in "aaa" matches at 0 and at 1.
                index = textCase.indexOf(keywordCase, index + 1);
                if (index == -1) {
                    break;
                }
                // Match positions are stored as strings and parsed back to ints in the loop below.
                foundIndex.add(String.valueOf(index));
            }

            for (int k = 0; k < foundIndex.size(); k++) {
                String m = (String) foundIndex.get(k);
                int start = Integer.parseInt(m);
                int end = start + keyword.length();

                str.setSpan(new ForegroundColorSpan(keywordColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (hasBold)
                    str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return str;
    }

    /**
     * Elements are appended as objects, so a null element appears as "null"; ["a", "b"] gives "a,
     * b".
     */
    public static String joinWithComma(List source) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < source.size(); i++) {
            if (i != 0)
                result.append(", ");
            result.append(source.get(i));
        }

        return result.toString();
    }

    // 개수 제한 함수
    public static String joinFirstWithComma(List source, int count) {
        // Joins only the first count elements and always appends one trailing space: count 2 over
        // a, b, c gives "a, b ", and count 0 gives " ".
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < source.size(); i++) {
            if (i < count) {
                if (i != 0)
                    result.append(", ");
                result.append(source.get(i));
            }
        }
        result.append(" ");

        return result.toString();
    }
}
