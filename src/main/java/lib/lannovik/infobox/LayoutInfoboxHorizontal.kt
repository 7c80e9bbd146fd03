/*
 * Inflates the horizontal infobox layout into itself during construction, looks up the container,
 * header and body views, and styles them from ThemeManager. Because init runs before the
 * constructor body, every view field is set when the constructor returns, so callers can fill
 * header_info and text_info_content right away.
 */
package lib.lannovik.infobox

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * 가로형 인포박스 레이아웃.
 */
class LayoutInfoboxHorizontal : LinearLayout {
    private lateinit var container: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var text_info_content: TextView
    private val mContext: Context
    private val root: LinearLayout

    constructor(context: Context) : super(context) {
        mContext = context
    }

    init {
        // With this view passed as root, inflate attaches the layout to it and returns this view,
        // so root is the box itself and the cast holds.
        root = View.inflate(context, R.layout.infobox_horizontal, this) as LinearLayout
        initViews()
    }

    fun initViews() {
        root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        root.orientation = VERTICAL
        root.gravity = Gravity.CENTER
        container = root.findViewById<LinearLayout>(R.id.container)
        header_info = root.findViewById<TextView>(R.id.header_info)
        text_info_content = root.findViewById<TextView>(R.id.text_info_content)
        applyTheme()
    }

    fun applyTheme() {
        container.background = ThemeManager.getBackgroundDrawable()
        ThemeManager.applyInfoHeaderStyle(header_info)
        text_info_content.setTextColor(ThemeManager.getThemeTextColor())
    }
}
