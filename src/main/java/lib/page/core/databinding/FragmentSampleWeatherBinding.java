/*
 * Base binding for the fragment_sample_weather layout: it keeps the single locationAllow text view
 * and provides static factories to inflate the layout or wrap a view already built from it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the overload that
 * takes one, so every path ends in ViewDataBinding.inflateInternal or in bind(component, view,
 * layoutId). It has no bindable variables, so the subclass only has to supply the view reference.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class FragmentSampleWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView locationAllow;

  /**
   * locationAllow is the view the subclass found in the inflated tree. It is assigned once and
   * never changes.
   */
  protected FragmentSampleWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView locationAllow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationAllow = locationAllow;
  }

  @NonNull
  public static FragmentSampleWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_sample_weather, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSampleWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root at once. With false, root only
    // supplies layout params, and only when it is non-null.
    return ViewDataBinding.<FragmentSampleWeatherBinding>inflateInternal(inflater, R.layout.fragment_sample_weather, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSampleWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_sample_weather, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSampleWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSampleWeatherBinding>inflateInternal(inflater, R.layout.fragment_sample_weather, null, false, component);
  }

  public static FragmentSampleWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSampleWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fragment_sample_weather; the cast relies on
    // that layout id matching.
    return (FragmentSampleWeatherBinding)bind(component, view, R.layout.fragment_sample_weather);
  }
}
