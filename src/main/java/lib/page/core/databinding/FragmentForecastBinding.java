/*
 * Declares the data-binding type for fragment_forecast. It exposes a NativeAdmobView, a
 * LinearLayout, the maxTempField and minTempField TextViews and a RecyclerView. A subclass
 * supplies those views through the protected constructor. The static inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, using
 * DataBindingUtil's default component when none is passed.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;
import lib.page.core.ad.nativead.rect.NativeAdmobView;

public abstract class FragmentForecastBinding extends ViewDataBinding {
  /**
   * The subclass casts bindings[1] to NativeAdmobView, so the view at rect_native_ad_view must be
   * of that class or construction fails with ClassCastException.
   */
  @NonNull
  public final NativeAdmobView rectNativeAdView;

  @NonNull
  public final android.widget.LinearLayout yesterdayLayout;

  @NonNull
  public final android.widget.TextView maxTempField;

  @NonNull
  public final android.widget.TextView minTempField;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView hourlyForecastList;

  /**
   * The fully qualified widget types are the same platform and RecyclerView classes. Argument
   * order must match the subclass's casts: ad view, layout, max, min, then the list.
   */
  protected FragmentForecastBinding(Object _bindingComponent, View _root, int _localFieldCount, NativeAdmobView rectNativeAdView,
      android.widget.LinearLayout yesterdayLayout, android.widget.TextView maxTempField, android.widget.TextView minTempField,
      androidx.recyclerview.widget.RecyclerView hourlyForecastList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rectNativeAdView = rectNativeAdView;
    this.yesterdayLayout = yesterdayLayout;
    this.maxTempField = maxTempField;
    this.minTempField = minTempField;
    this.hourlyForecastList = hourlyForecastList;
  }

  @NonNull
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_forecast, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot reaches the inflater directly. When it is true and root is non-null, the tree
    // is added to root during inflation.
    return ViewDataBinding.<FragmentForecastBinding>inflateInternal(inflater, R.layout.fragment_forecast, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_forecast, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no parent layout params and stays unattached.
    return ViewDataBinding.<FragmentForecastBinding>inflateInternal(inflater, R.layout.fragment_forecast, null, false, component);
  }

  public static FragmentForecastBinding bind(@NonNull View view) {
    // Binds an already-inflated tree of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentForecastBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_forecast.
    return (FragmentForecastBinding)bind(component, view, R.layout.fragment_forecast);
  }
}
