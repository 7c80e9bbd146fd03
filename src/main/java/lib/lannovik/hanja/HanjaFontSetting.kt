/*
 * Shows a full-screen dialog for picking a percentage font size for one Hanja text type,
 * identified by a preference key passed in the arguments. onViewCreated reads that key and its
 * stored size, then builds the list and picks the title from the key. Tapping a row in
 * FontListAdapter writes the chosen percent into the fragment's value field and rebinds the list
 * so the check mark moves. OK stores value under the key and posts an InfoboxSizeEvent on the
 * default EventBus before dismissing, while Cancel dismisses without storing, so the chosen size
 * is kept only on OK.
 */
package lib.lannovik.hanja

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogHanjaFontSettingBinding
import lib.lannovik.events.InfoboxSizeEvent
import lib.lannovik.learning.InfoBoxModel
import org.greenrobot.eventbus.EventBus

class HanjaFontSetting : BaseCoreDialogFragment() {
    /**
     * Serves both as the SharedPreferenceManager key and as the selector for the dialog title.
     */
    lateinit var type: String
    /**
     * Chosen size in percent; 100 is both the initial value and the fallback when nothing is
     * stored under type.
     */
    var value = 100
    private var mListAdapter: FontListAdapter? = null
    lateinit var binding: DialogHanjaFontSettingBinding
    lateinit var model: InfoBoxModel

    private fun applyTheme() {
        binding.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())

        ThemeManager.applyDialogButtonStyle(binding.buttonOk)
        ThemeManager.applyDialogButtonStyle(binding.buttonCancel)
    }

    private fun initRecyclerView() {
        // The adapter reads the outer value field directly when binding, so the list reflects
        // whatever value holds at bind time.
        mListAdapter = FontListAdapter(this.value)

        binding.listFont.setAdapter(mListAdapter)
    }

    private fun initValue() {
        this.initRecyclerView()

        // If type matches none of the three keys, the title keeps whatever text the layout
        // defines.
        if (this.type == HanjaSetting.getMeanFontSize()) {
            binding.textTitle.text = getString(R.string.hanja_setting_size_mean)
        } else if (this.type == HanjaSetting.getStrokeFontSize()) {
            binding.textTitle.text = getString(R.string.hanja_setting_size_stroke)
        } else if (this.type == HanjaSetting.getSummaryFontSize()) {
            binding.textTitle.text = getString(R.string.hanja_setting_size_summary)
        }
    }

    private fun setListener() {
        binding.buttonOk.onThrottleClick {
            // Stored before the event is posted, so receivers that reread the preference see the
            // new size.
            SharedPreferenceManager.putInt(this.type, this.value)

            EventBus.getDefault().post(InfoboxSizeEvent())

            this.dismissAllowingStateLoss()
        }

        binding.buttonCancel.onThrottleClick {
            this.dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The key is stored under "TYPE", the same name onViewCreated reads back.
         */
        fun newInstance(type: String): HanjaFontSetting {
            val fragment = HanjaFontSetting()
            val args = Bundle()
            args.putString("TYPE", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, before the dialog is created, so the no-title full-screen style takes
        // effect.
        setStyle(STYLE_NO_TITLE, lib.page.core.R.style.dialog_fullscreen)

        model = InfoBoxModel()
        model.initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_hanja_font_setting, null)
        binding = DialogHanjaFontSettingBinding.bind(v)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initValue, because the title and the adapter's check marks depend on
        // type and value.
        if (getArguments() != null) {
            this.type = requireArguments().getString("TYPE")!!
            this.value = SharedPreferenceManager.getInt(this.type, 100)
        }

        this.initValue()
        this.setListener()

        applyTheme()
    }


    /**
     * Inner so it can read and write the fragment's value and call getString.
     */
    inner class FontListAdapter(selected: Int) : RecyclerView.Adapter<ViewHolder>() {
        var mContext: Context? = null
        private var mDefault = -1
        var mHolder: ViewHolder? = null
        var mList: ArrayList<Int?>
        private var mSelected = -1


        init {
            mList = ArrayList<Int?>()

            // Sizes from 50% to 200% in steps of 10
            for (i in 5..20) {
                mList.add(i * 10)
            }
        }

        fun getData(): ArrayList<Int?> {
            return mList
        }

        fun getSelected(): Int {
            return mSelected
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // mHolder only ever holds the most recently bound holder and is used only within this
            // call.
            this.mHolder = holder
            holder.applyTheme()

            val `val` = mList.get(position)!!

            if (`val` == 100) {
                mHolder!!.checktext_item.setText(`val`.toString() + "%" + " " + getString(R.string.hanja_setting_default))
            } else {
                mHolder!!.checktext_item.setText(`val`.toString() + "%")
            }

            // A row is checked only when its size equals value; a stored size not in the list,
            // such as 105, leaves every row unchecked.
            mHolder!!.checktext_item.setChecked(mList.get(position) == value)

            mHolder!!.layout_item.onThrottleClick {
                // notifyDataSetChanged rebinds every row, which clears the old check and sets the
                // new one.
                value = mList.get(position)!!
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font_list, parent, false)
            return ViewHolder(v)
        }
    }

    /**
     * Views are found by id once per holder; applyTheme runs on every bind, so recycled rows pick
     * up current theme colors.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checktext_item: CheckedTextView = itemView.findViewById(R.id.checktext_item)!!
        var layout_item: LinearLayout = itemView.findViewById(R.id.layout_item)!!
        var underline: View = itemView.findViewById(R.id.underline)!!

        fun applyTheme() {
            ThemeManager.applyItemBackground(layout_item, checktext_item)
            checktext_item.setCheckMarkDrawable(ThemeManager.getRadioButtonRes())

            underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
    }

}
