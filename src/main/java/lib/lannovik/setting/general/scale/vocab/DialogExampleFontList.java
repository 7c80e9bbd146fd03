/*
 * Font-size dialog whose loadOptions reads the word-example title and size array, the default from
 * getDefaultVocbExample and the saved value from SettingDataManager's getVocbExample.
 */
package lib.lannovik.setting.general.scale.vocab;

import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.general.scale.DialogFontList;

public class DialogExampleFontList extends DialogFontList {
    @Override
    public void loadOptions() {
        title = getContext().getResources().getString(R.string.setting_word_example_font_size_title);
        sizeValues = getContext().getResources().getStringArray(R.array.setting_word_example_font_size_values);
        // These two values go unchanged into the FontListAdapter constructor.
        sizeIndex = AppManager.instance.getConstants().getDefaultVocbExample();
        savedSize = SettingDataManager.instance.getVocbExample();
    }
}
