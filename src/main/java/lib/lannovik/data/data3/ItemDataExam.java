/*
 * Reads an exam item's fields from its decoded data JSON in the constructor. Any exception while
 * parsing is swallowed: fields read before it keep their values, and the rest stay at their
 * defaults of 0, "" and empty lists. The getters return the same few fields under more than one
 * name.
 */
package lib.lannovik.data.data3;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An exam question (mimetype 3000-3999): its type (2 = O/X question), the answer code ("O" when
 * the O/X answer is given as oxAnswer 1 or 0), explanations and examples, read from the item's
 * data JSON (exam_type, answer_code, ox_answer, information, examples, mean).
 */
public class ItemDataExam extends ItemData3 {
    public int answerType;
    public String answerValue = "";
    public int oxAnswer;
    public List<String> informationList = new ArrayList<>();
    public List<String> exampleList = new ArrayList<>();
    private List<String> meanList = new ArrayList<>();

    public ItemDataExam(int mimetypeId, String content, String concise, String data, int type) {
        super(mimetypeId, content, concise, data, type);
        try {
            JSONObject json = new JSONObject(getDecodedData());
            answerType = json.optInt("exam_type");
            answerValue = json.optString("answer_code");
            oxAnswer = json.optInt("ox_answer");
            // optInt gives 0 for a missing key, so has() is needed to tell a real ox_answer of 0
            // from none. Example: no answer_code with ox_answer 0 gives "O"; ox_answer 2 leaves it
            // "".
            if (answerValue.isEmpty() && json.has("ox_answer") && (oxAnswer == 1 || oxAnswer == 0)) {
                answerValue = "O";
            }
            informationList = list(json.optJSONArray("information"));
            exampleList = list(json.optJSONArray("examples"));
            meanList = list(json.optJSONArray("mean"));
        } catch (Exception ignored) {
        }
    }

    /**
     * A missing array gives an empty list, and each element is added as its optString text.
     */
    private static List<String> list(JSONArray array) {
        List<String> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.optString(i));
        return result;
    }

    public int getExamType() { return answerType; }
    public String getAnswerCode() { return answerValue; }
    public String getOption() { return answerValue; }
    public int getAnswer() { return oxAnswer; }
    public List<String> getExplainList() { return informationList; }
    public List<String> getPronounceList() { return exampleList; }
    public List<String> getInformation() { return meanList; }

    /**
     * Parses the main content's HTML into styled text in legacy mode.
     */
    public Spanned getSpannedText() {
        return Html.fromHtml(getMainContent(), Html.FROM_HTML_MODE_LEGACY);
    }
}
