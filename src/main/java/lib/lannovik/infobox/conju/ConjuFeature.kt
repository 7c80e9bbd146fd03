/*
 * Maps the running app's language type, taken from Feature.appType, to the resources and numbers
 * the conjugation adapter uses. The header and explain arrays are indexed by card position, and
 * the sort array supplies a card's pronoun lines. The title background is chosen by matching words
 * in the header text, and getSetCount sets how many data lines form one card. Types without a
 * branch get 0 from the id lookups, which is not a usable resource id. Such types get the
 * imperative background from getTitleDrawableId.
 */
package lib.lannovik.infobox.conju

import android.content.Context
import android.text.TextUtils
import lib.page.core.util.CLog
import lib.lannovik.Feature
import lib.lannovik.Feature.AppType.*
import lib.lannovik.R

object ConjuFeature {
    /**
     * 어순 array id
     */
    fun getSortArrayId(
        context: Context,
        header: String,
        expalin: String
    ): Int{
        // Stays 0 for app types with no case below.
        var arraySortId = 0
        when (Feature.appType()) {
            AR -> {
                if (expalin.contains(context.getString(R.string.conju_masculine))) {
                    arraySortId = R.array.conju_sort_mas_ar
                } else {
                    arraySortId = R.array.conju_sort_mas_ar
                }
            }

            DE -> {
                arraySortId = R.array.conju_sort_de
            }

            ES -> {
                // Only an empty explain text selects the imperative order; any other text uses the
                // general ES order.
                arraySortId =
                    if (TextUtils.isEmpty(expalin)) R.array.conju_sort_imperative_es else R.array.conju_sort_es
            }

            FR -> {
                // This is a case-sensitive substring check: a header containing "Subjonctif" uses
                // the subjunctive order, and every other FR header uses the general one.
                arraySortId =
                    if (header.contains("Subjonctif")) R.array.conju_sort_subjonc_fr else R.array.conju_sort_fr
            }

            HE -> {
                if (expalin.contains(context.getString(R.string.conju_masculine))) {
                    arraySortId = R.array.conju_sort_mas_he
                } else {
                    arraySortId = R.array.conju_sort_mas_he
                }
            }

            IT -> {
                // Follows the same rule as FR, keyed on "Congiuntivo".
                arraySortId =
                    if (header.contains("Congiuntivo")) R.array.conju_sort_congi_it else R.array.conju_sort_it
            }

            TR -> {
                arraySortId = R.array.conju_sort_tr
            }
            JP -> {
                arraySortId = R.array.conju_sort_jp
            }

            else -> {
            }
        }

        return arraySortId
    }

    /**
     * 헤더 타이틀 배경 이미지
     */
    fun getTitleDrawableId(context: Context, strHeader: String): Int {
        // 0 means no match and leads to the imperative background; the mapping below turns 1, 2
        // and 3 into indicative, subjunctive/conjunctive and conditional backgrounds.
        var type = 0
        when (Feature.appType()) {
            AR -> {
                // Checks run in order and the first hit wins, so a header containing both the
                // passive and the active label gets type 1.
                if (strHeader.contains(context.getString(R.string.conju_passive))) {
                    type = 1
                } else if (strHeader.contains(context.getString(R.string.conju_active))) {
                    type = 2
                }
            }

            DE -> {
                // contains is case-sensitive, so DE and ES are matched in upper case and FR and IT
                // in mixed case.
                if (strHeader.contains("INDIKATIV")) {
                    type = 1
                } else if (strHeader.contains("KONJUNKTIV")) {
                    type = 2
                }
            }

            ES -> {
                if (strHeader.contains("INDICATIVO")) {
                    type = 1
                } else if (strHeader.contains("SUBJUNTIVO")) {
                    type = 2
                }
            }

            FR -> {
                if (strHeader.contains("Indicatif")) {
                    type = 1
                } else if (strHeader.contains("Subjonctif")) {
                    type = 2
                } else if (strHeader.contains("Conditionnel")) {
                    type = 3
                }
            }

            // TR and HE compare against localized tense labels: present gives 1, future gives 2
            // and past gives 3.
            TR, HE -> {
                if (strHeader.contains(context.getString(R.string.conju_present))) {
                    type = 1
                } else if (strHeader.contains(context.getString(R.string.conju_future))) {
                    type = 2
                } else if (strHeader.contains(context.getString(R.string.conju_past))) {
                    type = 3
                }
            }

            IT -> {
                if (strHeader.contains("Indicativo")) {
                    type = 1
                } else if (strHeader.contains("Congiuntivo")) {
                    type = 2
                } else if (strHeader.contains("Condizionale")) {
                    type = 3
                }
            }

            JP -> {
                CLog.d("R.string.conju_present : " + context.getString(R.string.conju_present))
                if (strHeader.contains(context.getString(R.string.conju_present))) {
                    type = 1
                } else if (strHeader.contains(context.getString(R.string.conju_conditional))) {
                    type = 2
                } else if (strHeader.contains(context.getString(R.string.conju_past))) {
                    type = 3
                }
            }

            else -> {
            }
        }

        var backgroundId: Int;
        // Any value outside 0–3 also falls back to the imperative background.
        when (type) {
            0     -> backgroundId = R.drawable.conju_title_imperative

            1     -> backgroundId = R.drawable.conju_title_indicative

            2     -> backgroundId = R.drawable.conju_title_conjunctive_subjunctive

            3     -> backgroundId = R.drawable.conju_title_conditional

            else  -> backgroundId = R.drawable.conju_title_imperative
        }

        return backgroundId
    }

    /**
     * 설명 array id
     */
    fun getHeaderExplainArrayId(): Int {
        // TR has no case here and gets 0, so the adapter hides the explain view for it.
        return when (Feature.appType()) {
            AR -> R.array.conju_header_explain_ar

            DE -> R.array.conju_header_explain_de

            ES -> R.array.conju_header_explain_es

            FR -> R.array.conju_header_explain_fr

            HE -> R.array.conju_header_explain_he

            IT -> R.array.conju_header_explain_it

            JP -> R.array.conju_header_explain_jp

            else -> 0
        }
    }

    /**
     * 분류 array id
     */
    fun getHeaderArrayId(): Int {
        // Unlike the explain lookup, this one includes TR. The array's length must cover every
        // card position the adapter binds.
        return when (Feature.appType()) {
            AR -> R.array.conju_header_ar

            DE -> R.array.conju_header_de

            ES -> R.array.conju_header_es

            FR -> R.array.conju_header_fr

            HE -> R.array.conju_header_he

            IT -> R.array.conju_header_it

            TR -> R.array.conju_header_tr

            JP -> R.array.conju_header_jp

            else -> 0
        }
    }

    /**
     * 한 세트로 묶는 줄 수
     */
    fun getSetCount(): Int {
        // The adapter closes a card after this many lines. The TTS click pairs sort lines with
        // content lines of the same index, so each language's sort array is expected to line up
        // with this count.
        return when (Feature.appType()) {
            AR -> 8
            JP -> 2
            else -> 6
        }
    }
}
