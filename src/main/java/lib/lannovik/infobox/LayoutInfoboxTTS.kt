/*
 * Builds the vertical infobox with a TTS icon. Construction inflates the layout into this view,
 * finds the container, icon, header and body views, and applies ThemeManager's background, header
 * style and text color. InfoboxTTSSub writes the header text, icon and body into the internal
 * fields after creating it.
 */
package lib.lannovik.infobox

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * TTS 아이콘이 있는 세로형 인포박스 레이아웃.
 */
class LayoutInfoboxTTS : LinearLayout {
    private lateinit var container: LinearLayout
    internal lateinit var header_icon: ImageView
    internal lateinit var header_info: TextView
    internal lateinit var text_info_content: TextView
    private val mContext: Context
    private val root: LinearLayout

    constructor(context: Context) : super(context) {
        mContext = context
    }

    init {
        root = View.inflate(context, R.layout.infobox_tts_vertical, this) as LinearLayout
        initViews()
    }

    fun initViews() {
        // Sizes the box to its parent's full width and its content's height; addView uses these
        // params when none are passed.
        root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        root.orientation = VERTICAL
        root.gravity = Gravity.CENTER
        container = root.findViewById<LinearLayout>(R.id.container)
        header_info = root.findViewById<TextView>(R.id.header_info)
        header_icon = root.findViewById<ImageView>(R.id.tts_icon_field)
        text_info_content = root.findViewById<TextView>(R.id.text_info_content)
        applyTheme()
    }

    /**
     * Reads ThemeManager at call time; it runs once from initViews and can be called again to
     * reapply the styling.
     */
    fun applyTheme() {
        container.background = ThemeManager.getBackgroundDrawable()
        ThemeManager.applyInfoHeaderStyle(header_info)
        text_info_content.setTextColor(ThemeManager.getThemeTextColor())
    }
}
