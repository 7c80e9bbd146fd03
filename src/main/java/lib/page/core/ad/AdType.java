/*
 * Declares the string keys for ad sources as interface fields, which are implicitly public static
 * final compile-time constants that any class can read without implementing the interface. Several
 * keys are built by concatenation, so ADMOB_N_V2 is "admob" + "_n" + "_v2", which gives
 * "admob_n_v2".
 */
package lib.page.core.ad;

public interface AdType {
    String OFF = "off";
    String DEFAULT = "default";
    String CAULY = "cauly";
    String TNK = "tnk";
    /**
     * Evaluates to "tnk_n". LINE_N, LEVELPLAY_N and ADMOB_N follow the same base + "_n" pattern.
     */
    String TNK_N = TNK + "_n";
    String ADFIT = "adfit";
    String AD_TYPE = "ad_type";
    String ADMOB = "admob";
    String ADMOB_N = ADMOB+"_n";
    String ADMOB_N_V2 = ADMOB_N+"_v2";
    String ADMOB_N_UNLOCK = ADMOB_N+"_unlock";
    String ADPIE_N3 = "adpie_n3";
    String DT = "dt";
    String DT_N = "dt_n";
    String COUPANG = "coupang";
    String COUPANG2 ="coupang2";
    String COUPANG_N ="coupang_n";
    String COUPANG_N2 ="coupang_n2";
    String PUBMATIC = "pubmatic_banner";
    String PUBMATIC_N = "pubmatic_n";
    String LEVELPLAY = "levelplay";
    String LEVELPLAY_N = LEVELPLAY + "_n";
    String ADLIB = "adlib";
    String TABOOLA = "taboola";
    String ZMATICOO = "zmaticoo";

    /**
     * Both deprecated keys keep their values, so existing uses still compile but raise deprecation
     * warnings.
     */
    @Deprecated
    String ADMOB_OLD_TEST = "admob_old_test";
    @Deprecated
    String ADPIE_N = "adpie_n";

    /**
     * EXELBID's value has the "_banner" suffix, while EXELBID_N's value is the bare "exelbid", so
     * this pair does not follow the base + "_n" pattern.
     */
    String EXELBID = "exelbid_banner";
    String EXELBID_N = "exelbid";
    String EXELBID_N_MED = "exelbid_n_med";
    String ADMIXER = "admixer_v2";


    String LINE = "line";
    String LINE_N = LINE+"_n";

    String ADPOPCORN = "adpopcorn";
    String ADPOPCORN_N = "adpopcorn_n";
    String ADPOPCORN_NC = "adpopcorn_nc2";
    String PRIVONIA = "privonia";
    String APPLOVIN = "applovin";
    String MOBON = "mobon";
    String TAPPX = "tappx";

    String LORRERA = "lorrera";
    String LORRERA_N = "lorrera_n";


    String ADPIE = "adpie";
    String INMOBI = "inmobi";
    String INMOBI_N = "inmobi_n";
    String NEW_YANDEX = "yandex_new_banner";
    String NEW_YANDEX_N = "yandex_new_n";
    String CHARTBOOST = "chartboost";
    String CHARTBOOST_ADAPT = "chartboost_adapt";
    /**
     * The values carry an "a_" prefix that the constant names do not show, so match on the value
     * rather than the name.
     */
    String VUNGLE = "a_vungle";
    String VUNGLE_N = "a_vungle_n";
    String PANGLE = "new_pangle";
    String PANGLE_N = "new_pangle_n";
    String PANGLE_BOOST = "pangle_boost";
    /**
     * The values end in "2" and are not built from PANGLE, so changing PANGLE does not change
     * them.
     */
    String PANGLE_MEDI = "pangle_medi2";
    String PANGLE_MEDI_N = "pangle_medi_n2";
    String APS = "aps";
    String EXELBID_MOTIVE = "exelbid_motive";
    String EXELBID_MOTIVE_N = "exelbid_motive_n";
    String SMAATO = "smaato_banner";
    String SMAATO_N = "smaato_native";
    String MOBILEFUSE = "mobilefuse_banner";
    String MOBILEFUSE_N = "mobilefuse_native";
    String UCFUNNEL = "ucfunnel";
    String CUBID_N = "cubid_n";
    String IRONSOURCE = "ironsource";
    String SELF = "self";
    String FACEBOOK = "facebook";
    String FACEBOOK_N = "facebook_n";
    String MAN = "man";
    String PUBNATIVE = "pubnative";
    String PUBNATIVE_N = "pubnative_n";
    String YODO1 = "yodo1";
}
