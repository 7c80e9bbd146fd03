/*
 * Vertical infobox layout with a header and a body; it inflates itself on construction and styles
 * those parts from ThemeManager. Unlike the other infobox layouts, its body text color depends on
 * a constants flag read from AppManager each time applyTheme runs.
 */
package lib.lannovik.infobox

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * 세로형 인포박스 레이아웃.
 */
class LayoutInfoboxVertical : LinearLayout {
    private lateinit var container: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var text_info_content: TextView
    private val mContext: Context
    private val root: LinearLayout

    constructor(context: Context) : super(context) {
        mContext = context
    }

    init {
        // Inflation and view lookup run in init, before the constructor body, so the lateinit
        // fields are set before any caller can reach them.
        root = View.inflate(context, R.layout.infobox_vertical, this) as LinearLayout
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

    // 설정 플래그가 켜져 있으면 테마 텍스트 색을 적용하지 않는다.
    fun applyTheme() {
        container.background = ThemeManager.getBackgroundDrawable()
        ThemeManager.applyInfoHeaderStyle(header_info)
        // When the flag is set, the body keeps the color from the inflated XML, since nothing else
        // here sets it.
        if (!AppManager.getConstants().keepInfoboxTextColor) {
            text_info_content.setTextColor(ThemeManager.getThemeTextColor())
        }
    }
}
