/*
 * American setup: code "eng", the US locale, and a URL format with "&type=2" after the code;
 * TTSBuilderUK uses 1.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** American English web voice (type=2). */
public class TTSBuilderUS extends TTSBuilder {
    public TTSBuilderUS() {
        this.languageCode = "eng";
        this.locale = Locale.US;
        this.formats = new String[]{urlFormat + languageCode + "&type=2"};
    }
}
