/*
 * Hosts the AI explanation screens in the same layout as AiChatActivity. On a fresh start it shows
 * ResponseGptFragment for an Item3 from the intent, or QuestionHistoryFragment when there is none.
 * Unlike the chat activity, it passes only the item, with no payload or examples, and does not
 * preload ads. moveResponseFragment and addFragment stack later screens over earlier ones in the
 * shared container.
 */
package lib.lannovik.aichat

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import lib.lannovik.LockScreenActivity2
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.ui.QuestionHistoryFragment
import lib.lannovik.aichat.ui.ResponseGptFragment
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.ActivityAiChatBinding

class AiExplainActivity : LockScreenActivity2() {
    /**
     * Set in onCreate before setContentView, and must not be read earlier.
     */
    lateinit var binding: ActivityAiChatBinding


    private fun removeFragmentIfExists(
        fragmentClass: Class<out Fragment>,
        containerId: Int
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentById(containerId)

        // Removes only a fragment of exactly fragmentClass. Plain commit throws if it is called
        // after the state is saved.
        if (currentFragment != null && currentFragment::class.java == fragmentClass) {
            transaction.remove(currentFragment)
            transaction.commit()
        }
    }


    /**
     * Adds the fragment and, unless it is the first one, records a back-stack entry named by tag.
     * commitAllowingStateLoss allows calls after state is saved, at the risk of losing the change
     * on restore.
     */
    fun addFragment(tag : String, fragmentClass: Class<out Fragment>, fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .apply { if (supportFragmentManager.findFragmentById(lib.page.core.R.id.container) != null) addToBackStack(tag) }
                .add(lib.page.core.R.id.container, fragment, tag)
                .commitAllowingStateLoss()
        } else {
            // An existing tag does not stop the add: a new instance goes on top with its own
            // back-stack entry.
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Android 13 and later use the typed getParcelable; earlier versions use the deprecated
        // untyped form.
        val item: Item3? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.extras?.getParcelable("item", Item3::class.java)
        else
            intent.extras?.getParcelable("item")
        // The item is read first, but after a restore the FragmentManager has already rebuilt the
        // fragments. Returning here avoids adding them twice.
        if (savedInstanceState != null) return
        if (item != null) {
            addFragment(
                "ResponseGptFragment",
                ResponseGptFragment::class.java,
                ResponseGptFragment.newInstance(item)
            )
        } else {
            addFragment(
                "QuestionHistoryFragment",
                QuestionHistoryFragment::class.java,
                QuestionHistoryFragment.newInstance()
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
