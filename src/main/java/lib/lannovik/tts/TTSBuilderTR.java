/*
 * Turkish setup: code "tr", locale tr-TR, and one URL format built from urlFormat plus the code.
 */
package lib.lannovik.tts;

import java.util.Locale;

/** Turkish web voice. */
public class TTSBuilderTR extends TTSBuilder {
    public TTSBuilderTR() {
        this.languageCode = "tr";
        this.locale = new Locale("tr", "TR");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
