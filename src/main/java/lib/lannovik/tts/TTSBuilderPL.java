/*
 * Polish setup: code "pl", locale pl-PL, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Polish web voice. */
public class TTSBuilderPL extends TTSBuilder {
    public TTSBuilderPL() {
        this.languageCode = "pl";
        this.locale = new Locale("pl", "PL");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
