/*
 * Shows the saved items of one type as two RecyclerView sections: items whose use flag is true in
 * the continue list, and all others in the done list. The view model holds the full list as
 * LiveData; the observer splits every emission and submits each half to its own adapter. Add, edit
 * and remove happen in UserEditActivity, and its result patches the view model's current list
 * rather than reloading it. The sort order and the collapsed state of each section are stored in
 * SharedPreferenceManager. onCreate must inflate the binding before any listener, theme or view
 * setup touches it.
 */
package lib.lannovik.userdelivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.user.UserRepository
import lib.page.core.util.CLog
import lib.page.core.util.GeneralAdapter
import lib.page.core.util.GeneralViewHolder
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivityUserListBinding
import lib.lannovik.popup.Popup
import lib.lannovik.utils.Extensions.getSerializableExtraCompat

class UserListActivity : BaseActivity2() {
    /**
     * Assigned in onCreate before initListener, applyTheme and initView, all of which read it.
     */
    lateinit var binding: ActivityUserListBinding

    /**
     * Set in onCreate from the "type" extra, falling back to "goal"; later passed to
     * UserEditActivity and to loadItems.
     */
    var deliveryType: String? = null

    /**
     * Built on first access, which is the flowEvent collection in initListener; the adapters' view
     * holders also receive this instance.
     */
    val viewModel: UserContentViewModel by lazy {
        ViewModelFactory(getUserRepository()).create(UserContentViewModel::class.java)
    }

    /**
     * Feeds the done section (items with use == false); rows are matched by index and redrawn only
     * when equals reports a change.
     */
    var doneAdapter = GeneralAdapter(diffUtil = object : DiffUtil.ItemCallback<UserContent>() {
        override fun areItemsTheSame(oldItem: UserContent, newItem: UserContent): Boolean =
            oldItem.index == newItem.index

        override fun areContentsTheSame(oldItem: UserContent, newItem: UserContent): Boolean =
            oldItem == newItem
    },
        onCreateViewHolder = { type, view ->
        GeneralViewHolder.create(
            view,
            type, viewModel
        )
    }) { type ->
        R.layout.layout_user_item_lannovik
    }

    /**
     * Feeds the continue section (items with use == true), with the same diff rules and row layout
     * as doneAdapter.
     */
    var adapter = GeneralAdapter(diffUtil = object : DiffUtil.ItemCallback<UserContent>() {
        override fun areItemsTheSame(oldItem: UserContent, newItem: UserContent): Boolean =
            oldItem.index == newItem.index

        override fun areContentsTheSame(oldItem: UserContent, newItem: UserContent): Boolean =
            oldItem == newItem
    },
        onCreateViewHolder = { type, view ->
        GeneralViewHolder.create(
            view,
            type, viewModel
        )
    }) { type ->
        R.layout.layout_user_item_lannovik
    }

    // Applies the add / remove / edit result returned by UserEditActivity to the current list
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any exception while reading or applying the result is printed and dropped, leaving
            // the list as it was.
            try {
                val data = result.data
                if (data != null) {
                    // May be null, for example when the editor returns without an item; each
                    // branch below then does nothing visible.
                    val userContent: UserContent? = data.getSerializableExtraCompat(
                        "user_content", UserContent::class.java) as UserContent?
                    val isNew = data.getBooleanExtra("is_new", false)

                    // New item: position follows the stored sort order, so order 0 (the DESC
                    // choice in the spinner) puts it first and any other order puts it last,
                    // matching what a reload would show.
                    if (isNew) {
                        userContent?.apply {
                            var addList: MutableList<UserContent>? = null
                            if (SharedPreferenceManager.getInt(SpinnerMyList.KEY_SORT_ORDER, 0) == 0) {
                                // If the LiveData has no value yet, addList stays null and
                                // updateList receives null.
                                val newList = viewModel.getUserItem().value as MutableList<UserContent>?
                                newList?.let {
                                    addList = it.toMutableList()
                                    addList?.add(0, this@apply)
                                }
                            } else {
                                val newList = viewModel.getUserItem().value as MutableList<UserContent>?
                                newList?.let {
                                    addList = it.toMutableList()
                                    addList?.add( this@apply)
                                }
                            }

                            viewModel.updateList(addList)
                            ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                        }

                    } else {
                        // Removal uses List.remove, so it drops the first element equal to the
                        // returned object under UserContent's equals; with no equal element the
                        // list is pushed unchanged.
                        val isRemove = data.getBooleanExtra("is_remove", false)
                        if (isRemove) {
                            userContent?.apply {
                                val newList = viewModel.getUserItem().value as MutableList<UserContent>?
                                val updateList = newList?.toMutableList()
                                updateList?.remove(this)
                                viewModel.updateList(updateList)
                                ToastUtil2.messageTop(R.string.my_delivery_edit_remove_toast, Toast.LENGTH_SHORT)
                            }
                        } else {
                            // Edit: the element with the same index is replaced in a copy, e.g.
                            // returned index 7 replaces whichever row has index 7; with no
                            // matching index nothing is updated and no toast is shown.
                            val newList = viewModel.getUserItem().value as MutableList<UserContent>?
                            newList?.apply {
                                val updateList = this.toMutableList()
                                for ( i in this.indices ) {
                                    val item = this[i]
                                    if ( userContent != null && userContent.index == item.index ) {
                                        updateList[i] = userContent
                                        viewModel.updateList(updateList)
                                        ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                                        // Leaves the result callback after the first match so the
                                        // list is pushed only once.
                                        return@registerForActivityResult
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs before deliveryType and the view model type are set, so the observer is in place before
     * the spinner triggers the first load.
     */
    private fun initListener() {

        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection stops when the activity is destroyed.
            viewModel.flowEvent.collect(FlowEventCollector(this@UserListActivity))
        }

        viewModel.getUserItem().observe(this, Observer { itemList ->

            binding.fieldExpandDone.visibility = if(itemList.isEmpty()) View.GONE else View.VISIBLE
            binding.fieldExpandContinue.visibility = if(itemList.isEmpty()) View.GONE else View.VISIBLE
            binding.fieldRcContinue.visibility = if(itemList.isEmpty()) View.GONE else View.VISIBLE
            binding.fieldRcDone.visibility = if(itemList.isEmpty()) View.GONE else View.VISIBLE
            if(itemList.isEmpty()) {
                binding.fieldSort.visibility = View.GONE
                binding.fieldNoItem.visibility = View.VISIBLE
            } else {
                binding.fieldSort.visibility = View.VISIBLE
                binding.fieldNoItem.visibility = View.GONE
            }

            with(binding.rcView) {
                val continueAdapter = this@UserListActivity.adapter

                CLog.e("List Size : ${itemList.size}")
                // Each emission rebuilds both halves from scratch; an item appears in exactly one
                // section depending on its use flag.
                val continueList = mutableListOf<UserContent>()
                itemList.forEach {
                    if ( it.use )
                        continueList.add(it)
                }

                continueAdapter.submitList(continueList)
                // The "note" type uses its own count string; all other types share the memo
                // wording.
                binding.textContinue.text = if (viewModel.getType() == "note")  resources.getString(R.string.txt_note_continue,continueList.size)
                else  resources.getString(R.string.memo_continue_txt,continueList.size)

                if ( continueList.isEmpty() )
                    binding.textContinueNoItem.visibility = View.VISIBLE
                else
                    binding.textContinueNoItem.visibility = View.GONE

                // Inside with(binding.rcView) this name resolves to the RecyclerView's adapter, so
                // it attaches the continue adapter to rcView.
                adapter = continueAdapter
            }

            with(binding.rcDoneView) {
                val doneAdapter = this@UserListActivity.doneAdapter

                val doneList = mutableListOf<UserContent>()
                itemList.forEach {
                    if ( !it.use )
                        doneList.add(it)
                }

                if ( doneList.isEmpty() )
                    binding.textDoneNoItem.visibility = View.VISIBLE
                else
                    binding.textDoneNoItem.visibility = View.GONE

                doneAdapter.submitList(doneList) {
                    binding.textExpand.text = when(viewModel.getType())
                    {
                        "note"->{
                            getString(R.string.txt_note_done, doneList.size)
                        }
                        "goal" -> {
                            getString(R.string.hide_pray_count, doneList.size)
                        }

                        "wish" -> {
                            getString(R.string.hide_wish_count, doneList.size)
                        }

                        "todo" -> {
                            getString(R.string.hide_todo_count, doneList.size)
                        }

                        else -> {
                            getString(R.string.hide_pray_count, doneList.size)
                        }
                    }
                }
                this.adapter = doneAdapter
            }

        })

        // Enters edit mode, then resubmits a copy of each section and reassigns each adapter so
        // RecyclerView rebuilds its rows and they bind again against the new edit mode.
        binding.btnDone.onThrottleClick {
            viewModel.setEditMode(true)
            binding.rcView.let {
                val newAdapter: GeneralAdapter<UserContent> = adapter
                newAdapter.submitList(newAdapter.currentList.toMutableList())
                it.adapter = newAdapter
            }
            binding.rcDoneView.let {
                val newAdapter: GeneralAdapter<UserContent> = doneAdapter
                newAdapter.submitList(newAdapter.currentList.toMutableList())
                it.adapter = newAdapter
            }
            binding.btnDone.visibility = View.GONE
        }

        // Doubles as a back button: in edit mode it restores the normal rows and shows the done
        // button again; otherwise it closes with the list-updated result code.
        binding.btnCancel.onThrottleClick {
            if (viewModel.isEditMode()) {
                viewModel.setEditMode(false)
                binding.rcView.let {
                    val newAdapter: GeneralAdapter<UserContent> = adapter
                    newAdapter.submitList(newAdapter.currentList.toMutableList())
                    it.adapter = newAdapter
                }
                binding.rcDoneView.let {
                    val newAdapter: GeneralAdapter<UserContent> = doneAdapter
                    newAdapter.submitList(newAdapter.currentList.toMutableList())
                    it.adapter = newAdapter
                }
                binding.btnDone.visibility = View.VISIBLE
            } else {
                setResult(CODE_UESR_LIST_UPDATED)
                finish()
            }
        }

        // Opens the editor with only the type, no user_content; the result comes back to
        // activityResultLauncher with is_new set for a created item.
        binding.btnAdd.onThrottleClick {
            val intent = Intent(this, UserEditActivity::class.java)
            intent.putExtra("type", deliveryType)
            activityResultLauncher.launch(intent)
        }

        // The dialog is dismissed on either answer; only a confirmed answer deletes every item,
        // reports the list-updated code and closes.
        binding.btnDelete.onThrottleClick {
            Popup.showConfirmDialog(R.drawable.warning, R.string.setting_reset_all_dialog_title, R.string.setting_reset_all_dialog_description
            ) { result, dialog ->
                dialog.dismiss()
                if (result) {
                    viewModel.deleteAll()

                    setResult(CODE_UESR_LIST_UPDATED)
                    finish()
                }
            }
        }

        // Toggles the done section and persists the choice; scaleY 1 is the collapsed arrow and -1
        // the flipped, expanded one.
        binding.fieldExpandDone.onThrottleClick {
            with(MyMemoDeliverySettingActivity) {
                if ( SharedPreferenceManager.getBoolean(KEY_MY_DELIVERY_DONE_SHOW, true) ) {
                    binding.imgExpand.scaleY = 1f
                    binding.rcDoneView.visibility = (View.GONE)
                    SharedPreferenceManager.putBoolean(KEY_MY_DELIVERY_DONE_SHOW, false)
                }
                else {
                    binding.imgExpand.scaleY = -1f
                    binding.rcDoneView.visibility = (View.VISIBLE)
                    SharedPreferenceManager.putBoolean(KEY_MY_DELIVERY_DONE_SHOW, true)
                }
            }
        }
        // Same toggle for the continue section, using its own preference key and arrow image.
        binding.fieldExpandContinue.onThrottleClick {
            with(MyMemoDeliverySettingActivity) {
                if ( SharedPreferenceManager.getBoolean(KEY_MY_DELIVERY_CONTINUE_SHOW, true) ) {
                    binding.imgContinue.scaleY = 1f
                    binding.rcView.visibility = (View.GONE)
                    SharedPreferenceManager.putBoolean(KEY_MY_DELIVERY_CONTINUE_SHOW, false)
                }
                else {
                    binding.imgContinue.scaleY = -1f
                    binding.rcView.visibility = (View.VISIBLE)
                    SharedPreferenceManager.putBoolean(KEY_MY_DELIVERY_CONTINUE_SHOW, true)
                }
            }
        }
    }

    /**
     * Colours only the header and the add button from the current theme.
     */
    fun applyTheme() {
        binding.layoutSettingTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        binding.btnAdd.setBackgroundResource(ThemeManager.getRippleRoundDrawableRes())
    }

    /**
     * Spinner entry 0 is the "near" label and entry 1 the "far" label; their positions are the
     * values stored under KEY_SORT_ORDER.
     */
    fun initView() {
        val spinnerArray = ArrayList<String>()
        spinnerArray.add(resources.getString(R.string.my_delivery_near))
        spinnerArray.add(resources.getString(R.string.my_delivery_far))

        val spinnerAdapter = SpinnerMyList(this, spinnerArray)
        // Restores the last chosen sort position, defaulting to 0.
        val position = SharedPreferenceManager.getInt(SpinnerMyList.KEY_SORT_ORDER, 0)
        binding.spinnerUser.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                CLog.d("GHLEEEE", "spinner click ${position}")
                // The stored position is also read by the result callback to decide where a new
                // item is inserted.
                SharedPreferenceManager.putInt(SpinnerMyList.KEY_SORT_ORDER, position)

                // Position 0 loads in DESC order and any other position in ASC; the type falls
                // back to "goal" if unset.
                if ( position == 0 ) {
                    viewModel.loadItems(deliveryType?:"goal",true, UserRepository.ORDER.DESC)
                } else {
                    viewModel.loadItems(deliveryType?:"goal", true, UserRepository.ORDER.ASC)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // The listener is attached before the adapter and the selection, so the restored selection
        // reaches onItemSelected and performs the load.
        binding.spinnerUser.adapter = spinnerAdapter
        binding.spinnerUser.setSelection(position)

        // The whole sort row opens the spinner's dropdown.
        binding.fieldSort.onThrottleClick {
            binding.spinnerUser.performClick()
        }


        when(deliveryType) {
            "goal"-> {
                binding.textTitle.text = resources.getString(R.string.my_delivery_main_mylist_title)
                binding.imgTitle.setImageResource(R.drawable.ic_goals_list)
            }

            "todo" -> {
                binding.textTitle.text = resources.getString(R.string.my_delivery_main_mytodo_title)
                binding.imgTitle.setImageResource(R.drawable.ic_todo_list)
            }

            "wish" -> {
                binding.textTitle.text = resources.getString(R.string.my_delivery_main_mywish_title)
                binding.imgTitle.setImageResource(R.drawable.ic_wish_list)
            }
        }

        // Only the collapsed state is applied at start; an expanded section relies on the layout's
        // initial visibility and arrow.
        with(MyMemoDeliverySettingActivity) {
            if ( SharedPreferenceManager.getBoolean(KEY_MY_DELIVERY_DONE_SHOW, true) == false) {
                binding.imgExpand.scaleY = 1f
                binding.rcDoneView.visibility = (View.GONE)
            }

            if ( SharedPreferenceManager.getBoolean(KEY_MY_DELIVERY_CONTINUE_SHOW, true) == false) {
                binding.imgContinue.scaleY = 1f
                binding.rcView.visibility = (View.GONE)
            }
        }
    }


    /**
     * Order matters: the binding must exist before decorations and listeners, and the type must be
     * set on the view model before initView triggers loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_list)
        binding.rcView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.rcDoneView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        initListener()

        deliveryType = intent.getStringExtra("type")?:"goal"
        // Cannot be null here because the previous line substitutes "goal".
        viewModel.setType(deliveryType!!)


        applyTheme()
        initView()
    }

    companion object {
        /**
         * Kept private; other code reads it through getCodeUserListUpdated to compare against this
         * activity's result code.
         */
        private const val CODE_UESR_LIST_UPDATED = 1000
        fun getCodeUserListUpdated() = CODE_UESR_LIST_UPDATED
    }
}
