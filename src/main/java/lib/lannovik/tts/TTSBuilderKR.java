/*
 * Korean setup: code "ko", the Korea locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Korean web voice. */
public class TTSBuilderKR extends TTSBuilder {
    public TTSBuilderKR() {
        this.languageCode = "ko";
        this.locale = Locale.KOREA;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
