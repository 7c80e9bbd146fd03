/*
 * Defines the fixed set of popup menu options, each pairing a string resource with an optional
 * action name; the exit option has none.
 */
package com.kakao.adfit.ads.popup

import com.kakao.adfit.ads.R

internal sealed class PopupOption(
    val resId: Int,
    val actionName: String? = null,
) {
    object CloseOption : PopupOption(R.string.adfit_popup_option_close, "close_click")
    object DoneTodayOption : PopupOption(R.string.adfit_popup_option_done_today, "dismiss_today_click")
    object ExitOption : PopupOption(R.string.adfit_popup_option_exit)
}
