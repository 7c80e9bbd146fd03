package lib.page.core

/** Listener type a [NativeAdCallback] hands over when its ad has loaded. */
interface NativeAdListener
