package lib.page.core.permissions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The shared permission sheet of the apps built on lib.page.core. It holds the permissions still
 * to ask for (requestList) and whether the request comes from the category screen; the overlay and
 * notification steps (OverlayRequestTask, NotiPermissionWaitTask) read both.
 */
open class CommonPermissionBottomSheetDialog : BottomSheetDialogFragment() {

    /** The apps that share this code; ExtraPermissionActivity picks one from the package name. */
    enum class AppType {
        NONE, LANNOVIK, BIBLE, FEELBIT, WELLBIT, WEATHER, TMTM, JOYMEMORY, DAYWORD, READ, MYSTERY,
        WHYBIT, RECIPEKR, PICKPICK, GAMEKR, Ahanews, ZENLOCK, WISEBIT, TRAVELBIT, POEMBIT
    }

    companion object {
        /** Set once ExtraPermissionActivity has taken over the overlay guide. */
        const val PREF_OVERLAY_GUIDE_MOVED_TO_EX_ACTIVITY = "PREF_OVERLAY_GUIDE_MOVED_TO_EX_ACTIVITY"

        private const val KEY_OVERLAY_GUIDE_SHOWN = "KEY_OVERLAY_GUIDE_SHOWN"

        /** The overlay guide was seen and closed (OverlayGuideActivity, HanjaExtraPermissionActivity). */
        @JvmStatic
        fun getOverlayGuideKey(): String = KEY_OVERLAY_GUIDE_SHOWN

        @JvmStatic
        fun getGuideShownKey(): String = KEY_OVERLAY_GUIDE_SHOWN
    }

    val requestList: MutableList<String> = mutableListOf()

    var isCategoryRequest: Boolean = false
}
