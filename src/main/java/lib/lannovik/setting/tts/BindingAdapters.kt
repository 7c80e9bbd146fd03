/*
 * Data-binding helpers that keep a Slider two-way bound: values are clamped into its range, and
 * only user drags report changes back.
 */
@file:JvmName("BindingAdaptersKt")

package lib.lannovik.setting.tts

import androidx.databinding.InverseBindingListener
import com.google.android.material.slider.Slider

fun setSliderValue(slider: Slider, value: Float?) {
    if (value == null || slider.value == value) return
    slider.value = value.coerceIn(slider.valueFrom, slider.valueTo)
}

fun getSliderValue(slider: Slider): Float = slider.value

fun setSliderValueChangeListener(slider: Slider, listener: InverseBindingListener?) {
    slider.clearOnChangeListeners()
    if (listener != null) slider.addOnChangeListener { _, _, fromUser -> if (fromUser) listener.onChange() }
}
