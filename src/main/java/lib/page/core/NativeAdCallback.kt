package lib.page.core

/** Progress of a native full-screen ad shown for a caller. */
interface NativeAdCallback<T> {
    fun onAdOpened()

    fun onFailed(exceptionMsg: String?)

    fun onAdLoaded(adLoadListener: T?)

    fun onCompletedOrClosed()
}
