/*
 * Base fragment that registers its view with a pager page counter while the view exists, and
 * counts one page view under its class name on each resume.
 */
package lib.page.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import lib.page.core.util.CLog
import lib.page.core.util.ViewExtensions

abstract class BaseFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewExtensions.registerPagerPageCounter(view)
    }

    override fun onDestroyView() {
        ViewExtensions.unregisterPagerPageCounter(view)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        CLog.d("BaseFragment::onResume::" + this)

        val activity = this.activity as? BaseActivity2
        // Counts when there is no BaseActivity2 host or the host does not skip counting by intent,
        // and only if the subclass leaves countsAsPageView true.
        if ((activity == null || !activity.getSkipPageCountByIntent()) && countsAsPageView) {
            ViewExtensions.increasePageCount(javaClass.simpleName)
        }
    }

    open val countsAsPageView: Boolean = true
}
