/*
 * Italian setup: code "it", the Italy locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Italian web voice. */
public class TTSBuilderIT extends TTSBuilder {
    public TTSBuilderIT() {
        this.languageCode = "it";
        this.locale = Locale.ITALY;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
