package lib.page.core.ad.interstitial

import lib.page.core.BaseActivity2

/**
 * The activity an AdDialog is shown over. A preloaded AdDialog closes itself after its loading
 * animation only while an AdActivity is the top activity.
 */
class AdActivity : BaseActivity2()
