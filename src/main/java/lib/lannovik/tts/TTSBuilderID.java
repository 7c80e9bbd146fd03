/*
 * Indonesian setup: code "id", locale id-ID, and one URL format built from urlFormat plus the
 * code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Indonesian web voice. */
public class TTSBuilderID extends TTSBuilder {
    public TTSBuilderID() {
        this.languageCode = "id";
        this.locale = new Locale("id", "ID");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
