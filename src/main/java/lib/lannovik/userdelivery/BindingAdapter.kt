package lib.lannovik.userdelivery

import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.PinchZoomActivity
import lib.page.core.util.ViewExtensions
import lib.lannovik.R

@Suppress("UNUSED_PARAMETER")
object BindingAdapter {
    /**
     * Every looked-up id must exist in the card layout, because the results are used without null
     * checks.
     */
    @JvmStatic
    fun bindItem(view: RelativeLayout, viewModel: UserContentViewModel?, item: UserContent?) {
        val containerView = view.findViewById<FlowAnimationContainer>(R.id.field_flow_anim)
        val text_content = view.findViewById<TextView>(R.id.text_content)

        val check_use = view.findViewById<CheckBox>(R.id.check_use)
        val bg_dim = view.findViewById<LinearLayout>(R.id.bg_dim)
        val bg_dday = view.findViewById<View>(R.id.bg_dday)
        // With a null view model nothing is bound. An unknown type keeps the current background
        // but still gets its handlers and text bound.
        viewModel?.let { vm ->
            // bind background
            when (vm.type) {
                "wish" -> {

                    view.setBackgroundResource(R.drawable.bg_user_memo_pink)
                    bg_dday.setBackgroundResource(R.color.bg_color_wish)
                }
                "goal" -> {

                    view.setBackgroundResource(R.drawable.bg_user_memo_yellow)
                    bg_dday.setBackgroundResource(R.color.bg_color_goal)
                }

                "todo" -> {
                    view.setBackgroundResource(R.drawable.bg_user_memo_sky)
                    /*
                    bind checkbox
                     */
                    bg_dday.setBackgroundResource(R.color.bg_color_todo)
                    val text_count = view.findViewById<View>(R.id.text_count)
                    text_count.visibility = View.GONE;
                    bg_dim.visibility = View.GONE
                    text_content.gravity = Gravity.START
                    check_use.visibility = View.VISIBLE;
                    // A use of false means done and shows as checked; a null item counts as use
                    // true, so the box starts unchecked.
                    check_use.isChecked = !(item?.use ?: true)
                    if (check_use.isChecked) {
                        text_content.setTextColor(
                            view.resources.getColor(
                                R.color.memo_text_done,
                                null
                            )
                        )
                        // OR adds the strike-through bit to the existing flags.
                        text_content.paintFlags =
                            text_content.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        text_content.setTextColor(
                            view.resources.getColor(
                                R.color.memo_text_contiue,
                                null
                            )
                        )
                        // AND with the inverse clears only the strike-through bit, so a TextView
                        // earlier bound to a done item loses it.
                        text_content.paintFlags =
                            text_content.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                "note" -> {
                    view.setBackgroundResource(R.drawable.bg_user_memo_purple)
                    /*
                    bind checkbox
                     */
                    bg_dday.setBackgroundResource(R.color.bg_color_note)
                    bg_dim.visibility = View.GONE
                    text_content.gravity = Gravity.START
                    // The note's checkbox visibility is not set here, but its checked state still
                    // drives the text color and strike-through below.
                    check_use.isChecked = !(item?.use ?: true)

                    if (check_use.isChecked) {
                        text_content.setTextColor(
                            view.resources.getColor(
                                R.color.memo_text_done,
                                null
                            )
                        )
                        text_content.paintFlags =
                            text_content.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        text_content.setTextColor(
                            view.resources.getColor(
                                R.color.memo_text_contiue,
                                null
                            )
                        )
                        text_content.paintFlags =
                            text_content.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
            }
            /*
            bind event handler emotionCount
             */

            ViewExtensions.onThrottleClick(containerView) {
                // The flag is stored on every tap, before the type is checked.
                SharedPreferenceManager.putBoolean(MemoDeliveryActivity.getHeartClickKey(), true)
                item?.let {
                    viewModel?.onItemClick(item)
                }

                if (viewModel?.type == "todo") {
                    item?.let {
                        // The checkbox is flipped and restyled on screen first; its new state is
                        // not read back into item here.
                        check_use.isChecked = !check_use.isChecked
                        if (check_use.isChecked) {
                            text_content.setTextColor(
                                view.resources.getColor(
                                    R.color.memo_text_done,
                                    null
                                )
                            )
                            text_content.paintFlags =
                                text_content.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            text_content.setTextColor(
                                view.resources.getColor(
                                    R.color.memo_text_contiue,
                                    null
                                )
                            )
                            text_content.paintFlags =
                                text_content.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }
                        // The second argument is true unless the view model's uiState is
                        // STATE_DELIVERY.
                        vm.onUpdateUse(
                            item,
                            vm.uiState != UserContentViewModel.UIState.STATE_DELIVERY
                        )
                    }

                } else {
                    // The event name embeds the item's type: "wish" gives
                    // "my_delivery_wish_heart", and a null item gives "my_delivery_null_heart".
                    EventLogger.sendEventLog("my_delivery_${item?.type}_heart")
                    containerView.addHeart()
                    item?.let {
                        // The item is changed in place, then handed to updateUserContent and shown
                        // in the count text.
                        item.emotionCount += 1
                        viewModel?.updateUserContent(item)
                        val text_count = view.findViewById<TextView>(R.id.text_count)
                        text_count.text = item.emotionCount.toString()

                        // The count grows to twice its size while moving 50 pixels left (toX of
                        // -50), both over 500 ms.
                        val scaleUp =
                            ScaleAnimation(1f, 2f, 1f, 2f).apply {
                                duration = 500
                                repeatMode = Animation.REVERSE
                            }
                        val translateUp =
                            TranslateAnimation(0f, -50f, 0f, 0f).apply {
                                duration = 500
                                repeatMode = Animation.REVERSE
                            }
                        // Passing true makes both animations share the set's interpolator.
                        val set = AnimationSet(true).apply {
                            addAnimation(scaleUp)
                            addAnimation(translateUp)
                        }
                        text_count.startAnimation(set)
                    }
                }
            }
            // Unlike the tap handler, this listener is not throttled.
            containerView.setOnLongClickListener {
                SharedPreferenceManager.putBoolean(MemoDeliveryActivity.getLongClickKey(), true)

                item?.let {
                    viewModel?.onEditItem(item)
                }
                // Returning true consumes the long press, so releasing the touch does not also
                // run the tap handler.
                return@setOnLongClickListener true
            }

            // bind text_content, img_text_expand
            val img_text_expand = view.findViewById<View>(R.id.img_text_expand)
            // The expand icon starts hidden until the text has been measured below.
            img_text_expand.visibility = View.GONE
            text_content.text = item?.content
            // Posting waits for layout so lineCount reflects the new text; before layout it can be
            // 0. For example, five lines of content are cut to 3 and the icon is shown.
            text_content.post {
                if (text_content.lineCount > 3) {
                    text_content.maxLines = 3
                    val img_text_expand = view.findViewById<View>(R.id.img_text_expand)
                    img_text_expand.visibility = View.VISIBLE
                } else {
                    val img_text_expand = view.findViewById<View>(R.id.img_text_expand)
                    img_text_expand.visibility = View.GONE
                }
                // The text is shown only after its line limit has been decided.
                text_content.visibility = View.VISIBLE
            }

            // bind img_text_expand
            ViewExtensions.onThrottleClick(img_text_expand) {
                img_text_expand.visibility = View.GONE
                text_content.maxLines = Int.MAX_VALUE
                text_content.invalidate()
            }
        }
    }

    /**
     * A null item leaves visibility unchanged; a non-null item with a null or blank imageUrl hides
     * the view.
     */
    @JvmStatic
    fun bindImage(view: ImageView, item: UserContent?, viewModel: UserContentViewModel?) {
        if (item == null || item.imageUrl.isNullOrBlank()) {
            item?.let {
                view.visibility = View.GONE;
            }
            return
        }
        view.visibility = View.VISIBLE
        Glide.with(view).load(item.imageUrl)
            .into(view)

        // bind handler
        ViewExtensions.onThrottleClick(view) {
            // The tap opens PinchZoomActivity with the URL under the IMG_URL extra.
            val intent = Intent(view.context, PinchZoomActivity::class.java)
            intent.putExtra(PinchZoomActivity.IMG_URL, item.imageUrl)
            view.context.startActivity(intent)
        }
        view.setOnLongClickListener {
            SharedPreferenceManager.putBoolean(MemoDeliveryActivity.getLongClickKey(), true)
            item?.let {
                viewModel?.onEditItem(item)
            }
            return@setOnLongClickListener true
        }
    }

    @JvmStatic
    fun bindTypeVisibility(view: TextView, viewModel: UserContentViewModel?) {

        viewModel?.let { vm ->
            when (vm.type) {
                "wish" -> {
                    view.visibility = View.VISIBLE
                    return
                }
                "goal" -> {
                    view.visibility = View.VISIBLE
                    return
                }

                "todo" -> {
                    view.visibility = View.GONE
                    return
                }
                "note" -> {
                    view.visibility = View.VISIBLE
                    return
                }
            }
            view.visibility = View.VISIBLE
        }
    }


    @JvmStatic
    fun bindUseIconVisibility(view: ImageView, item: UserContent?) {

        item?.let {
            if (item.type != "todo" && item.type != "note") {
                if (item.use) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
            } else {
                view.visibility = View.GONE
            }

        }

    }

    @JvmStatic
    fun bindContentTitle(text_content: TextView, viewModel: UserContentViewModel?, item: UserContent?) {
        CLog.e("setContentTitle :: $item")
        viewModel?.let { vm ->
            if (item != null && !item.use) {
                if (vm.type == "todo" || vm.type == "note") {
                    text_content.paintFlags = text_content.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                text_content.setTextColor(text_content.resources.getColor(R.color.memo_text_done, null))
            } else {
                text_content.setTextColor(text_content.resources.getColor(R.color.memo_text_contiue, null))
            }
        }
    }

}
