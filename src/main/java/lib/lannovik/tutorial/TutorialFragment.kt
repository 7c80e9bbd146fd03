/*
 * Shows one tutorial page: its position is passed in the fragment arguments and stored in a
 * fragment-scoped PageViewModel. Observing that index picks the image Glide loads and which of the
 * Start, Skip and End buttons show. There are three tables: one used when BaseApplication2 is
 * initialized, one for beginner mode and a fixed seven-page table otherwise. The buttons act on
 * the host TutorialActivity: Start turns the pager one page, and Skip and End call doneTutorial.
 * The binding exists only between onCreateView and onDestroyView, and the observer is tied to
 * viewLifecycleOwner, so updates stop with the view.
 */
package lib.lannovik.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import lib.page.core.BaseApplication2
import lib.page.core.BaseFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.databinding.FragmentTutorialBinding

@StabilityInferred(parameters = 0)
class TutorialFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold views after
     * they are destroyed.
     */
    var _binding: FragmentTutorialBinding? = null
    private lateinit var mPageViewModel: PageViewModel

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    private fun initialize() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes. With no arguments the index is 1, and a bundle without the key
        // gives getInt's default of 0.
        mPageViewModel = ViewModelProviders.of(this).get(PageViewModel::class.java).apply {
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }
    }

    /**
     * Used for the middle pages, where only the activity's Prev and Next buttons navigate.
     */
    private fun setInvisibleButtons() {
        binding.buttonStart.visibility = View.GONE
        binding.buttonSkip.visibility = View.GONE
        binding.buttonEnd.visibility = View.GONE
    }

    fun initListener() {
        // The safe cast makes each button do nothing when the fragment is not hosted by a
        // TutorialActivity.
        binding.buttonStart.onThrottleClick {
            (activity as? TutorialActivity)?.run {
                EventLogger.sendEventLog("click_tutorial_start_button")
                // Inside run the receiver is the activity: its pager moves on as its Next button
                // does (a performClick of Next here would fall inside this click's shared 100 ms
                // click gate and be dropped).
                binding.pager.arrowScroll(View.FOCUS_RIGHT)
            }
        }

        binding.buttonSkip.onThrottleClick {
            (activity as? TutorialActivity)?.run {
                EventLogger.sendEventLog("click_tutorial_skip_button")
                // Inside run, doneTutorial is the activity's method: it marks the tutorial as seen
                // and finishes the screen.
                doneTutorial()
            }
        }

        binding.buttonEnd.onThrottleClick {
            (activity as? TutorialActivity)?.run {
                EventLogger.sendEventLog("click_tutorial_end_button")
                doneTutorial()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model must exist before onViewCreated observes it, since reading an unset lateinit
        // property throws.
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()

        mPageViewModel.run {
            // LiveData delivers the current index once the view's lifecycle starts, and again on
            // any later change while the view lives.
            mIndex?.observe(viewLifecycleOwner) { index ->
                val id =
                    if (BaseApplication2.getInstance2().initialized) {
                        when (index) {
                            0 -> {
                                binding.buttonStart.visibility = View.VISIBLE
                                binding.buttonSkip.visibility = View.VISIBLE
                                binding.buttonEnd.visibility = View.GONE
                                R.drawable.word_bit_tutorial_01
                            }
                            1 -> {
                                setInvisibleButtons()
                                R.drawable.word_bit_tutorial_02
                            }
                            2 -> {
                                setInvisibleButtons()
                                R.drawable.word_bit_tutorial_03
                            }
                            3 -> {
                                setInvisibleButtons()
                                R.drawable.word_bit_tutorial_04
                            }
                            4 -> {
                                setInvisibleButtons()

                                R.drawable.word_bit_tutorial_05
                            }
                            5 -> {
                                setInvisibleButtons()
                                R.drawable.word_bit_tutorial_06
                            }
                            6 -> {
                                setInvisibleButtons()
                                R.drawable.word_bit_tutorial_07
                            }
                            // Index 7 sets no button visibility here, so the buttons keep their
                            // layout state unless the also block matches.
                            7 -> {
                                R.drawable.word_bit_tutorial_08
                            }
                            else -> {
                                R.drawable.word_bit_tutorial_01
                            }
                        }.also {
                            // Runs after every branch. For example, with tutorialPageCount 8,
                            // index 7 shows only End; with 7, index 6 turns End on after that
                            // branch has hidden all three buttons.
                            if (index == AppManager.instance.constants.tutorialPageCount - 1) {
                                binding.buttonStart.visibility = View.GONE
                                binding.buttonSkip.visibility = View.GONE
                                binding.buttonEnd.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // When the app is not initialized, the table depends on beginner mode:
                        // nine pages, or a fixed seven pages.
                        if (AppManager.instance.constants.isBeginner()) {
                            when (index) {
                                0 -> {
                                    binding.buttonStart.visibility = View.VISIBLE
                                    binding.buttonSkip.visibility = View.VISIBLE
                                    binding.buttonEnd.visibility = View.GONE
                                    R.drawable.word_bit_tutorial_01
                                }
                                1 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_02
                                }
                                2 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_03
                                }
                                3 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_04
                                }
                                4 -> {
                                    setInvisibleButtons()

                                    R.drawable.word_bit_tutorial_05
                                }
                                5 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_06
                                }
                                6 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_07
                                }
                                7 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_08
                                }
                                // Index 8 is the beginner mode's last page, so only End shows.
                                8 -> {
                                    binding.buttonStart.visibility = View.GONE
                                    binding.buttonSkip.visibility = View.GONE
                                    binding.buttonEnd.visibility = View.VISIBLE
                                    R.drawable.word_bit_tutorial_09
                                }
                                else -> {
                                    R.drawable.word_bit_tutorial_01
                                }
                            }
                        } else {
                            // This table has seven pages, 0 to 6, and does not read
                            // tutorialPageCount.
                            when (index) {
                                0 -> {
                                    binding.buttonStart.visibility = View.VISIBLE
                                    binding.buttonSkip.visibility = View.VISIBLE
                                    binding.buttonEnd.visibility = View.GONE
                                    R.drawable.word_bit_tutorial_01
                                }
                                1 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_02
                                }
                                2 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_03
                                }
                                3 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_04
                                }
                                4 -> {
                                    setInvisibleButtons()

                                    R.drawable.word_bit_tutorial_05
                                }
                                5 -> {
                                    setInvisibleButtons()
                                    R.drawable.word_bit_tutorial_06
                                }
                                // Index 6 is this table's last page, so only End shows.
                                6 -> {
                                    binding.buttonStart.visibility = View.GONE
                                    binding.buttonSkip.visibility = View.GONE
                                    binding.buttonEnd.visibility = View.VISIBLE
                                    R.drawable.word_bit_tutorial_07
                                }
                                else -> {
                                    R.drawable.word_bit_tutorial_01
                                }
                            }
                        }
                    }

                // Glide.with(view) ties the image request to that view, and id is a drawable
                // resource chosen above.
                Glide.with(binding.root).load(id).into(
                    binding.imageTutorial
                )
            }
        }

        applyTheme()
    }

    private fun applyTheme() {
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        /**
         * Read by TutorialActivity's adapter as the beginner page count, matching the 0 to 8
         * beginner table.
         */
        const val Bignner_NUM_PAGES = 9

        @JvmStatic
        fun newInstance(sectionNumber: Int): TutorialFragment = createFragment(sectionNumber)

        /**
         * The index goes into the arguments Bundle rather than a constructor, because the system
         * restores arguments when it recreates the fragment.
         */
        fun createFragment(sectionNumber: Int): TutorialFragment {
            val fragment = TutorialFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
