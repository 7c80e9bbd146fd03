/*
 * Serializable holder for a text piece; content defaults to empty when absent.
 */
package lib.lannovik.aichat.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Delta(
    val content: String? = ""
)
