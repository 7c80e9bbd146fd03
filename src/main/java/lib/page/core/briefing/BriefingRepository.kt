package lib.page.core.briefing

fun containsAnyKeyword(url: String, keywords: List<String>): Boolean {
    if (url.isEmpty()) return false
    return keywords.any { keyword ->
        url.contains(keyword, ignoreCase = true)
    }
}

/**
 * " a, ,b " yields [a, b]; blank input yields an empty list.
 */
fun parseKeywords(raw: String): List<String> =
    raw.split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }
