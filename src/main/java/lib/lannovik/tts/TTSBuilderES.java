/*
 * Spanish setup: code "es", locale es-ES, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Spanish web voice. */
public class TTSBuilderES extends TTSBuilder {
    public TTSBuilderES() {
        this.languageCode = "es";
        this.locale = new Locale("es", "ES");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
