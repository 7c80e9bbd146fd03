/*
 * Font-size dialog whose loadOptions reads the sentence-words title and size array, the default
 * from AppManager's getDefaultPhraseDetail and the saved value from SettingDataManager's
 * getPhraseDetail.
 */
package lib.lannovik.setting.general.scale.phrase;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.general.scale.DialogFontList;

public class DialogDetailFontList extends DialogFontList {
    @Override
    public void loadOptions() {
        title = getContext().getResources().getString(R.string.setting_sentence_words_font_size_title);
        sizeValues = getContext().getResources().getStringArray(R.array.setting_sentence_words_font_size_values);
        // These two values go unchanged into the FontListAdapter constructor, in that order.
        sizeIndex = AppManager.instance.getConstants().getDefaultPhraseDetail();
        savedSize = SettingDataManager.instance.getPhraseDetail();
    }
}
