/*
 * Font-size dialog whose loadOptions reads the word-voice title and size array, the default from
 * getDefaultVocbPronunce and the saved value from SettingDataManager's getVocbPronunce.
 */
package lib.lannovik.setting.general.scale.vocab;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.general.scale.DialogFontList;

public class DialogPronunceFontList extends DialogFontList {
    @Override
    public void loadOptions() {
        title = getContext().getResources().getString(R.string.setting_word_voice_font_size_title);
        sizeValues = getContext().getResources().getStringArray(R.array.setting_word_voice_font_size_values);
        // These two values go unchanged into the FontListAdapter constructor.
        sizeIndex = AppManager.instance.getConstants().getDefaultVocbPronunce();
        savedSize = SettingDataManager.instance.getVocbPronunce();
    }
}
