/*
 * Maps a TTSLanguage.Language to the matching TTSBuilder subclass. create builds a new adapter and
 * stores it in the static instance field. The constructor stores the chosen builder in the static
 * builder field, so every adapter and caller shares the builder of the most recently constructed
 * adapter.
 */
package lib.lannovik.tts;

public class TTSAdapter {

    public static TTSAdapter instance;
    /**
     * Because this field is static, getBuilder on any instance returns the builder from the last
     * constructor run, not necessarily the one that instance chose.
     */
    public static TTSBuilder builder;

    /**
     * Replaces any previous instance; for example, create(KR) leaves instance holding a new
     * adapter and builder holding a TTSBuilderKR.
     */
    public static TTSAdapter create(TTSLanguage.Language lang) {
        instance = new TTSAdapter(lang);
        return instance;
    }

    public TTSAdapter(TTSLanguage.Language language) {
        if (language == TTSLanguage.Language.AR) {
            builder = new TTSBuilderAR();
        } else if (language == TTSLanguage.Language.DE) {
            builder = new TTSBuilderDE();
        } else if (language == TTSLanguage.Language.US) {
            builder = new TTSBuilderUS();
        } else if (language == TTSLanguage.Language.UK) {
            builder = new TTSBuilderUK();
        } else if (language == TTSLanguage.Language.ES) {
            builder = new TTSBuilderES();
        } else if (language == TTSLanguage.Language.FR) {
            builder = new TTSBuilderFR();
        } else if (language == TTSLanguage.Language.HE) {
            builder = new TTSBuilderHE();
        } else if (language == TTSLanguage.Language.IT) {
            builder = new TTSBuilderIT();
        } else if (language == TTSLanguage.Language.KR) {
            builder = new TTSBuilderKR();
        } else if (language == TTSLanguage.Language.CH) {
            builder = new TTSBuilderCH();
        } else if (language == TTSLanguage.Language.JP) {
            builder = new TTSBuilderJP();
        } else if (language == TTSLanguage.Language.TR) {
            builder = new TTSBuilderTR();
        } else if (language == TTSLanguage.Language.CS) {
            builder = new TTSBuilderCS();
        } else if (language == TTSLanguage.Language.ID) {
            builder = new TTSBuilderID();
        } else if (language == TTSLanguage.Language.NL) {
            builder = new TTSBuilderNL();
        } else if (language == TTSLanguage.Language.PL) {
            builder = new TTSBuilderPL();
        } else if (language == TTSLanguage.Language.PT) {
            builder = new TTSBuilderPT();
        } else if (language == TTSLanguage.Language.RU) {
            builder = new TTSBuilderRU();
        } else if (language == TTSLanguage.Language.TH) {
            builder = new TTSBuilderTH();
        } else if (language == TTSLanguage.Language.VN) {
            builder = new TTSBuilderVN();
        } else {
            builder = new TTSBuilderUS();
        }
    }

    public TTSBuilder getBuilder() {
        return builder;
    }

}
