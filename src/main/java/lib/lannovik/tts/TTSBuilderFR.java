/*
 * French setup: code "fr", the language-only French locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** French web voice. */
public class TTSBuilderFR extends TTSBuilder {
    public TTSBuilderFR() {
        this.languageCode = "fr";
        this.locale = Locale.FRENCH;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
