/*
 * Exception carrying only a message for event mirror upload failures.
 */
package lib.page.core.util

class EventMirrorUploadException(message: String) : Exception(message)
