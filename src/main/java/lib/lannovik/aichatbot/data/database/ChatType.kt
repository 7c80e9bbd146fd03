/*
 * Whether an AiChat row is a conversation turn or a log line.
 */
package lib.lannovik.aichatbot.data.database

enum class ChatType { Message, Log }
