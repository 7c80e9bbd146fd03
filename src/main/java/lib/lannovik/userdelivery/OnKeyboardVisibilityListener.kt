package lib.lannovik.userdelivery

import lib.page.core.user.UserContent

/** Told when the soft keyboard of the memo editor opens or closes. */
interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(visible: Boolean, userContent: UserContent?)
}
