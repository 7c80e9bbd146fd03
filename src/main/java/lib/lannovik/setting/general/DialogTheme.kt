/*
 * Presents a theme picker as a dialog fragment. onCreateView inflates the view binding and dims
 * the window behind it. onViewCreated then creates the list adapter, wires Cancel and Done,
 * applies theme colors and scrolls to the index the adapter reports after reloading. Done passes
 * the adapter's selected key to the listener registered through setListener and then dismisses. If
 * setListener is called with isShowBubble set, a congratulation banner is shown for three seconds,
 * and the same flag makes Done log an extra event that names the chosen key.
 */
package lib.lannovik.setting.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogSettingThemeBinding
import lib.lannovik.utils.UiUtil

class DialogTheme : BaseCoreDialogFragment() {
    private var _binding: DialogSettingThemeBinding? = null
    /**
     * Throws if it is read before onCreateView sets _binding, so every method that uses it must
     * run while the view exists.
     */
    private val binding get() = _binding!!

    private var mAdapter: ThemeItemAdapter? = null

    private var mListener: ThemeSelectListener? = null
    /**
     * Stored by setListener so the Done handler knows whether the congratulation banner was
     * requested.
     */
    private var isShowMessage = false

    private fun applyTheme() {
        binding.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        ThemeManager.applyDialogButtonStyle(binding.buttonCancel)
        ThemeManager.applyDialogButtonStyle(binding.buttonDone)
    }

    private fun initRecyclerView() {
        mAdapter = ThemeItemAdapter(requireContext())
        binding.listTheme.layoutManager = LinearLayoutManager(requireContext())
        binding.listTheme.adapter = mAdapter
    }

    private fun initValue() {
        initRecyclerView()
    }

    fun setListener(listener: ThemeSelectListener?, isShowBubble: Boolean = false) {
        isShowMessage = isShowBubble
        mListener = listener

        if (isShowBubble) {
            // The coroutine uses binding straight away, so with isShowBubble true this call must
            // come after the view has been created.
            lifecycleScope.launch(Dispatchers.Main) {
                EventLogger.sendEventLog("show_theme_dialog_message")

                binding.fieldCongratulation.visibility = View.VISIBLE
                UiUtil.fadeIn(binding.fieldCongratulation)

                // Keep the congratulation message on screen for a while
                withContext(Dispatchers.IO) {
                    // Suspends for 3000 ms without blocking the main thread; after that the banner
                    // is hidden back on the main dispatcher.
                    delay(3000)
                }
                binding.fieldCongratulation.visibility = View.GONE
                UiUtil.fadeOut(binding.fieldCongratulation)
            }
        }
    }

    private fun setListener() {
        binding.buttonCancel.onThrottleClick {
            dismiss()
        }

        binding.buttonDone.onThrottleClick {
            if (mListener != null) {
                val selectedKey = mAdapter?.getSelectedKey()

                // 축하메시지가 보여지고 있어야함.
                if (isShowMessage) {
                    // The event name is built from the key, so a key of dark gives
                    // change_congrats_dark and a null key gives change_congrats_null.
                    EventLogger.sendEventLog("change_congrats_$selectedKey")
                }
                mListener?.action(selectedKey)
            }
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogSettingThemeBinding.inflate(inflater, container, false)

        // A fresh LayoutParams replaces the window attributes, and dimAmount 0.8 darkens whatever
        // lies behind the dialog.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f

        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen width, and its height follows the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        initValue()
        setListener()
        applyTheme()
        refreshData()
    }

    fun refreshData() {
        // The adapter's refreshData returns the index the list scrolls to. This requires
        // initRecyclerView to have run already, or the !! throws.
        val position: Int = mAdapter!!.refreshData()
        binding.listTheme.scrollToPosition(position)
    }

    companion object {
        fun newInstance(): DialogTheme {
            return DialogTheme()
        }
    }
}
