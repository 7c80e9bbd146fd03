package lib.lannovik.tts;

import java.util.Locale;

/** Thai web voice; TTSBuilder percent-encodes its text as a URI path. */
public class TTSBuilderTH extends TTSBuilder {
    public TTSBuilderTH() {
        this.languageCode = "th";
        this.locale = new Locale("th", "TH");
        this.formats = new String[]{urlFormat + languageCode};
    }
}
