/*
 * Base binding for a row of the item_weather_daily layout. It keeps final references to five text
 * views and one image view: dateField, dayField, iconField, maxTempField, minTempField and
 * popField. A subclass locates these views and passes them to the constructor in its parameter
 * order. Static inflate and bind overloads create or wrap a view from item_weather_daily, and
 * those without a component forward DataBindingUtil's default component.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class ItemWeatherDailyBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateField;

  @NonNull
  public final TextView dayField;

  @NonNull
  public final ImageView iconField;

  @NonNull
  public final TextView maxTempField;

  @NonNull
  public final TextView minTempField;

  @NonNull
  public final TextView popField;

  /**
   * Argument order is date, day, icon, max temp, min temp, pop. This differs from the slot order
   * in ItemWeatherDailyBindingImpl's id table, so a change to either list must keep that
   * constructor's casts aligned.
   */
  protected ItemWeatherDailyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateField, TextView dayField, ImageView iconField, TextView maxTempField, TextView minTempField, TextView popField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateField = dateField;
    this.dayField = dayField;
    this.iconField = iconField;
    this.maxTempField = maxTempField;
    this.minTempField = minTempField;
    this.popField = popField;
  }

  @NonNull
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent and attachToRoot false, the row gets layout params from the parent but is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_weather_daily, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes R.layout.item_weather_daily to inflateInternal, which returns the typed binding for
    // the new row.
    return ViewDataBinding.<ItemWeatherDailyBinding>inflateInternal(inflater, R.layout.item_weather_daily, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_weather_daily, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row is returned detached and without parent-derived layout params.
    return ViewDataBinding.<ItemWeatherDailyBinding>inflateInternal(inflater, R.layout.item_weather_daily, null, false, component);
  }

  public static ItemWeatherDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemWeatherDailyBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing row view, which must have been inflated from
    // item_weather_daily.
    return (ItemWeatherDailyBinding)bind(component, view, R.layout.item_weather_daily);
  }
}
