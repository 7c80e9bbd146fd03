/*
 * Dutch setup: code "nl", locale nl-NL, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Dutch web voice. */
public class TTSBuilderNL extends TTSBuilder {
    public TTSBuilderNL() {
        this.languageCode = "nl";
        this.locale = new Locale("nl", "NL");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
