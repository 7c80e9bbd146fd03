package lib.lannovik.tts;

/**
 * The languages the app can speak; each has a web TTS builder (TTSAdapter) and a system locale
 * (TTSLanguageExtensions.toLocale).
 */
public class TTSLanguage {

    public enum Language {
        US, UK, DE, FR, ES, IT, CH, JP, PT, KR, AR, HE, TH, TR, VN, CS, RO, PL, NL, RU, ID
    }
}
