/*
 * Russian setup: code "ru", locale ru-RU, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Russian web voice. */
public class TTSBuilderRU extends TTSBuilder {
    public TTSBuilderRU() {
        this.languageCode = "ru";
        this.locale = new Locale("ru", "RU");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
