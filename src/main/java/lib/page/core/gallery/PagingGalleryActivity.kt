/*
 * Shows a swipeable full-screen gallery of photo items and, when the user goes back, returns the
 * URLs of the items marked selected. Items come from the intent, either as a ready-made
 * serializable list or built from URL string lists. They are handed to the view model and
 * submitted straight to the adapter; later the view model's LiveData resubmits changes. A string
 * state flow from the view model triggers back navigation or a full rebind. A guide overlay
 * appears on early launches, counted in shared preferences.
 */
package lib.page.core.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.databinding.ActivityPagingGalleryBinding
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.CLog
import lib.page.core.util.Extensitons.repeatOnStarted
import lib.page.core.util.GeneralAdapter
import lib.page.core.util.GeneralViewHolder
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick

class PagingGalleryActivity : BaseActivity2() {

    lateinit var binding: ActivityPagingGalleryBinding
    /**
     * The factory builds a PagingViewModel with no arguments, and `viewModels` keeps that instance
     * for this activity across configuration changes.
     */
    val viewModel: PagingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PagingViewModel() as T
            }
        }
    }
    /**
     * Kept in a field so the LiveData observer and the back callback can reach the adapter built
     * later in onCreate. It stays null until then.
     */
    var adapter: GeneralAdapter<PagingViewModel.PagingItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPagingGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 가이드 노출 횟수 확인
        val guideShownCount = SharedPreferenceManager.getInt("GUIDE_COUNT", 0)

        // A stored count of 9 shows the guide once more and stores 10. From then on the guide
        // stays hidden.
        if (guideShownCount < 10) {

            binding.fieldGuide.visibility = View.VISIBLE

            // Hides the guide after three seconds. The view change is switched to Main because
            // this coroutine runs on IO.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(3000)
                withContext(Dispatchers.Main) { binding.fieldGuide.visibility = View.GONE }
            }

            SharedPreferenceManager.setInt(
                "GUIDE_COUNT",
                SharedPreferenceManager.getInt("GUIDE_COUNT", 0) + 1
            )
        } else {
            binding.fieldGuide.visibility = View.GONE
        }

        binding.fieldGuide.onThrottleClick {
            binding.fieldGuide.visibility = View.GONE
            // Tapping the guide writes 10, so it will not appear on later launches.
            SharedPreferenceManager.setInt("GUIDE_COUNT", 10)
        }

        binding.btnRight.onThrottleClick {
            // Moves forward only while a next page exists. With 5 pages, index 4 gives nextIndex
            // 5, which is not below 5, so nothing happens.
            val nextIndex = binding.pager.currentItem + 1
            val itemCount = binding.pager.adapter?.itemCount ?: 0
            if (nextIndex < itemCount) {
                binding.pager.setCurrentItem(nextIndex)
                ViewExtensions.increasePageCount("PagingGalleryActivity[next]")
            }
        }

        binding.btnLeft.onThrottleClick {
            val prevIndex = binding.pager.currentItem - 1
            if (prevIndex >= 0) {
                binding.pager.setCurrentItem(prevIndex)
                ViewExtensions.increasePageCount("PagingGalleryActivity[prev]")
            }
        }

        // intent 처리: 두 가지 호출 방식 지원
        val startIndex = intent.getIntExtra("start_index", 0)
        val items: List<PagingViewModel.PagingItem>
        val editableDefault: Boolean

        // A "list" extra that is an ArrayList takes precedence. Otherwise items are built from
        // "photo_urls".
        val listExtra = intent.getSerializableExtra("list")
        if (listExtra is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            items = listExtra as ArrayList<PagingViewModel.PagingItem>
            // The result is true for an empty list, or when the first item's isEditable is
            // anything but false.
            editableDefault = items.firstOrNull()?.isEditable != false
        } else {
            val photoUrls = intent.getStringArrayListExtra("photo_urls") ?: arrayListOf()
            val selectedUrls =
                intent.getStringArrayListExtra("selected_urls")?.toSet() ?: emptySet()
            editableDefault = intent.getBooleanExtra("is_editable", true)
            // Read-only items get selected = null. Editable ones are selected when their URL
            // appears in "selected_urls".
            items = photoUrls.map { url ->
                PagingViewModel.PagingItem(
                    url = url,
                    selected = if (editableDefault) selectedUrls.contains(url) else null,
                    isEditable = editableDefault
                )
            }
        }

        // The counter is 1-based: startIndex 2 with 5 items reads "3 / 5". startIndex is not
        // checked against the size.
        binding.textCount.text = "${startIndex + 1} / ${items.size}"

        if (!editableDefault) {
            binding.btnClose.visibility = View.VISIBLE
            binding.btnClose.onThrottleClick { finish() }
        }

        viewModel.initItems(items)

        // viewTypeResolver returns the layout id as the view type, and onCreateViewHolder inflates
        // that id as its layoutId.
        val adapter = GeneralAdapter(
            diffUtil = object : DiffUtil.ItemCallback<PagingViewModel.PagingItem>() {
                // Identity is the URL, so two entries with the same URL count as the same item
                // when diffing.
                override fun areItemsTheSame(
                    oldItem: PagingViewModel.PagingItem,
                    newItem: PagingViewModel.PagingItem
                ): Boolean = oldItem.url == newItem.url

                override fun areContentsTheSame(
                    oldItem: PagingViewModel.PagingItem,
                    newItem: PagingViewModel.PagingItem
                ): Boolean = oldItem == newItem
            },
            onCreateViewHolder = { viewType, parent ->
                GeneralViewHolder.create(
                    parent = parent,
                    layoutId = viewType,
                    viewModel = viewModel
                )
            },
            viewTypeResolver = { R.layout.layout_paging_item }
        )
        binding.pager.adapter = adapter
        // The jump runs after the list is committed and is posted to the pager. Setting it
        // earlier, while the pager has no items, could lose startIndex. Passing false skips the
        // scroll animation.
        adapter.submitList(items) {
            // 초기 위치로 PageAdapter를 설정
            binding.pager.post {
                binding.pager.setCurrentItem(startIndex, false)
            }
        }
        this.adapter = adapter

        binding.pager.setPageTransformer(DepthPageTransformer())
        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Uses the size of the intent's item list, not the adapter's current list.
                binding.textCount.text = "${position + 1} / ${items.size}"
            }
        })

        viewModel.galleryItems.observe(this) {
            CLog.d("gallery Collected")
            // Each emission is copied into a new list before it is submitted to the adapter.
            this@PagingGalleryActivity.adapter?.submitList(it.toMutableList()) { }
        }

        repeatOnStarted { }

        repeatOnStarted {
            // "back" goes through the dispatcher so the callback below still returns the result.
            // "click" forces every page to rebind, and any other value is ignored.
            viewModel.stateFlow.collectLatest {
                when (it) {
                    "back" -> {
                        onBackPressedDispatcher.onBackPressed()
                    }
                    "click" -> {
                        binding.pager.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Only packages whose name contains "feelbit" show the dialog button.
        if (packageName.contains("feelbit")) {
            binding.txtDialogBtn.visibility = View.VISIBLE
            binding.txtDialogBtn.text = getString(R.string.setting_photo_btn_txt)
            binding.txtDialogBtn.onThrottleClick {
                showDialogWithReflection(supportFragmentManager)
            }
        } else {
            binding.txtDialogBtn.visibility = View.GONE
        }

        // 뒤로가기 시 선택 결과를 반환하고 액티비티 종료
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Collects, in list order, the URLs of items whose selected is exactly true; null and
            // false are skipped. The result is always RESULT_OK, even when the list is empty.
            override fun handleOnBackPressed() {
                val resultIntent = Intent()
                val selectedUrls = arrayListOf<String>()
                this@PagingGalleryActivity.adapter?.let { adp ->
                    val current = adp.currentList
                    current.forEach { item -> if (item.selected == true) selectedUrls.add(item.url) }
                }
                resultIntent.putStringArrayListExtra("selected_urls", selectedUrls)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    /**
     * Looks up the dialog class by name, calls its static no-argument newInstance, casts the
     * result and shows it with a tag. A missing class or method, or a wrong type, is caught and
     * printed, so the button then does nothing.
     */
    private fun showDialogWithReflection(fragmentManager: FragmentManager) {
        try {
            val dialogClass =
                Class.forName("net.feelbit.setting.dialog.DialogMainPhotoOnOff")

            val newInstanceMethod = dialogClass.getDeclaredMethod("newInstance")
            val dialogInstance = newInstanceMethod.invoke(null) as BaseCoreDialogFragment

            dialogInstance.show(fragmentManager, "DialogMainPhotoOnOff")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
