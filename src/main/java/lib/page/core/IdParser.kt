package lib.page.core

/** Parses a comma-separated id list ("1,2, 3") into integers, skipping blanks and non-numbers. */
object IdParser {
    @JvmStatic
    fun parseIds(ids: String?): List<Int> =
        ids?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
}
