/*
 * A result that is loading, holds content of type T, or holds an error.
 */
package lib.lannovik.games

sealed class LCE<out T> {
    object Loading: LCE<Nothing>() {
        val ready: Boolean = true
    }
    data class Content<T>(val content: T): LCE<T>()
    data class Error(var error: Throwable): LCE<Nothing>()
}
