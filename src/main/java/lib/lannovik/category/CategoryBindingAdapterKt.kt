/*
 * Data-binding adapters that turn category-selection state into view content. They set icons,
 * styled header and numbered-word text, save-button labels and selection, pager position and
 * Lottie fade-ins. Most adapters return at once when a bound value is null, so the view keeps
 * whatever it showed before. For ViewPager2, one adapter pushes a bound index into the pager,
 * another reports page selections to an InverseBindingListener through a lifecycle-bound flow, and
 * getCurrentPage is the inverse getter for android:currentItem. Adapters that need a lifecycle
 * owner wait until the view is attached before looking one up.
 */
@file:JvmName("CategoryBindingAdapterKt")
package lib.lannovik.category

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import lib.lannovik.R
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

/**
 * Data binding calls this getter when android:currentItemAttrChanged fires, and reads back
 * whatever page the pager shows, including one reached by swiping.
 */
@InverseBindingAdapter(
    attribute = "android:currentItem",
    event = "android:currentItemAttrChanged",
)
fun getCurrentPage(viewPager: ViewPager2): Int = viewPager.currentItem

@BindingAdapter("bookmark")
fun setBookmarkIcon(imageView: ImageView, isBookmarked: Boolean?) {
    // Null leaves the current image in place, while false clears it: drawableId becomes null, so
    // setImageDrawable receives null.
    if (isBookmarked == null) return
    val drawableId: Int? = when (isBookmarked) {
        true -> R.drawable.ic_category_item_bookmark
        else -> null
    }
    val drawable = drawableId?.let {
        ResourcesCompat.getDrawable(imageView.resources, it, imageView.context.theme)?.apply {
            // Bounds are set to a square 12 by 12 in the units UiUtil.dpToPx returns.
            this.setBounds(0, 0, UiUtil.dpToPx(12), UiUtil.dpToPx(12))
        }
    }

    imageView.setImageDrawable(drawable)
}

/**
 * With requireAll set to true, data binding only uses this adapter when the layout sets both
 * attributes.
 */
@BindingAdapter(value = ["categoryHeader", "isOnDialog"], requireAll = true)
fun setCategoryHeaderText(textView: TextView, header: Category.Header?, isOnDialog: Boolean?) {
    if (header == null || isOnDialog == null) return
    var text: CharSequence
    // A header whose id is -1 shows a fixed string, with no spans and no count.
    if (header.id == -1) {
        text = textView.resources.getString(R.string.str_all_list)
    } else {
        // The text is built as title, scaled space and count; for title "Verbs" with count 12 off
        // the dialog, this gives "Verbs (12)", with the count at 0.8 size.
        text = SpannableStringBuilder()
        // Both size spans are 1.0, so on and off the dialog only the title color differs.
        val spanList = listOf(
            StyleSpan(Typeface.BOLD),
            if (isOnDialog) RelativeSizeSpan(1.0f)
            else RelativeSizeSpan(1.0f),
            if (isOnDialog) ForegroundColorSpan(Color.parseColor("#555A64"))
            else ForegroundColorSpan(Color.parseColor("#121619")),
        )
        val titleStart = text.length
        text.append(header.title)
        for (span in spanList) {
            // With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end of a range stays outside it,
            // so the later space and count do not take the title style.
            text.setSpan(span, titleStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // The single space between title and count is drawn 1.5 times as wide.
        val scaleX = ScaleXSpan(1.5f)
        val spaceStart = text.length
        text.append(" ")
        text.setSpan(scaleX, spaceStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val countSpanList = listOf(
            Typeface.NORMAL,
            RelativeSizeSpan(0.8f),
            ForegroundColorSpan(Color.parseColor("#8f96a1")),
        )
        val countStart = text.length
        // On the dialog no count is appended, so countStart equals the length and the count spans
        // cover an empty range.
        if (!isOnDialog) text.append("(${header.count})")
        for (span in countSpanList) {
            text.setSpan(span, countStart, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        text = SpannedString(text)
    }
    // Trimming removes the trailing scaled space when no count follows, so "Verbs " becomes
    // "Verbs".
    textView.text = text.trim()
}

@BindingAdapter("progress")
fun setProgressText(textView: TextView, progress: Int?) {
    if (progress == null) return
    // A progress of zero or below hides the view, yet the formatted text is still set, so it is
    // ready if progress later becomes positive.
    textView.visibility = if (progress > 0) View.VISIBLE else View.GONE
    textView.text = textView.resources.getString(R.string.str_progress, progress)
}

@BindingAdapter("setProgress")
fun setProgressVisibility(textView: View, progress: Int?) {
    if (progress == null) return
    // This applies the same visibility rule as setProgressText, for any view, without touching
    // text.
    textView.visibility = if (progress > 0) View.VISIBLE else View.GONE
}

@BindingAdapter("categoryState")
fun setCheckStateIcon(imageView: ImageView, header: Category.Header?) {
    if (header == null) return

    // The when is used as a value and has no else branch, so it must cover every TriState; a new
    // state will not compile until it has an icon here.
    val iconId = when (header.state) {
        TriState.Checked -> R.drawable.ic_select_category_checked
        TriState.Unchecked -> R.drawable.ic_select_category_unchecked
        TriState.Indeterminate -> R.drawable.ic_select_category_indeterminate
    }

    imageView.setImageResource(iconId)
}

/**
 * Two adapters share the isCurrent attribute, and data binding chooses one by view type:
 * ImageViews get a tint, TextViews get a color and a label.
 */
@BindingAdapter("isCurrent")
fun setCurrentTintColor(imageView: ImageView, isCurrent: Boolean?) {
    if (isCurrent == null) return

    // valueOf gives one color for every view state.
    imageView.imageTintList = ColorStateList.valueOf(
        if (isCurrent) Color.parseColor("#0089b0")
        else Color.parseColor("#00bff5")
    )
}

@BindingAdapter("isCurrent")
fun setCurrentTabLabel(textView: TextView, isCurrent: Boolean?) {
    if (isCurrent == null) return
    val color = if (isCurrent) Color.parseColor("#0089b0")
    else Color.parseColor("#00bff5")

    val text = if (isCurrent) textView.resources.getString(R.string.str_category_dialog_current)
    else textView.resources.getString(R.string.str_category_start)

    textView.setTextColor(color)
    textView.setText(text)
}

@BindingAdapter(value = ["learnLevel"], requireAll = true)
fun setLearnLevelImage(imageView: ImageView, learnLevel: LearnLevel.Normal?) {
    if (learnLevel == null) return

    // The request is tied to the view through Glide.with(imageView), and the loaded image replaces
    // the ImageView's content.
    Glide.with(imageView)
        .load(learnLevel.iconRes)
        .into(imageView)
}

@BindingAdapter("drawableName")
fun setDrawableByName(imageView: ImageView, resourceName: String?) {
    // A null name hides the view, and so does a name with no matching drawable, because
    // getIdentifier then returns 0.
    if (resourceName == null) {
        imageView.visibility = View.GONE
        return
    }
    val resourceId = imageView.resources.getIdentifier(resourceName, "drawable", imageView.context.packageName)
    if (resourceId != 0) {
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(resourceId)
    } else {
        imageView.visibility = View.GONE
    }
}

@BindingAdapter(value = ["saveItems", "saveTab"], requireAll = true)
fun setSaveButtonText(
    textView: TextView,
    saveItems: List<*>?,
    saveTab: SelectCategoryViewPagerAdapter.Page?
) {
    if (saveItems == null || saveTab == null) return
    when (saveTab) {
        SelectCategoryViewPagerAdapter.Page.Category -> {
            // Only Category.Normal entries are counted, and other list items are skipped; a list
            // with a header and three normal items, two of them selected, gives a count of 2.
            val count = saveItems
                .filterIsInstance<Category.Normal>()
                .filter { it.selected }.size
            textView.text = textView.context.getString(
                R.string.str_category_save,
                count
            )
        }
        SelectCategoryViewPagerAdapter.Page.LearnLevel -> {
            textView.setText(R.string.str_save_in_category)
        }
    }
}

@BindingAdapter(value = ["saveItems", "saveTab"], requireAll = true)
fun setSaveSelected(
    viewGroup: ViewGroup,
    saveItems: List<*>?,
    saveTab: SelectCategoryViewPagerAdapter.Page?
) {
    if (saveItems == null || saveTab == null) return
    // On the Category page the group is selected only if at least one normal item is selected, so
    // an empty list gives false; the LearnLevel page is always selected.
    viewGroup.isSelected = when (saveTab) {
        SelectCategoryViewPagerAdapter.Page.Category -> {
            saveItems
                .filterIsInstance<Category.Normal>()
                .any { it.selected }
        }
        SelectCategoryViewPagerAdapter.Page.LearnLevel -> true
    }
}

@BindingAdapter("pageIndex")
fun setPageIndex(viewPager: ViewPager2, index: Int?) {
    if (index == null) return
    // The pager jumps without a smooth scroll. When it already shows that index, nothing is
    // called, so writing back the value it just reported does nothing.
    if (viewPager.currentItem != index) viewPager.setCurrentItem(index, false)
}

@BindingAdapter("selectedTabAttrChanged")
fun setSelectedTabListener(
    viewPager: ViewPager2,
    listener: InverseBindingListener?
) {
    if (listener == null) return
    // findViewTreeLifecycleOwner searches the view's ancestors, so the lookup waits for
    // attachment; the attach listener removes itself so it runs only once. If no owner is found,
    // no selections are reported.
    if (viewPager.isAttachedToWindow) {
        val lifecycleOwner = viewPager.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {
            selectedTabListenerBlock(lifecycleOwner, viewPager, listener)
        }
    } else {
        viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewPager.removeOnAttachStateChangeListener(this)
                val lifecycleOwner = viewPager.findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    selectedTabListenerBlock(lifecycleOwner, viewPager, listener)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

// Notifies the binding whenever the pager selects another page.
private suspend fun selectedTabListenerBlock(
    lifecycleOwner: LifecycleOwner,
    viewPager: ViewPager2,
    listener: InverseBindingListener
) {
    // callbackFlow registers the page callback when collection starts and unregisters it in
    // awaitClose when collection is cancelled. flowWithLifecycle cancels collection when the
    // lifecycle drops below STARTED and restarts it when the lifecycle returns there. The position
    // is ignored; onChange only tells the binding to read the value back.
    callbackFlow<Int> {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                trySend(position)
            }
        }
        viewPager.registerOnPageChangeCallback(callback)
        awaitClose { viewPager.unregisterOnPageChangeCallback(callback) }
    }
        .flowWithLifecycle(lifecycleOwner.lifecycle)
        .collect { listener.onChange() }
}

@BindingAdapter("isAutoPlay")
fun setSquirrelLottie(lottieView: LottieAnimationView, isAutoPlay: Boolean?) {
    // The max progress is applied on every call, even when auto-play is off, so any playback stops
    // at 0.99 instead of the last frame.
    lottieView.setMaxProgress(0.99f)
    if (isAutoPlay != true) return
    if (lottieView.isAttachedToWindow) {
        val lifecycleOwner = lottieView.findViewTreeLifecycleOwner()
        // Alpha is set to 0 before the coroutine starts, so the view stays invisible until the 500
        // ms fade from 0 to 1 begins.
        lottieView.alpha = 0f
        val alphaAnimation = ObjectAnimator.ofFloat(lottieView, "alpha", 0f, 1f)
        alphaAnimation.duration = 500
        lifecycleOwner?.lifecycleScope?.launch {
            lottieFadeInBlock(alphaAnimation, lottieView)
        }
    } else {
        // Like the pager listener, this waits for the first attach before looking up a lifecycle
        // owner, then removes itself.
        lottieView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lottieView.removeOnAttachStateChangeListener(this)
                val lifecycleOwner = lottieView.findViewTreeLifecycleOwner()
                lottieView.alpha = 0f
                val alphaAnimation = ObjectAnimator.ofFloat(lottieView, "alpha", 0f, 1f)
                alphaAnimation.duration = 500
                lifecycleOwner?.lifecycleScope?.launch {
                    lottieFadeInBlock(alphaAnimation, lottieView)
                }
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

private fun lottieFadeInBlock(alphaAnimation: ObjectAnimator, lottieView: LottieAnimationView) {
    // The fade and the Lottie playback start together, so the animation plays while it becomes
    // visible.
    alphaAnimation.start()
    lottieView.playAnimation()
}

@BindingAdapter("learnLevelIcon")
fun setLearnLevelIcon(imageView: ImageView, learnLevel: Int?) {
    if (learnLevel == null) return
    // Levels 1 to 3 each map to an icon; any other number clears the image, and null leaves it
    // untouched.
    val drawableId: Int? = when (learnLevel) {
        1 -> R.drawable.ic_category_item_unknown
        2 -> R.drawable.ic_category_item_confused
        3 -> R.drawable.ic_category_item_learned
        else -> null
    }
    val drawable = drawableId?.let {
        ResourcesCompat.getDrawable(imageView.resources, it, imageView.context.theme)?.apply {
            this.setBounds(0, 0, UiUtil.dpToPx(12), UiUtil.dpToPx(12))
        }
    }

    imageView.setImageDrawable(drawable)
}

@BindingAdapter(value = ["numberedWord", "wordIndex"], requireAll = true)
fun setNumberedWord(textView: TextView, word: String?, index: Int?) {
    if (word == null || index == null) return
    val stringBuilder = SpannableStringBuilder()
    // This builds "index. word"; for index 3, the result is "3." in one color, an unstyled space
    // and the word in another color, both parts bold.
    val spanList = listOf(
        Typeface.SANS_SERIF,
        RelativeSizeSpan(1.0f),
        ForegroundColorSpan(Color.parseColor("#a8afba")),
        StyleSpan(Typeface.BOLD)
    )
    val indexStart = stringBuilder.length
    stringBuilder.append("$index.")
    for (span in spanList) {
        stringBuilder.setSpan(span, indexStart, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    // The space is appended after the index spans have been set, so it falls outside both styled
    // ranges.
    stringBuilder.append(" ")

    val wordSpanList = listOf(
        Typeface.SANS_SERIF,
        RelativeSizeSpan(1.0f),
        ForegroundColorSpan(Color.parseColor("#30519B")),
        StyleSpan(Typeface.BOLD)
    )
    val wordStart = stringBuilder.length
    // The word is passed through TagsHandler.stripTags first, and the word spans cover exactly the
    // returned text.
    stringBuilder.append(TagsHandler.stripTags(word))
    for (span in wordSpanList) {
        stringBuilder.setSpan(span, wordStart, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    textView.text = SpannedString(stringBuilder)
}

/** Fades the animation in from transparent and plays it, when bound to true. */
@BindingAdapter("lottieFadeIn")
fun setLottieFadeIn(view: LottieAnimationView, fadeIn: Boolean?) {
    if (fadeIn != true) return
    view.alpha = 0f
    // Unlike isAutoPlay, this starts at once without waiting for attachment or a lifecycle owner.
    // It uses a 300 ms view animator and leaves the max progress unchanged.
    view.animate().alpha(1f).setDuration(300L).start()
    view.playAnimation()
}
