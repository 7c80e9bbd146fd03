/*
 * Hebrew setup: code "he", locale he-IL, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Hebrew web voice. */
public class TTSBuilderHE extends TTSBuilder {
    public TTSBuilderHE() {
        this.languageCode = "he";
        this.locale = new Locale("he", "IL");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
