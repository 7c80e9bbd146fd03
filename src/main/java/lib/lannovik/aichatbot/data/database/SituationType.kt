/*
 * Preset marks situations made by ReadOnlyAiSituation.toSituation; Normal is AiSituation's
 * default.
 */
package lib.lannovik.aichatbot.data.database

enum class SituationType { Normal, Preset }
