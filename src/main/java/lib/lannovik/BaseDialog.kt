/*
 * Dialog base that uses a translucent, title-less theme, applies the app locale from
 * AppManager.constants to the dialog context, and dims the screen behind it to 0.8. The
 * no-argument constructor attaches to AppManager.currentActivity and throws if that is null.
 * showNativeAd hands an ad request to the current activity when it is a BaseActivity2.
 */
package lib.lannovik

import android.content.Context
import android.view.WindowManager
import lib.page.core.BaseActivity2
import lib.page.core.util.BaseCoreDialog
import lib.lannovik.utils.Util

open class BaseDialog : BaseCoreDialog {
    constructor() : super(AppManager.currentActivity!!, android.R.style.Theme_Translucent_NoTitleBar) {
        Util.setAppLocale(context, AppManager.constants.locale)

        // A fresh LayoutParams replaces the window attributes as a whole, so only the dim flag and
        // amount set here are carried over.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        window
        window?.attributes = params
    }

    constructor(context: Context) : super(context, android.R.style.Theme_Translucent_NoTitleBar) {
        Util.setAppLocale(getContext(), AppManager.constants.locale)
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        window
        window?.attributes = params
    }

    fun showNativeAd(action: String) {
        // 현재 Activity를 BaseActivity2로 안전하게 캐스팅
        val activity = if (AppManager.currentActivity is BaseActivity2) {
            AppManager.currentActivity as BaseActivity2
        } else {
            // BaseActivity2가 아니면 아무 동작도 하지 않음
            return
        }

        // 네이티브 광고 표시
        activity.showNativeAd(action) {
            // The dialog closes whenever the activity calls this completion block.
            dismiss()
        }
    }
}
