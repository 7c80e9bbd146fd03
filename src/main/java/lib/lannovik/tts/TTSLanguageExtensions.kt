/*
 * Maps each TTSLanguage.Language constant to a short promotional tagline written in that language
 * and to the Locale used for text-to-speech. Both functions are exhaustive when expressions with
 * no else branch, so a new enum constant must get a branch in each before the code compiles.
 */
package lib.lannovik.tts

import android.content.Context
import java.util.Locale

/**
 * Get localized tagline for each language
 */
fun TTSLanguage.Language.getTagline(context: Context): String =
    when (this) {
        // US and UK share one English tagline; only their locales differ below.
        TTSLanguage.Language.US -> "Learn English bit by bit with LannoVik lock screen."
        TTSLanguage.Language.UK -> "Learn English bit by bit with LannoVik lock screen."
        TTSLanguage.Language.DE -> "Mit LannoVik lernst du Deutsch nach und nach."
        TTSLanguage.Language.FR -> "Apprenez le français petit à petit avec LannoVik."
        TTSLanguage.Language.ES -> "Aprende español poco a poco con LannoVik."
        TTSLanguage.Language.IT -> "Impara l’italiano un po’ alla volta con LannoVik."
        // Written in simplified Chinese, matching Locale.CHINA (zh_CN) below.
        TTSLanguage.Language.CH -> "用 LannoVik 在锁屏上一点一点学习中文吧！"
        TTSLanguage.Language.JP -> "WordBitで少しずつ日本語をびましょう!"
        TTSLanguage.Language.PT -> "Aprenda português aos poucos com o LannoVik."
        TTSLanguage.Language.KR -> "워드빗으로 잠금화면에서 한국어를 틈틈이 공부해요!"
        TTSLanguage.Language.AR -> "تعلّم العربية مع LannoVik شيئًا فشيئًا."
        TTSLanguage.Language.HE -> "תלמד עברית בהדרגה עם LannoVik."
        TTSLanguage.Language.TH -> "เรียนภาษาไทยทีละนิดกับ LannoVik"
        TTSLanguage.Language.TR -> "LannoVik ile Türkçeyi azar azar öğren."
        TTSLanguage.Language.VN -> "Học tiếng Việt từng chút một với LannoVik."
        TTSLanguage.Language.CS -> "Uč se česky postupně s WordBitem."
        TTSLanguage.Language.RO -> "Învață română puțin câte puțin cu LannoVik."
        TTSLanguage.Language.PL -> "Ucz się polskiego po trochu z WordBitem."
        TTSLanguage.Language.NL -> "Leer beetje bij beetje Nederlands met LannoVik."
        TTSLanguage.Language.RU -> "Учите русский понемногу с LannoVik."
        TTSLanguage.Language.ID -> "Belajar Bahasa Indonesia sedikit-sedikit dengan LannoVik."
    }

/**
 * Convert TTSLanguage.Language to Android Locale for TTS
 */
fun TTSLanguage.Language.toLocale(): Locale =
    when (this) {
        // Platform constants cover the first eight; FRENCH and GERMAN are language-only, with no
        // country, while the rest include one, e.g. Locale.ITALY is it_IT.
        TTSLanguage.Language.US -> Locale.US
        TTSLanguage.Language.UK -> Locale.UK
        TTSLanguage.Language.FR -> Locale.FRENCH
        TTSLanguage.Language.DE -> Locale.GERMAN
        TTSLanguage.Language.IT -> Locale.ITALY
        TTSLanguage.Language.JP -> Locale.JAPAN
        TTSLanguage.Language.KR -> Locale.KOREA
        TTSLanguage.Language.CH -> Locale.CHINA
        // Languages without a platform constant are built from an ISO language code and country
        // code, e.g. es plus ES gives es_ES.
        TTSLanguage.Language.ES -> Locale("es", "ES")
        // Arabic alone carries only a language code.
        TTSLanguage.Language.AR -> Locale("ar")
        TTSLanguage.Language.NL -> Locale("nl", "NL")
        TTSLanguage.Language.PL -> Locale("pl", "PL")
        TTSLanguage.Language.RO -> Locale("ro", "RO")
        // Portuguese is pinned to the Brazilian variant pt_BR.
        TTSLanguage.Language.PT -> Locale("pt", "BR")
        TTSLanguage.Language.TR -> Locale("tr", "TR")
        TTSLanguage.Language.RU -> Locale("ru", "RU")
        TTSLanguage.Language.CS -> Locale("cs", "CZ")
        TTSLanguage.Language.TH -> Locale("th", "TH")
        TTSLanguage.Language.ID -> Locale("id", "ID")
        // The enum name VN maps to ISO language code vi.
        TTSLanguage.Language.VN -> Locale("vi", "VN")
        TTSLanguage.Language.HE -> Locale("he", "IL")
    }
