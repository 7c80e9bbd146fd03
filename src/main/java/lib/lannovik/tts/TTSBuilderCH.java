/*
 * Chinese setup: code "zh", the China locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Chinese web voice. */
public class TTSBuilderCH extends TTSBuilder {
    public TTSBuilderCH() {
        this.languageCode = "zh";
        this.locale = Locale.CHINA;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
