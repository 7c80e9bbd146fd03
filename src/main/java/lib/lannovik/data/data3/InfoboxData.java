package lib.lannovik.data.data3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lib.lannovik.data.LannoVikItemManger;

/**
 * One infobox of an item (antonyms, confusables, conjugation, origin, sentence words): its type id
 * (content table infobox_types), its values and the ids of the items it links to.
 */
public class InfoboxData {
    private int id;
    private List<String> values = new ArrayList<>();
    private List<Integer> itemIds = new ArrayList<>();
    private List<String> originIds = new ArrayList<>();
    private List<String> conjuData = new ArrayList<>();
    private String tts = "";

    public InfoboxData(int id) { this.id = id; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public List<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = values; }
    public List<Integer> getItemIds() { return itemIds; }
    public List<Integer> getItems() { return itemIds; }
    public void setItemIds(List<Integer> itemIds) { this.itemIds = itemIds; }
    public List<String> getOriginIds() { return originIds; }
    public void setOrigins(List<String> origins) { this.originIds = origins; }
    public List<String> getConjuData() { return conjuData; }
    public void setConjuData(List<String> conjuData) { this.conjuData = conjuData; }
    public void setTts(String tts) { this.tts = tts; }

    /** The infobox type's name (infobox_types.reference). */
    public String getKey() { return LannoVikItemManger.INSTANCE.getInfoboxName(id); }
    /** The name shown to the user, in the app's language (infobox_types.app_language). */
    public String getTitle() { return LannoVikItemManger.INSTANCE.getInfoboxDescription(id); }
    public String getHeader() { return getTitle(); }
    public String getContents() { return TextUtils.join(", ", values); }
    public String getSpeechText() { return TextUtils.isEmpty(tts) ? getContents() : tts; }

    /** Values that are item ids (sentence words) become the linked items. */
    public void prepare() {
        if (!itemIds.isEmpty()) return;
        List<Integer> ids = new ArrayList<>();
        for (String v : values) {
            try { ids.add(Integer.parseInt(v.trim())); } catch (NumberFormatException ignored) { }
        }
        itemIds = ids;
    }
}
