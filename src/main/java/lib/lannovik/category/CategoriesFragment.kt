package lib.lannovik.category

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lib.page.core.BaseFragment
import lib.lannovik.AppManager
import lib.lannovik.databinding.FragmentCategoriesBinding

class CategoriesFragment : BaseFragment() {

    private var _binding: FragmentCategoriesBinding? = null
    
    /**
     * This is valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    private val binding get() = _binding!!
    
    val _viewModel: SelectCategoryViewModel by activityViewModels()


    private var currentAnimatorSet: AnimatorSet? = null
    
    // 진행 중인 펄스 애니메이션 작업
    private var pulseAnimationJob: kotlinx.coroutines.Job? = null
    
    // 펄싱 애니메이션 중인 아이템 추적
    private var pulseAnimationTargetIndex: Int = -1
    private var pulseAnimationTargetView: View? = null
    
    // 스크롤 리스너 정의
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 펄싱 애니메이션 중인 아이템이 화면에서 벗어났는지 확인
            if (pulseAnimationTargetIndex != -1) {
                // A null holder means the target position is no longer laid out, i.e. it has
                // scrolled out of view.
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(pulseAnimationTargetIndex)
                if (viewHolder == null) {
                    // 아이템이 화면에서 벗어났으므로 애니메이션 중지하고 배율 초기화
                    stopPulseAnimationWithReset()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        binding.viewModel = _viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        
        // Remove scroll listener to prevent memory leaks
        binding.recyclerView.removeOnScrollListener(scrollListener)

        // Cancel all animations and clear references
        stopPulseAnimation()

        // The listener and the job are released before the binding is cleared, so neither touches
        // a null binding.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RecyclerView에 아이템 데코레이션 추가
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(false))

        // 스크롤 리스너 추가하여 화면에서 벗어난 아이템 감지
        binding.recyclerView.addOnScrollListener(scrollListener)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 펄스 애니메이션 요청 상태를 수집
                _viewModel.shouldStartPulseAnimation.collectLatest { shouldPulse ->
                    if (shouldPulse) {
                        // 펄스 애니메이션 중복 실행 방지
                        _viewModel.onPulseAnimationStarted()
                        startFirstItemPulseAnimation()
                    }
                }
            }
        }
    }

    fun scrollTo(position: Int) {
        // This waits for the fragment to resume, then for its view lifecycle to resume, so binding
        // is set when the scroll runs.
        lifecycleScope.launch {
            lifecycle.withResumed {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.lifecycle.withResumed {
                        val layoutManager = binding.recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
                        val topMarginDp = 200
                        // With a density of 2.0, 200 dp gives a 400 px offset from the top.
                        val topMarginPx = (topMarginDp * resources.displayMetrics.density).toInt()
                        layoutManager?.scrollToPositionWithOffset(position, topMarginPx)
                    }
                }
            }
        }
    }

    /**
     * 대상 카테고리 아이템 펄스 애니메이션
     * 해당 아이템을 3번 깜빡거리게 함
     */
    fun startFirstItemPulseAnimation() {

        // 기존 애니메이션 작업이 있다면 취소
        pulseAnimationJob?.cancel()

        pulseAnimationJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(800L)

            val adapter = binding.recyclerView.adapter as? NewCategoryAdapter ?: return@launch
            val constants = AppManager.instance.getConstants()

            // 1. 우선순위 1순위: 빈 카테고리 리스트의 첫 번째 아이템
            val candidateIds = constants.emptyList!!
            var targetCategoryId: Int? = if (candidateIds.isNotEmpty()) {
                candidateIds.firstOrNull()
            } else if (constants.isBeginner) {
                // 2. 빈 카테고리가 없을 경우 나라별 대체 카테고리 결정
                val lang = constants.appName.substring(0, 2)
                // 한국어, 일본어 제외
                val isExcludedLanguage = lang == "jp" || lang == "kr"
                
                if (isExcludedLanguage) {
                    51 // kr, jp
                } else {
                    // 초급자용 기본 카테고리의 첫 번째 값 사용
                    constants.defaultCategoryIdsBeginner.firstOrNull()
                }
            } else {
                // 3. 기본 카테고리의 첫 번째 카테고리
                constants.defaultCategoryIds.firstOrNull()
            }

            // A parsable first entry of this comma-separated list overrides every choice above.
            // For example, " 12, 7" gives 12, while an empty or non-numeric first entry leaves the
            // earlier choice in place.
            constants.defaultCategoriesFromFirestore.split(",").firstOrNull()?.trim()?.toIntOrNull()?.let {
                targetCategoryId = it
            }

            // 최종적으로 결정된 카테고리 ID에 해당하는 실제 인덱스(위치) 검색
            val count = adapter.itemCount
            // A null target matches no Normal item, so the fallback below picks the first Normal
            // one.
            var finalIndex = (0 until count).firstOrNull { i ->
                val category = adapter.currentList.getOrNull(i)
                category is Category.Normal && category.id == targetCategoryId
            } ?: -1

            // 만약 지정한 카테고리를 찾을 수 없다면 첫 번째 일반 아이템이라도 타겟으로 설정
            if (finalIndex == -1) {
                finalIndex = (0 until count).firstOrNull { i ->
                    adapter.currentList.getOrNull(i) is Category.Normal
                } ?: -1
            }

            if (finalIndex == -1) {
                return@launch
            }
            val layoutManager = binding.recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
            val topMarginDp = 200
            val topMarginPx = (topMarginDp * resources.displayMetrics.density).toInt()
            layoutManager?.scrollToPositionWithOffset(finalIndex, topMarginPx)
            // The scroll is applied on the next layout pass, so the holder lookup below waits for
            // it; if the holder is still missing, no pulse runs.
            delay(400L)

            // 타겟 아이템의 View 가져오기
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(finalIndex) ?: return@launch
            val targetView = holder.itemView
            
            // 펄싱 애니메이션 중인 아이템 정보 저장
            pulseAnimationTargetIndex = finalIndex
            pulseAnimationTargetView = targetView

            // 3번 깜빡거리는 애니메이션 (그동안 강제로 selected 상태로 만듦)
            val originalSelected = targetView.isSelected
            targetView.isSelected = true
            
             // Each of the 3 cycles takes 200 ms shrinking, a 300 ms hold, 200 ms restoring and a
             // 300 ms hold, so the whole pulse lasts about 3 s.
             for (i in 0 until 3) {
                // The view may be gone between cycles, so the forced selection is undone before
                // returning.
                if (!isAdded || _binding == null) {
                     targetView.isSelected = originalSelected
                     return@launch
                }
                // 축소
                val shrinkX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1.0f, 0.95f)
                val shrinkY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1.0f, 0.95f)
                currentAnimatorSet = AnimatorSet().apply {
                    playTogether(shrinkX, shrinkY)
                    duration = 200
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
                delay(200L)
                delay(300L)

                // 원래 크기로 복귀
                val restoreX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 0.95f, 1.0f)
                val restoreY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 0.95f, 1.0f)
                AnimatorSet().apply {
                    playTogether(restoreX, restoreY)
                    duration = 200
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()
                delay(200L)
                delay(300L)
            }
            
            // 애니메이션 종료 후 상태 복구
            targetView.isSelected = originalSelected
            // An index of -1 tells the scroll listener that no pulse is active.
            pulseAnimationTargetIndex = -1
            pulseAnimationTargetView = null
        }
    }

    /**
     * 펄싱 애니메이션만 중지 (배율 유지)
     */
    fun stopPulseAnimation() {
        // Cancel job first
        pulseAnimationJob?.cancel()
        pulseAnimationJob = null

        currentAnimatorSet?.cancel()
        currentAnimatorSet = null
    }
    
    /**
     * 펄싱 애니메이션 중지 및 배율 초기화
     */
    private fun stopPulseAnimationWithReset() {
        currentAnimatorSet?.cancel()
        pulseAnimationTargetView?.let { targetView ->
            // 스케일을 복구하고 isSelected는 어댑터의 현재 데이터 상태를 따름
            val adapter = binding.recyclerView.adapter as? NewCategoryAdapter
            val currentItem = adapter?.currentList?.getOrNull(pulseAnimationTargetIndex)
            // Selection follows the adapter's current item rather than the saved original, because
            // the holder may have been rebound while off screen.
            targetView.isSelected = (currentItem as? Category.Normal)?.isSelected ?: false
            targetView.scaleX = 1.0f
            targetView.scaleY = 1.0f
        }
        pulseAnimationTargetIndex = -1
        pulseAnimationTargetView = null
        // Cancelling the job skips the restore at the end of the loop, which is why scale and
        // selection are reset above first.
        stopPulseAnimation()
    }
}
