/*
 * Shows the end-of-game result of the crossword game as a bottom-anchored dialog over the host
 * activity, driven by a view model shared with that activity. When the view is created it waits
 * for the first loaded result, shows its score, submits the score to ScoreConn and, for a new
 * best, reports the rank change back through the view model. Buttons share a screenshot, open hint
 * words, go to the leaderboard, go home or retry, and events from the view model finish the
 * activity or dismiss the dialog. Sharing renders the screen to a bitmap, writes it to the
 * external cache and hands it to a chooser through a FileProvider URI.
 */
package lib.lannovik.games

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.FragmentCrosswordGameResultDialogBinding

class CrosswordGameResultDialogFragment : DialogFragment() {

    private var nullableBinding: FragmentCrosswordGameResultDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window because
     * the backing field is null then.
     */
    val binding get() = nullableBinding!!
    /**
     * Scoped to the host activity, so the activity and other fragments of it see the same result
     * and event streams.
     */
    val viewModel: CrosswordGameResultViewModel by activityViewModels()
    private val hintWordsDialogFragmentTag = "hintWordsDialogFragment"

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme_Result_WithBanner

    /**
     * The window fills the width and is pinned to the bottom. For example, at density 3.0 and 2400
     * pixels of display height, 2400 - 210 = 2190, plus the system navigation bar height (say 144)
     * gives a height of 2334.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With setCancelable(false) in onViewCreated, the dialog can be left only through its
        // buttons or view model events.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.run {
            with(resources.displayMetrics) {
                with(this) {
                    val navHeight = (70 * density).toInt()
                    val realHeight = this.heightPixels
                    val screenHeight = realHeight - navHeight
                    val attributes = attributes
                    val navigationBarHeight = getNavigationBarHeight()
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    attributes.height = screenHeight + navigationBarHeight
                    attributes.gravity = Gravity.BOTTOM
                    setAttributes(attributes)
                }
            }
            // Makes the window itself see-through so only the layout's own background is drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    @SuppressLint
    fun getNavigationBarHeight(): Int {
        // Looks up the platform's navigation bar dimension by name. Zero is returned when the
        // resource is not found.
        val resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model and view lifecycle owner are set so that observable values in the
        // layout's binding expressions update while the view is alive.
        nullableBinding = FragmentCrosswordGameResultDialogBinding.inflate(inflater, container, false).apply {
            viewModel = this@CrosswordGameResultDialogFragment.viewModel
            lifecycleOwner = this@CrosswordGameResultDialogFragment.viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept by the fragment.
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.sendEventLog("word_search_result_show")
        dialog?.setCancelable(false)

        // Suspends until the result flow emits its first Content. A new best shows its bestScore,
        // a plain score shows currentScore, and any other result shows 0. The text is set back on
        // the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // The score of the game shows once the result is in.
            val result = viewModel.resultFlow.filterIsInstance<LCE.Content<GameResult>>().first().content
            val score = (result as? GameResult.NewBest)?.bestScore ?: (result as? GameResult.Score)?.currentScore ?: 0L
            withContext(Dispatchers.Main) { view.findViewById<TextView>(R.id.result_score).text = getString(R.string.game_result_score, score) }
        }

        // The capturing flag is set before the screenshot and cleared after saving and sharing, so
        // the layout can react while the capture is taken. Nothing is shared if saving returns
        // null.
        binding.textView9.onThrottleClick {
            viewModel.setIsCapturing(true)
            viewLifecycleOwner.lifecycleScope.launch {
                val content: View? = requireActivity().findViewById(android.R.id.content)
                withContext(Dispatchers.IO) {
                    saveBitmapToCache(requireContext(), captureScreen(content!!, arrayOf(binding.root)), "screenshot-${System.currentTimeMillis()}.png")?.let { file ->
                        shareImage(requireContext(), file)
                    }
                    viewModel.setIsCapturing(false)
                }

                EventLogger.sendEventLog("word_search_result_click_to_share")

            }
        }

        binding.textView8.onThrottleClick {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.onClickShowHintWords()
            }
        }

        // Opens the leaderboard and finishes the host activity, so going back from the leaderboard
        // does not return to this result.
        binding.textView10.onThrottleClick {
            with(requireActivity()) {
                startActivity(Intent(requireContext(), LeaderBoardActivity::class.java))
                finish()
            }
            EventLogger.sendEventLog("word_search_result_click_to_leader")
        }

        binding.goToHome.onThrottleClick {
            with(requireActivity()) {
                EventLogger.sendEventLog("word_search_result_click_to_home")
                // The dialog is dismissed before the activity finishes.
                dismiss()
                finish()
            }
        }
        binding.leaderBtn.onThrottleClick {
            with(requireActivity()) {
                startActivity(Intent(requireContext(), LeaderBoardActivity::class.java))
                finish()
            }
            EventLogger.sendEventLog("word_search_result_click_to_leader")
        }

        binding.shareBtn.onThrottleClick {
            viewModel.setIsCapturing(true)
            viewLifecycleOwner.lifecycleScope.launch {
                val content: View? = requireActivity().findViewById(android.R.id.content)
                withContext(Dispatchers.IO) {
                    saveBitmapToCache(requireContext(), captureScreen(content!!, arrayOf(binding.root)), "screenshot-${System.currentTimeMillis()}.png")?.let { file ->
                        shareImage(requireContext(), file)
                    }
                    viewModel.setIsCapturing(false)
                }
                EventLogger.sendEventLog("word_search_result_click_to_share")
            }
        }

        // Retry waits for the native ad to close and only then asks the view model to restart. If
        // the host is not a BaseActivity2, the click does nothing.
        binding.retry.onThrottleClick {
            val activity = activity
            if (activity is BaseActivity2) {
                activity.showNativeAd("game_choose_move", onClose = {
                    viewModel.onClickRetryGame()
                })
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view lifecycle is at least started. BackToMainContent
            // closes the activity, RetryGame only dismisses the dialog, and other events are
            // ignored.
            viewModel.eventChannelFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).flowOn(Dispatchers.Default).collect {
                when (it) {
                    CrosswordGameResultViewModel.CrosswordGameResultViewModelEvent.BackToMainContent -> requireActivity().finish()
                    is CrosswordGameResultViewModel.CrosswordGameResultViewModelEvent.RetryGame -> dismiss()
                    else -> {}
                }
            }
        }

        // Submits the score; for a new best, the rank change is measured around the submission.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            viewModel.resultFlow.filterIsInstance<LCE.Content<GameResult>>().first().content.let {
                when (it) {
                    // An unknown result submits nothing.
                    GameResult.Unknown -> {}
                    is GameResult.NewBest -> {
                        val key = SharedPreferenceManager.getString("GAME_NICK", "")
                        // The rank is read before and after the submission, so these three calls
                        // must stay in this order. For example, a rank of 12 before and 5 after
                        // gives rankUpCount 7, and a previous rank of -1 marks the player as
                        // first-time.
                        val prevRank = ScoreConn.findUserRank(key!!)
                        ScoreConn.submitScore(it.data)
                        val afterRank = ScoreConn.findUserRank(key)

                        viewModel.loadRank(
                            LCE.Content(
                                it.copy(
                                    rankUpCount = prevRank - afterRank,
                                    isFirst = prevRank == -1
                                )
                            )
                        )
                    }

                    is GameResult.Score -> {
                        // A plain score is submitted without any rank lookup.
                        ScoreConn.submitScore(it.data)
                    }
                }
            }
        }
    }

    // Draws the dimmed root view with the app icon at the bottom right and the given views centred on top.
    suspend fun captureScreen(
        rootView: View, view: Array<View>
    ): Bitmap = with(Dispatchers) {
        // The output is the size of the root view, so the overlay, icon and centred children are
        // all positioned in root-view pixels.
        val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // View drawing is done on the main thread, while the rest of the composition runs on the
        // caller's dispatcher.
        withContext(Main) { rootView.draw(canvas) }
        canvas.drawRect(
            0f, 0f, rootView.width.toFloat(), rootView.height.toFloat(), Paint().apply {
                // An ARGB colour with alpha 0x52 (about 32% opaque black) drawn over the whole
                // screen to dim it.
                color = 0x52000000
            })

        ResourcesCompat.getDrawable(requireContext().resources, R.drawable.report_lannovik_icon, null)
            ?.toBitmap().also { icon ->
                if (icon != null) {
                    // The icon's top-left corner is placed at width minus icon width and height
                    // minus icon height, so it sits flush in the bottom-right corner.
                    canvas.drawBitmap(
                        icon,
                        (bitmap.width - icon.width).toFloat(),
                        (bitmap.height - icon.height).toFloat(),
                        Paint()
                    )
                }
            }

        view.forEach { child ->
            withContext(Main) {
                // Each view is rendered into its own bitmap on the main thread, then drawn
                // centred. For a 1080-wide root and a 900-wide child, x = 540 - 450 = 90.
                Bitmap.createBitmap(child.width, child.height, Bitmap.Config.ARGB_8888).also { child.draw(Canvas(it)) }
            }.let { childBitmap ->
                canvas.drawBitmap(
                    childBitmap,
                    (bitmap.width / 2 - childBitmap.width / 2).toFloat(),
                    (bitmap.height / 2 - childBitmap.height / 2).toFloat(),
                    null
                )
            }
        }

        bitmap
    }

    fun saveBitmapToCache(context: Context, bitmap: Bitmap, filename: String): File? {
        // Images go under a subfolder of the app's external cache directory, which mkdirs creates
        // if it is absent.
        val cacheDir = File(context.externalCacheDir, "my_images/")
        cacheDir.mkdirs()
        // Any failure while opening or writing the file yields null instead of throwing. The given
        // filename gets ".png" appended.
        return runCatching {
            File(cacheDir, "$filename.png").apply {
                outputStream().use {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }.getOrNull()
    }

    fun shareImage(context: Context, imageFile: File) {
        // FileProvider throws if no provider with this authority is configured or if the file lies
        // outside its configured paths.
        val contentUri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            imageFile
        )

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            // Grants the receiving app temporary read access to the content URI; without it, the
            // target could not open the image.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, "share image"))
    }

    /**
     * The result states read from the view model. Unknown is the empty placeholder with zero
     * counts, while NewBest gets its rankUpCount and isFirst filled in by this fragment through
     * copy after the score is submitted.
     */
    sealed class GameResult {
        object Unknown : GameResult() {
            override val stageCount: Int = 0
            override val maxCombo: Int = 0
            override val answeredWords: List<String> = emptyList()
            override val elapsedTime: String = ""
            val data = LeaderBoardActivity.ScoreData()
        }

        abstract val stageCount: Int
        abstract val answeredWords: List<String>
        abstract val elapsedTime: String
        abstract val maxCombo: Int

        data class Score(
            val currentScore: Long,
            val bestScore: Long,
            override val stageCount: Int,
            override val answeredWords: List<String>,
            override val elapsedTime: String,
            override val maxCombo: Int,
            val data: LeaderBoardActivity.ScoreData
        ) : GameResult()

        data class NewBest(
            val rankUpCount: Int,
            val isFirst: Boolean,
            val bestScore: Long,
            override val stageCount: Int,
            override val answeredWords: List<String>,
            override val elapsedTime: String,
            override val maxCombo: Int,
            val data: LeaderBoardActivity.ScoreData
        ) : GameResult()
    }
}
