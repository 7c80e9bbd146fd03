/*
 * British setup: code "eng", the UK locale, and a URL format with "&type=1" after the code;
 * TTSBuilderUS uses 2.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** British English web voice (type=1). */
public class TTSBuilderUK extends TTSBuilder {
    public TTSBuilderUK() {
        this.languageCode = "eng";
        this.locale = Locale.UK;
        this.formats = new String[]{urlFormat + languageCode + "&type=1"};
    }
}
