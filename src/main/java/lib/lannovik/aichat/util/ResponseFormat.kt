package lib.lannovik.aichat.util

/** One item of an AI reply stream: its status, the chunk it carries and an error message. */
data class ResponseFormat<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): ResponseFormat<T> = ResponseFormat(Status.SUCCESS, data, null)
        fun <T> end(data: T?): ResponseFormat<T> = ResponseFormat(Status.END, data, null)
        fun <T> loading(data: T?): ResponseFormat<T> = ResponseFormat(Status.LOADING, data, null)
        fun <T> error(message: String, data: T?): ResponseFormat<T> = ResponseFormat(Status.ERROR, data, message)
        fun <T> authorizeError(message: String, data: T?): ResponseFormat<T> = ResponseFormat(Status.UNAUTHORIZED, data, message)
    }
}
