/*
 * Packs a fixed set of range-slider arguments into a Kotlin Function2, so they can be passed where
 * a two-argument function object is expected. Each invoke call supplies a Composer and a changed
 * value, and forwards them, together with every stored field in constructor order, to
 * SliderDefaults.a. All twelve fields are final and set once by the constructor, so one instance
 * always forwards the same arguments.
 */
package lib.page.core;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RangeSliderContent implements Function2 {
    public final SliderDefaults sliderDefaults;
    public final RangeSliderState state;
    public final float gap;
    public final Modifier modifier;
    public final boolean enabled;
    public final SliderColors colors;
    public final Function2 startContent;
    public final Function3 trackContent;
    public final float startFraction;
    public final float endFraction;
    public final int steps;
    public final int changedFlags;
    public RangeSliderContent(final SliderDefaults sliderDefaults, final RangeSliderState state, final float gap, final Modifier modifier, final boolean enabled, final SliderColors colors, final Function2 startContent, final Function3 trackContent, final float startFraction, final float endFraction, final int steps, final int changedFlags) {
        this.sliderDefaults = sliderDefaults;
        this.state = state;
        this.gap = gap;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.startContent = startContent;
        this.trackContent = trackContent;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.steps = steps;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer and the first to Composer, so passing other types
        // throws ClassCastException. Whatever SliderDefaults.a returns is passed back unchanged.
        return SliderDefaults.a(this.sliderDefaults, this.state, this.gap, this.modifier, this.enabled, this.colors, this.startContent, this.trackContent, this.startFraction, this.endFraction, this.steps, this.changedFlags, (Composer) composer, (Integer) changed);
    }
}
