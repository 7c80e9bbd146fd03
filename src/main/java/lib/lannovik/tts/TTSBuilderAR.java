/*
 * Arabic setup: code "ar", a language-only locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Arabic web voice. */
public class TTSBuilderAR extends TTSBuilder {
    public TTSBuilderAR() {
        this.languageCode = "ar";
        this.locale = new Locale("ar");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
