/*
 * Vietnamese setup: code "vi", locale vi-VN, and one URL format built from urlFormat plus the
 * code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Vietnamese web voice. */
public class TTSBuilderVN extends TTSBuilder {
    public TTSBuilderVN() {
        this.languageCode = "vi";
        this.locale = new Locale("vi", "VN");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
