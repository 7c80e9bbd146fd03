/*
 * Portuguese setup: code "pt", locale pt-BR, and one URL format built from urlFormat plus the
 * code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Portuguese (Brazil) web voice. */
public class TTSBuilderPT extends TTSBuilder {
    public TTSBuilderPT() {
        this.languageCode = "pt";
        this.locale = new Locale("pt", "BR");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
