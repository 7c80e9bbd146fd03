/*
 * Base binding for the item_weather_hourly row, holding final references to dateField, iconField,
 * popField and tempField: three TextViews and one ImageView. A subclass finds these views and
 * passes them to the constructor. The static inflate and bind overloads create a row from
 * R.layout.item_weather_hourly or wrap an existing one, and overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to those that take one.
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

public abstract class ItemWeatherHourlyBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateField;

  @NonNull
  public final ImageView iconField;

  @NonNull
  public final TextView popField;

  @NonNull
  public final TextView tempField;

  /**
   * Parameters arrive in the order date, icon, pop, temp. Each is stored once, so the fields keep
   * the same views for the binding's lifetime.
   */
  protected ItemWeatherHourlyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateField, ImageView iconField, TextView popField, TextView tempField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateField = dateField;
    this.iconField = iconField;
    this.popField = popField;
    this.tempField = tempField;
  }

  @NonNull
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent and attachToRoot false, the row takes the parent's layout params but the
    // caller must add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_weather_hourly, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with the item_weather_hourly layout id and the given parent
    // settings.
    return ViewDataBinding.<ItemWeatherHourlyBinding>inflateInternal(inflater, R.layout.item_weather_hourly, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_weather_hourly, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The row is created without a parent, so no parent-derived layout params are applied.
    return ViewDataBinding.<ItemWeatherHourlyBinding>inflateInternal(inflater, R.layout.item_weather_hourly, null, false, component);
  }

  public static ItemWeatherHourlyBinding bind(@NonNull View view) {
    // Uses the default component to wrap a view already inflated from item_weather_hourly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemWeatherHourlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from item_weather_hourly.
    return (ItemWeatherHourlyBinding)bind(component, view, R.layout.item_weather_hourly);
  }
}
