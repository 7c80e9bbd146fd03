/*
 * Captures the arguments for the static DateRangePickerDefaults.b, including a
 * DateRangePickerDefaults instance passed as its first argument, and forwards them with the
 * supplied composer and flags when called as a two-argument function. All fields are final, so
 * each invoke repeats the same values and differs only in the composer and flags, and b's result
 * is returned unchanged.
 */
package lib.page.core;

import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Locale;

import kotlin.jvm.functions.Function2;

/**
 * Raw Function2: invoke accepts any two objects and relies on its casts for type checking.
 */
public final class DateRangePickerInvoker implements Function2 {
    public final DateRangePickerDefaults defaults;
    /**
     * The two selected-date fields are boxed Long, so they may hold null and are passed on as
     * references without unboxing here.
     */
    public final Long initialSelectedStartDateMillis;
    public final Long initialSelectedEndDateMillis;
    public final int initialDisplayedMonthMillis;
    public final DatePickerFormatter dateFormatter;
    public final Modifier modifier;
    public final long containerColor;
    public final String title;
    public final String headline;
    public final Function2 dateValidator;
    public final Function2 yearRange;
    public final Function2 colors;
    public final Locale locale;
    /**
     * changed and defaultsChanged are forwarded last before the composer and never inspected in
     * this class.
     */
    public final int changed;
    public final int defaultsChanged;

    /**
     * Stores each argument as given; parameter order must stay aligned with the argument list in
     * invoke.
     */
    public DateRangePickerInvoker(DateRangePickerDefaults defaults, Long initialSelectedStartDateMillis, Long initialSelectedEndDateMillis, int initialDisplayedMonthMillis, DatePickerFormatter dateFormatter, Modifier modifier, long containerColor, String title, String headline, Function2 dateValidator, Function2 yearRange, Function2 colors, Locale locale, int changed, int defaultsChanged) {
        this.defaults = defaults;
        this.initialSelectedStartDateMillis = initialSelectedStartDateMillis;
        this.initialSelectedEndDateMillis = initialSelectedEndDateMillis;
        this.initialDisplayedMonthMillis = initialDisplayedMonthMillis;
        this.dateFormatter = dateFormatter;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.title = title;
        this.headline = headline;
        this.dateValidator = dateValidator;
        this.yearRange = yearRange;
        this.colors = colors;
        this.locale = locale;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    /**
     * A composer that is not a Composer, or flags that are neither an Integer nor null, throws
     * ClassCastException before b is called.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // title and headline are both String, and dateValidator, yearRange and colors are all
        // Function2, so swapping within either group compiles silently but hands b the wrong
        // values.
        return DateRangePickerDefaults.b(this.defaults, this.initialSelectedStartDateMillis, this.initialSelectedEndDateMillis, this.initialDisplayedMonthMillis, this.dateFormatter, this.modifier, this.containerColor, this.title, this.headline, this.dateValidator, this.yearRange, this.colors, this.locale, this.changed, this.defaultsChanged, (Composer) composer, (Integer) flags);
    }
}
