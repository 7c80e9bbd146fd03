/*
 * Hosts the AI chat screens in one shared container. On a fresh start it opens ResponseGptFragment
 * if the intent carries an Item3, together with its payload and examples. Otherwise it opens
 * QuestionHistoryFragment. Later, moveResponseFragment pushes a response screen for a user's
 * question. addFragment only adds and never replaces, so earlier screens stay in the container
 * underneath. ExamplesWrapper carries the nested example string arrays through the intent as a
 * Parcelable.
 */
package lib.lannovik.aichat

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import lib.lannovik.LockScreenActivity2
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.ui.QuestionHistoryFragment
import lib.lannovik.aichat.ui.ResponseGptFragment
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.ActivityAiChatBinding

class AiChatActivity : LockScreenActivity2() {
    /**
     * Assigned in onCreate before setContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAiChatBinding
    private fun removeFragmentIfExists(
        fragmentClass: Class<out Fragment>,
        containerId: Int
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentById(containerId)

        // Only an exact class match is removed, so a subclass of fragmentClass stays. commit
        // throws IllegalStateException if it runs after the activity state is saved.
        if (currentFragment != null && currentFragment::class.java == fragmentClass) {
            transaction.remove(currentFragment)
            transaction.commit()
        }
    }


    /**
     * Each call adds the fragment to the container and, unless it is the first one, records a
     * back-stack entry named by tag, so back on the first screen closes the activity.
     * commitAllowingStateLoss lets this run after state is saved, but the change may be lost if
     * the activity is restored.
     */
    fun addFragment(tag : String, fragmentClass: Class<out Fragment>, fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .apply { if (supportFragmentManager.findFragmentById(lib.page.core.R.id.container) != null) addToBackStack(tag) }
                .add(lib.page.core.R.id.container, fragment, tag)
                .commitAllowingStateLoss()
        } else {
            // If a fragment with this tag is already present, a second instance is stacked on top
            // under the same tag. In this branch the back-stack entry is always recorded.
            supportFragmentManager.beginTransaction()
                .addToBackStack(tag)
                .add(lib.page.core.R.id.container, fragment, tag)
                .commitAllowingStateLoss()
        }



    }

    fun moveResponseFragment(
        content: QuestionUserContent
    ) {
        addFragment("ResponseGptFragment",
            ResponseGptFragment::class.java,
            ResponseGptFragment.newInstance(content)
        )
    }


    /**
     * Kotlin data classes compare array properties by reference. This class therefore overrides
     * equals and hashCode to compare contents.
     */
    @Parcelize
    data class ExamplesWrapper(
        val examples: Array<Array<String>> = emptyArray()
    ) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ExamplesWrapper
            // contentDeepEquals compares the inner arrays element by element. For example, two
            // wrappers built separately from arrayOf(arrayOf("a", "b")) are equal.
            return examples.contentDeepEquals(other.examples)
        }

        /**
         * contentDeepHashCode matches the deep equals, so equal wrappers hash the same.
         */
        override fun hashCode(): Int = examples.contentDeepHashCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 멀티 광고 프리로드
        preloadMultiAd("gpt_consulting")

        // intent로 받은 item, payload, examples를 ResponseGptFragment로 전달
        val item: Item3? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // From Android 13 the typed getParcelable overload is used. Older versions fall back
            // to the deprecated untyped call.
            intent.extras?.getParcelable("item", Item3::class.java)
        else
            intent.extras?.getParcelable("item")
        // A missing payload becomes an empty string, so the fragment never receives null.
        val payload = intent.getStringExtra("payload") ?: ""
        // BundleCompat picks the right getParcelable overload for the API level. examples is null
        // if the bundle or the key is missing.
        val examples = intent.extras?.let { bundle ->
            BundleCompat.getParcelable(bundle, "examples", ExamplesWrapper::class.java)
        }
        // On recreation the FragmentManager restores the fragments itself, so adding them again
        // here would show duplicates.
        if (savedInstanceState == null) {
        if (item != null) {
            addFragment(
                "ResponseGptFragment",
                ResponseGptFragment::class.java,
                ResponseGptFragment.newInstance(item, payload, examples)
            )
        } else {
            addFragment(
                "QuestionHistoryFragment",
                QuestionHistoryFragment::class.java,
                QuestionHistoryFragment.newInstance()
            )
        }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
