/*
 * One text piece of a GeminiContent; text is never null.
 */
package lib.lannovik.aichat.data.model

data class GeminiPart(
    val text: String = ""
)
