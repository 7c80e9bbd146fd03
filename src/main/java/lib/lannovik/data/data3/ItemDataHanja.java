/*
 * Holds one hanja card's fields and fills them once, at construction, from the item's decoded
 * data. The constructor first passes its arguments to ItemData3, then gives this object to
 * ItemDataHanjaParser.parseHanja. Callers then read the values through the getters. The setters
 * let the parser, or later code, replace single values. Example sentences live in a public list of
 * lists rather than in a setter.
 */
package lib.lannovik.data.data3;

import java.util.ArrayList;
import java.util.List;

/**
 * A hanja card (mimetype 4000 and up), filled by ItemDataHanjaParser from the item's data JSON.
 */
public class ItemDataHanja extends ItemData3 {
    /**
     * Every string field starts as "", so a field the data leaves out reads as empty rather than
     * null, unless a setter is later given null.
     */
    private String ttsContent = "", meaning = "", info = "", imagePath = "", pronunciation = "", pronunciation2 = "";
    private String level = "", hanjaDescription = "", hanjaWord = "", synonymsText = "", antonyms = "";
    private String japaneseTts = "", japanese = "", chineseTts = "", chinese = "", englishTts = "", english = "";
    /**
     * Both start at 0 when the parser does not set them.
     */
    private int id, strokes;
    /** Example sentences, one list (sentence, meaning) each. */
    public List<List<String>> sentences = new ArrayList<>();

    /**
     * The arguments go straight to ItemData3; the fields here are set only by the parser call
     * below.
     */
    public ItemDataHanja(int mimetypeId, String content, String concise, String data, int type) {
        super(mimetypeId, content, concise, data, type);
        // Java runs the field initializers after super() and before this line, so the values the
        // parser stores are not reset to "" afterwards.
        new ItemDataHanjaParser(getDecodedData()).parseHanja(this);
    }

    /**
     * Returns the list itself, not a copy, so callers that add or remove sentences change this
     * card.
     */
    public List<List<String>> getSentences() { return sentences; }
    public String getTtsContent() { return ttsContent; }
    public void setTtsContent(String v) { ttsContent = v; }
    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public String getMeaning() { return meaning; }
    public void setMeaning(String v) { meaning = v; }
    public String getInfo() { return info; }
    public void setInfo(String v) { info = v; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String v) { imagePath = v; }
    public String getPronunciation() { return pronunciation; }
    public void setPronunciation(String v) { pronunciation = v; }
    public String getPronunciation2() { return pronunciation2; }
    public void setPronunciation2(String v) { pronunciation2 = v; }
    public String getLevel() { return level; }
    public void setLevel(String v) { level = v; }
    public int getStrokes() { return strokes; }
    public void setStrokes(int v) { strokes = v; }
    public String getHanjaDescription() { return hanjaDescription; }
    public void setHanjaDescription(String v) { hanjaDescription = v; }
    public String getHanjaWord() { return hanjaWord; }
    public void setHanjaWord(String v) { hanjaWord = v; }
    public String getSynonymsText() { return synonymsText; }
    public void setSynonymsText(String v) { synonymsText = v; }
    public String getAntonyms() { return antonyms; }
    public void setAntonyms(String v) { antonyms = v; }
    public String getJapaneseTts() { return japaneseTts; }
    public void setJapaneseTts(String v) { japaneseTts = v; }
    public String getJapanese() { return japanese; }
    public void setJapanese(String v) { japanese = v; }
    public String getChineseTts() { return chineseTts; }
    public void setChineseTts(String v) { chineseTts = v; }
    public String getChinese() { return chinese; }
    public void setChinese(String v) { chinese = v; }
    public String getEnglishTts() { return englishTts; }
    public void setEnglishTts(String v) { englishTts = v; }
    public String getEnglish() { return english; }
    public void setEnglish(String v) { english = v; }
}
