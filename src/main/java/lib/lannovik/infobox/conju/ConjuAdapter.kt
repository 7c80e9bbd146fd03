/*
 * Shows a verb's conjugation table as a list of cards, one card per fixed-size group of lines.
 * refreshData fetches the lines by id and splits them into groups with isSet, and the caller then
 * calls notiDataChanged. Each bind labels a card by its position, using ConjuFeature's header,
 * explain and sort arrays. Each card's speaker button pairs its sort lines with its conjugated
 * forms into phrases. These phrases collect in playTtsList and are spoken in one TTSManager call.
 */
package lib.lannovik.infobox.conju

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication2
import lib.page.core.util.onThrottleClick
import lib.lannovik.Feature
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler

class ConjuAdapter(context: Context) : RecyclerView.Adapter<ConjuAdapter.ViewHolder>() {
    /**
     * lateinit: only refreshData assigns this, and only when data is found, so reading verb before
     * that throws.
     */
    lateinit var mVerb:String
    var mList:MutableList<String> = ArrayList<String>()
    /**
     * Each isSet call overwrites this from ConjuFeature.getSetCount, so 6 only holds until the
     * first grouping.
     */
    var mSetCount = 6
    var mContext: Context = context
    /**
     * Shared by all cards; each speaker click clears and refills it before playTTS reads a copy.
     */
    private val playTtsList = ArrayList<String>()

    val verb: String
        get() = mVerb

    /**
     * Reads the header and explain text already set on the holder, so setHeader must run first.
     * Each sort-array entry becomes one line ending in "\n", matching how the card's content text
     * is laid out.
     */
    private fun getPrefixStr(holder: ViewHolder):String {
        val header = holder.text_header_sort.text
        val expalin = holder.text_header_explain.text
        val sb: StringBuffer = StringBuffer()
        val arrSort: Array<String> = mContext.getResources().getStringArray(ConjuFeature.getSortArrayId(mContext, header.toString(), expalin.toString()))
        for (i in arrSort.indices) {
            sb.append(arrSort[i] + "\n")
        }
        return sb.toString()
    }

    private fun isSet(idx: Int): Boolean {
        mSetCount = ConjuFeature.getSetCount() // Language별 설정값
        if (idx == 0) return false

        return idx % mSetCount == mSetCount - 1
    }

    fun notiDataChanged() {
        notifyDataSetChanged()
    }

    /**
     * Returns null when nothing is left after stripping tags, hyphens and parentheses, so blank
     * rows are not spoken.
     */
    private fun makeTTSStr(prefixStr: String, inContent: String): String? {
        val prefix = prefixStr.replace("Ud.", "Usted").replace("Uds.", "Ustedes")
        val content = TagsHandler.stripTags(inContent).replace("-", "").replace("(", "").replace(")", "")
        if (!content.isEmpty()) return "$prefix $content"
        return null
    }

    fun playTTS() {
        // Runs on the main thread in the process lifecycle scope, so speech is not tied to the
        // card's view; failures are only printed.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler{
            coroutineContext, throwable -> throwable.printStackTrace()
        }) {
            // Each entry is "pronoun[/pronoun...] form", and each alternative pronoun gets its own
            // phrase: "il/elle parle" yields "il parle" and "elle parle". A pronoun ending in an
            // apostrophe is joined without a space, so "j' aime" yields "j'aime".
            val mDataList = playTtsList.toList().map {
                var items = it.split(" ")
                val pronouns = items.firstOrNull()?.split("/")
                val verbContent = items.drop(1).joinToString(" ")
                pronouns?.map { pronoun ->
                    "${pronoun.trim().let{str -> if (str.endsWith('\'')) str else "$str "}}${verbContent}"
                }
            }.filterNotNull()

            // All phrases from the card are passed to a single speak call.
            TTSManager.getInstance().speak(*mDataList.flatten().toTypedArray())
        }
    }

    private fun setHeader(holder: ViewHolder, pos: Int) {
        // The card position indexes the header array, so that array needs at least as many entries
        // as mList.
        val header = mContext.resources.getStringArray(ConjuFeature.getHeaderArrayId()).get(pos)
        holder.text_header_sort.text = header
        holder.text_header_sort.setBackgroundResource(ConjuFeature.getTitleDrawableId(mContext, header))

        val explainId = ConjuFeature.getHeaderExplainArrayId()
        // An id of 0 means the app type has no explain array, and the view is hidden instead.
        if(explainId > 0) {
            holder.text_header_explain.text = mContext.resources.getStringArray(explainId)[pos]
        } else{
            holder.text_header_explain.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun refreshData(conjuId: Int) {
        // The list is cleared even when no data is found, leaving it empty. This method does not
        // notify the view; callers use notiDataChanged for that.
        this.mList.clear()

        LannoVikItemManger.getConjuData(conjuId)?.let {
            this.mVerb = it.verb ?: ""

            val sb = StringBuffer()
            for (i in 0 until it.lines.size) {

                // Each line keeps its "\n", and isSet decides when the buffer becomes one card.
                sb.append(it.lines.get(i) + "\n")
                if (isSet(i)) {
                    mList.add(sb.toString())
                    sb.setLength(0)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled, so the theme is reapplied on every bind.
        holder.applyTheme()

        val textStr = mList.get(position)
        if (!TextUtils.isEmpty(textStr)) {
            setHeader(holder, position)

            holder.text_prefix.text = getPrefixStr(holder)
            holder.text_content.text = TagsHandler.buildWithoutBoldTags(textStr)
        }

        // tts
        holder.button_tts.onThrottleClick {
            playTtsList.clear()
            // Prefix and content lines are paired by index. Both strings end in "\n", so each
            // split ends with an empty element.
            val mPrefixs = holder.text_prefix.text.split("\n")
            val mDatas = textStr.split("\n")
            mPrefixs.indices.forEach {
                makeTTSStr(mPrefixs[it], mDatas[it])?.let {ttsStr ->
                    playTtsList.add(ttsStr)
                }
            }
            playTTS()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conju_list, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder and reused across binds.
         */
        val divider_sub_info: View = itemView.findViewById<View>(R.id.divider_sub_info)
        val text_header_sort: TextView = itemView.findViewById<View>(R.id.text_header_sort) as TextView
        val text_header_explain: TextView = itemView.findViewById<View>(R.id.text_header_explain) as TextView
        val button_tts: ImageView = itemView.findViewById<View>(R.id.button_tts) as ImageView
        val layout_prefix_content: LinearLayout = itemView.findViewById(R.id.layout_prefix_content)
        val text_prefix: TextView = itemView.findViewById<View>(R.id.text_prefix) as TextView
        val text_content: TextView = itemView.findViewById<View>(R.id.text_content) as TextView

        fun applyTheme() {
            divider_sub_info.setBackgroundResource(ThemeManager.getDividerModuleRes())
            text_header_sort.setTextColor(getHeaderTextColor())

            button_tts.setImageResource(ThemeManager.getTtsIconRes())
            text_content.setTextColor(ThemeManager.getTextNorColor())
            setDirection()
        }
        fun getHeaderTextColor(): ColorStateList {
            // A dark theme gets the light header color, and a light theme the dark one.
            val colorId =
                if (ThemeManager.isDarkTheme()) R.color.text_mean_light else R.color.text_mean_dark
            return BaseApplication2.getAppContext().resources.getColorStateList(colorId)
        }

        /**
         * 레이아웃 방향 설정
         * RTL 로 대응한다.
         */
        fun setDirection() {
            // Either an RTL language or an RTL script is enough to flip the prefix/content row.
            if (Feature.isRtlLanguage() || Feature.isRtlScript()) {
                layout_prefix_content.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                layout_prefix_content.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
    }
}
