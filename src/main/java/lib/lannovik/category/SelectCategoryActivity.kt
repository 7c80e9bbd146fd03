/*
 * Hosts a two-page tab and pager screen and turns events from SelectCategoryViewModel into
 * results, dialogs, a custom snackbar and an animated save button. onCreate inflates the data
 * binding, sets the pager adapter and starts three coroutines in lifecycleScope: one logs tab
 * selections, one handles view-model events, and one plays the Lottie animation on each start.
 * onStart attaches a TabLayoutMediator that links the tab bar to the pager, and onStop detaches
 * it, so tabs and pages are linked only while the activity is started. The caller gets RESULT_OK
 * with the RESULT_KEY extra, or RESULT_CANCELED with no data.
 */
package lib.lannovik.category

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.flowWithLifecycle

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import lib.page.core.util.EventLogger
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.category.dialog.CategoryItemsDialogFragment
import lib.lannovik.category.dialog.CategoryType
import lib.lannovik.category.dialog.SelectCategoryDialogFragment
import lib.lannovik.databinding.ActivitySelectCategoryBinding
import lib.lannovik.databinding.LayoutSelectCategorySnackbarBinding
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.ensureLayoutFinished

class SelectCategoryActivity : LockScreenActivity2() {

    companion object {
        /**
         * Extra key under which both OnClickOk and OnSelectFirstCategory put event.result into the
         * result Intent.
         */
        const val RESULT_KEY = "result"

        /** 메인 화면에서 진입 시 첫 항목 펄스 애니메이션을 실행하기 위한 Intent extra 키 */
        const val EXTRA_MAIN_AUTO_SHOW = "extra_main_auto_show"
    }

    /**
     * Assigned at the start of onCreate; every listener, handler and lifecycle method here reads
     * it, so none of them may run before that assignment.
     */
    private lateinit var _binding: ActivitySelectCategoryBinding
    /**
     * Non-null only between onStart and onStop; a new mediator is built on each start because
     * onStop detaches the old one and drops it.
     */
    private var _tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Activity-scoped through viewModels(), so the same instance outlives configuration changes;
     * the binding and the event collector share it.
     */
    private val _viewModel: SelectCategoryViewModel by viewModels()

    /**
     * Passed to awaitClose in the tab flow, so the listener is removed whenever that flow's
     * collection is cancelled, including each time the lifecycle drops below STARTED.
     */
    private fun removeTabListener(listener: TabLayout.OnTabSelectedListener) {
        _binding.tab.removeOnTabSelectedListener(listener)
    }

    /**
     * The Lottie view is hidden while the dialog is open and shown again from the dialog's dismiss
     * listener.
     */
    private fun showSelectCategoryDialog() {
        _binding.lottie.visibility = View.GONE
        SelectCategoryDialogFragment().apply {
            setOnDismissListener {
                _binding.lottie.visibility = View.VISIBLE
            }
            show(supportFragmentManager, "SelectCategoryDialogFragment")
        }
    }

    @SuppressLint
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 기본 바인딩 설정
        _binding = ActivitySelectCategoryBinding.inflate(layoutInflater).apply {
            // Setting lifecycleOwner lets the layout's binding expressions observe the view
            // model's observable values; without it, bound values would not refresh.
            viewModel = _viewModel
            lifecycleOwner = this@SelectCategoryActivity
        }
        setContentView(_binding.root)

        // Kept in a local so the event handlers can ask it for each page fragment's tag when
        // scrolling a page.
        val viewPagerAdapter = SelectCategoryViewPagerAdapter(this)
        _binding.list.adapter = viewPagerAdapter

        // OnTabSelectedListener 설정
        lifecycleScope.launch {
            // callbackFlow turns listener callbacks into a flow of tab positions; trySend does not
            // suspend inside the UI callback. flowWithLifecycle stops and restarts collection
            // around STARTED, which re-registers the listener each time. distinctUntilChanged sits
            // after it, so a position equal to the last logged one is not logged again, even after
            // a restart.
            callbackFlow {
                val listener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        trySend(tab.position)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                    override fun onTabReselected(tab: TabLayout.Tab) = Unit
                }
                _binding.tab.addOnTabSelectedListener(listener)
                awaitClose { removeTabListener(listener) }
            }.flowWithLifecycle(lifecycle).distinctUntilChanged().collectLatest { position ->
                when (position) {
                    0 -> EventLogger.sendEventLog("select_category_tab_study_list")
                    1 -> EventLogger.sendEventLog("select_category_tab_my_list")
                }
            }
        }

        // animatorSet outlives each event so a later AnimateCount can cancel the running one. The
        // diagonal-line drawable is loaded once, and every animation reuses that same instance.
        lifecycleScope.launch {
            var animatorSet: AnimatorSet? = null
            // Drawable 초기화를 lifecycle 내에서 수행
            val digonalLine: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.digonal_line, theme)
            // Events are handled only while the activity is at least STARTED; collection restarts
            // on each start.
            _viewModel.event.flowWithLifecycle(lifecycle).collect { event ->
                when (event) {
                    SelectCategoryViewModel.Event.TutorialTabTransition -> {
                        // The tutorial step changes the tab through the view model, passing the
                        // LearnLevel page index, instead of moving the pager directly.
                        _viewModel.changeTab(SelectCategoryViewPagerAdapter.Page.LearnLevel.ordinal)
                    }
                    SelectCategoryViewModel.Event.OnClickBack -> {
                        // Back and Cancel end the screen the same way, with RESULT_CANCELED and no
                        // result Intent.
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    SelectCategoryViewModel.Event.OnClickCancel -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is SelectCategoryViewModel.Event.OnClickOk -> {
                        // The result Intent carries event.result under RESULT_KEY, and the
                        // activity finishes right after setting it.
                        Intent().apply {
                            putExtra(RESULT_KEY, event.result)
                        }.also {
                            setResult(RESULT_OK, it)
                        }
                        finish()
                    }
                    is SelectCategoryViewModel.Event.OnClickSave -> {
                        // Only the Category page opens the save dialog; on LearnLevel the save
                        // event has no effect here.
                        when (event.page) {
                            SelectCategoryViewPagerAdapter.Page.Category -> {
                                showSelectCategoryDialog()
                            }
                            SelectCategoryViewPagerAdapter.Page.LearnLevel -> Unit
                        }
                    }
                    is SelectCategoryViewModel.Event.ShowSnackbar -> {
                        // The snackbar's own text view is removed and a custom layout is put in
                        // its place. The transparent background and 70dp bottom padding leave only
                        // the custom view visible, raised above the bottom edge.
                        // executePendingBindings applies the message before the view is added at
                        // index 0.
                        Snackbar.make(_binding.root, "", Snackbar.LENGTH_LONG).apply {
                            (view as Snackbar.SnackbarLayout).apply {
                                setBackgroundColor(Color.TRANSPARENT)
                                removeAllViews()
                                setPadding(0, 0, 0, UiUtil.dpToPx(70))

                                val snackbar = LayoutSelectCategorySnackbarBinding.inflate(layoutInflater, this, false)
                                snackbar.message.setText(getString(event.messageStringRes))

                                snackbar.executePendingBindings()
                                snackbar.invalidateAll()

                                addView(snackbar.root, 0)
                            }
                            show()
                        }
                    }
                    is SelectCategoryViewModel.Event.OnSelectFirstCategory -> {
                        Intent().apply {
                            putExtra(RESULT_KEY, event.result)
                        }.also {
                            setResult(RESULT_OK, it)
                        }
                        finish()
                    }
                    is SelectCategoryViewModel.Event.OnClickItemCount -> {
                        // The tag check stops a second items dialog opening while one is already
                        // in the fragment manager, for example on a fast double tap. Both the
                        // Study and My variants use this tag, so at most one of them is open at a
                        // time.
                        val tag = _categoryItemsDialogFragmentTag
                        if (supportFragmentManager.findFragmentByTag(tag) == null) {
                            val bundle = CategoryType.Study(event.categoryId, event.categoryItemCount)
                            CategoryItemsDialogFragment.newInstance(bundle).show(supportFragmentManager, tag)
                        }
                    }
                    is SelectCategoryViewModel.Event.OnClickMyListItemCount -> {
                        val tag = _categoryItemsDialogFragmentTag
                        if (supportFragmentManager.findFragmentByTag(tag) == null) {
                            val bundle = CategoryType.My(event.learnLevel)
                            CategoryItemsDialogFragment.newInstance(bundle).show(supportFragmentManager, tag)
                        }
                    }
                    is SelectCategoryViewModel.Event.OnSubmitCategoriesFirst -> {
                        (supportFragmentManager.findFragmentByTag(viewPagerAdapter.getFragmentTag(SelectCategoryViewPagerAdapter.Page.Category.ordinal)) as? CategoriesFragment)?.scrollTo(event.targetIndex)
                    }
                    is SelectCategoryViewModel.Event.OnSubmitLearnLevelFirst -> {
                        (supportFragmentManager.findFragmentByTag(viewPagerAdapter.getFragmentTag(SelectCategoryViewPagerAdapter.Page.LearnLevel.ordinal)) as? LearnLevelItemsFragment)?.scrollTo(event.targetIndex)
                    }
                    is SelectCategoryViewModel.Event.StartFirstItemPulseAnimation -> {
                        // 이 화면에서는 처리하지 않음
                    }
                    is SelectCategoryViewModel.Event.AnimateCount -> {
                        // return@collect skips only this event, and collection continues. The
                        // count animation runs only while the save button is visible.
                        if (_binding.btnSave.visibility != View.VISIBLE) return@collect

                        when (event.currentTab) {
                            SelectCategoryViewPagerAdapter.Page.Category -> {
                                val count = _binding.categorySelected.ensureLayoutFinished()
                                // Reset so the translate target below is measured from the count
                                // view's resting position, not from a leftover offset.
                                count.translationY = 0f
                                val btnSave = _binding.btnSave.ensureLayoutFinished()
                                val btnSaveText = _binding.textView64.ensureLayoutFinished()

                                val overlay = btnSave.overlay
                                val size = btnSave.width
                                // A square with side equal to the button width is centred
                                // vertically on the button. For example, width 300 and height 100
                                // give top = -100, so the square spans -100 to 200.
                                val top = ((btnSave.height - size) / 2).toInt()

                                if (event.shouldAnimate) {
                                    val alphaIn = ObjectAnimator.ofFloat(count, "alpha", 0f, 1f).apply {
                                        duration = 200L
                                    }

                                    // The count view moves by the vertical gap to the button's top
                                    // while it shrinks to half size and fades out. For example,
                                    // count.y 1200 and btnSave.y 1500 give a 300px move.
                                    val translate = ObjectAnimator.ofFloat(
                                        count,
                                        "translationY",
                                        0f,
                                        (btnSave.y - count.y)
                                    )
                                    val scaleX = ObjectAnimator.ofFloat(count, "scaleX", 1f, 0.5f)
                                    val scaleY = ObjectAnimator.ofFloat(count, "scaleY", 1f, 0.5f)
                                    val alphaOut = ObjectAnimator.ofFloat(count, "alpha", 1f, 0f)

                                    val drawable = digonalLine

                                    // The stripe starts half as wide as the square and fully left
                                    // of the button's left edge.
                                    drawable?.setBounds((-size / 2), top, 0, (top + size))
                                    // The previous set is cancelled before the overlay is cleared
                                    // and the new stripe is added. Its end listener clears the
                                    // overlay, so cancelling after the add would remove the new
                                    // stripe.
                                    if (animatorSet?.isRunning == true) animatorSet?.cancel()
                                    overlay.clear()
                                    drawable?.let { overlay.add(it) }
                                    // The left edge moves from -size/2 to size, so the square
                                    // stripe sweeps from half off the left edge to past the right
                                    // edge. It starts 500ms in and runs 800ms at a linear rate.
                                    // With size 300, at the 30% point the value is -150 + 0.3 ×
                                    // 450 = -15, with the stripe covering the button, and that is
                                    // when the selected state and text switch.
                                    val drawableAnimator = ValueAnimator.ofInt(-(size / 2), size).apply {
                                        startDelay = 500L
                                        duration = 800L
                                        interpolator = LinearInterpolator()

                                        // Makes sure the mid-sweep update runs only once, although
                                        // the update listener fires on every frame.
                                        var isSetText = false
                                        addUpdateListener { _ ->
                                            val fraction = animatedFraction
                                            val value = animatedValue as Int
                                            drawable?.setBounds(value, top, value + size, top + size)
                                            if (!isSetText && fraction >= 0.3f) {
                                                isSetText = true
                                                (event as SelectCategoryViewModel.Event.AnimateCount).run {
                                                    setSaveSelected(btnSave, categories, currentTab)
                                                    setSaveButtonText(btnSaveText, categories, currentTab)
                                                }
                                            }
                                        }

                                        // 종료 시 사선 제거 및 최종 상태 반영
                                        addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                // Removes the stripe and applies the final state
                                                // again, so the button ends right even if the sweep
                                                // stops before the 30% point.
                                                drawable?.let { overlay.remove(it) }
                                                event.run {
                                                    setSaveSelected(btnSave, categories, currentTab)
                                                    setSaveButtonText(btnSaveText, categories, currentTab)
                                                }
                                            }
                                        })
                                    }

                                    val scrollAnimator = AnimatorSet().apply {
                                        playTogether(translate, alphaOut, scaleX, scaleY)
                                    }

                                    // AnimatorSet.setDuration applies to each child, so the
                                    // fade-in (its 200ms included) and the move phase each take
                                    // 400ms, 800ms in total.
                                    val combinedAnimator = AnimatorSet().apply {
                                        playSequentially(alphaIn, scrollAnimator)
                                        duration = 400L
                                    }

                                    // 애니메이션 재생
                                    if (animatorSet?.isRunning == true) animatorSet?.cancel()
                                    // The outer set keeps each child's own timing, so it ends when
                                    // the delayed 1300ms sweep ends. Its end listener resets
                                    // position and scale and clears the overlay. Alpha is left at
                                    // 0, so the count view stays hidden until the next fade-in.
                                    animatorSet = AnimatorSet().apply {
                                        playTogether(combinedAnimator, drawableAnimator)
                                        // 종료 시 카운트 뷰와 오버레이 원상 복구
                                        addListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                count.translationY = 0f
                                                count.scaleX = 1f
                                                count.scaleY = 1f
                                                overlay.clear()
                                                btnSave.invalidate()
                                            }
                                        })
                                        start()
                                    }
                                } else {
                                    // Without animation, any running set is stopped and the
                                    // selected state and text are applied at once.
                                    if (animatorSet?.isRunning == true) animatorSet?.cancel()
                                    setSaveSelected(btnSave, event.categories, event.currentTab)
                                    setSaveButtonText(btnSaveText, event.categories, event.currentTab)
                                }
                            }
                            SelectCategoryViewPagerAdapter.Page.LearnLevel -> {
                                // Switching to LearnLevel cancels any earlier count animation,
                                // whether or not it is still running, then applies the state
                                // without animation.
                                if (animatorSet != null) {
                                    animatorSet!!.cancel()
                                }

                                val btnSave = _binding.btnSave.ensureLayoutFinished()
                                setSaveSelected(btnSave, event.categories, event.currentTab)

                                val text = _binding.textView64.ensureLayoutFinished()
                                setSaveButtonText(text, event.categories, event.currentTab)
                            }

                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // The block returns right after starting playback, so playAnimation is called once per
            // transition into STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                _binding.lottie.playAnimation()
            }
        }

        // 배너 하단 배치
        updateBannerBottom(_binding.fieldRoot, _binding.fieldBanner.id, _binding.fieldContent.id)

        // 메인 화면에서 진입한 경우 첫 항목 펄스 애니메이션 실행
        if (intent.getBooleanExtra(EXTRA_MAIN_AUTO_SHOW, false)) {
            // The view model is asked to start the first-item pulse; this activity's collector
            // ignores the StartFirstItemPulseAnimation event that results. The extra stays on the
            // intent, so this also runs when the activity is recreated.
            _viewModel.triggerFirstItemPulseAnimation()
        }
    }

    /** 탭과 ViewPager 연결 */
    override fun onStart() {
        super.onStart()

        // autoRefresh = false means the tabs are not rebuilt when the adapter's data changes, and
        // smoothScroll = false makes tab clicks jump straight to the page. Page.values()[position]
        // assumes the adapter has no more items than Page has entries.
        _tabLayoutMediator = TabLayoutMediator(_binding.tab, _binding.list, false, false) { tab, position ->
            when (SelectCategoryViewPagerAdapter.Page.values()[position]) {
                SelectCategoryViewPagerAdapter.Page.Category -> {
                    tab.text = getString(R.string.str_study_list)
                }
                SelectCategoryViewPagerAdapter.Page.LearnLevel -> {
                    tab.text = getString(R.string.str_my_list)
                }
            }
        }.also { it.attach() }
    }

    /** 탭 연결 해제 */
    override fun onStop() {
        super.onStop()

        // 탭 전환 Mediator 제거
        _tabLayoutMediator?.detach()
        // Cleared so no detached mediator is kept, and onStart can create a fresh one.
        _tabLayoutMediator = null
    }

    /**
     * Shared tag for both items-dialog variants. It is set when the activity is constructed, so it
     * is ready before onCreate even though it is declared last.
     */
    private val _categoryItemsDialogFragmentTag = "CategoryItemsDialogFragment"
}
