package lib.page.core.events

/** Posted when a new ad list (AdData) has been downloaded, so the banners refresh. */
class AdRefreshEvent(@JvmField val adData: Any?)
