package lib.lannovik.setting.tts

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.google.android.material.slider.Slider

/**
 * Two-way binding of the rate and pitch sliders to TtsSettingViewModel; a null value (not read
 * yet) leaves the slider as it is.
 */
@BindingAdapter("value")
fun setSliderValue(slider: Slider, value: Float?) {
    if (value != null && slider.value != value) slider.value = value.coerceIn(slider.valueFrom, slider.valueTo)
}

@InverseBindingAdapter(attribute = "value")
fun getSliderValue(slider: Slider): Float = slider.value

@BindingAdapter("valueAttrChanged")
fun setSliderValueChangeListener(slider: Slider, listener: InverseBindingListener?) {
    slider.clearOnChangeListeners()
    if (listener != null) slider.addOnChangeListener { _, _, fromUser -> if (fromUser) listener.onChange() }
}
