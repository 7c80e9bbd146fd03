/*
 * Kind of a ResponseFormat item; GptApiRemoteRepository emits text on SUCCESS, null on END,
 * nothing otherwise.
 */
package lib.lannovik.aichat.util

enum class Status { SUCCESS, END, LOADING, ERROR, UNAUTHORIZED }
