/*
 * German setup: code "de", the language-only German locale, and one URL format ending in the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** German web voice. */
public class TTSBuilderDE extends TTSBuilder {
    public TTSBuilderDE() {
        this.languageCode = "de";
        this.locale = Locale.GERMAN;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
