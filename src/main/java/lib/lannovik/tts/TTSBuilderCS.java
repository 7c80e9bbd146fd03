/*
 * Czech setup: code "cs", locale cs-CZ, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Czech web voice. */
public class TTSBuilderCS extends TTSBuilder {
    public TTSBuilderCS() {
        this.languageCode = "cs";
        this.locale = new Locale("cs", "CZ");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
