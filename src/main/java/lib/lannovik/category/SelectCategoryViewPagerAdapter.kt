package lib.lannovik.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The two tabs of the category screen: the study list and my (learn-level) list. */
class SelectCategoryViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    enum class Page { Category, LearnLevel }

    override fun getItemCount(): Int = Page.values().size

    override fun createFragment(position: Int): Fragment = when (Page.values()[position]) {
        Page.Category -> CategoriesFragment()
        Page.LearnLevel -> LearnLevelItemsFragment()
    }

    /** ViewPager2 adds each page's fragment under "f" and its item id. */
    fun getFragmentTag(position: Int): String = "f" + getItemId(position)
}
