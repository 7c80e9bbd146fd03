package lib.lannovik.tts;

import java.util.Locale;

/** Japanese web voice (the server's code is "jap"). */
public class TTSBuilderJP extends TTSBuilder {
    public TTSBuilderJP() {
        this.languageCode = "jap";
        this.locale = Locale.JAPAN;
        this.formats = new String[]{urlFormat + languageCode};
    }
}
