/*
 * Binding for the congratulation toast layout. It exposes no view fields and holds one bindable
 * Integer, count. Instances come from an inflate overload, which builds the hierarchy, or from
 * bind, which wraps a view already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component to the overload that takes one. The abstract setter and the
 * getter read and write the shared mCount field.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LayoutToastCongratulationBinding extends ViewDataBinding {
  /**
   * Backing value read by getCount. It is an Integer rather than an int, so it can be null before
   * any set.
   */
  @Bindable
  protected java.lang.Integer mCount;


  protected LayoutToastCongratulationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass decides what happens on a set beyond storing the value.
   */
  public abstract void setCount(@Nullable java.lang.Integer count);

  @Nullable
  public java.lang.Integer getCount() {
    // Returns the last value stored, or null before any set.
    return mCount;
  }

  @NonNull
  public static LayoutToastCongratulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutToastCongratulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view.
    return ViewDataBinding.<LayoutToastCongratulationBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_toast_congratulation, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToastCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToastCongratulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutToastCongratulationBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_toast_congratulation, null, false, component);
  }

  public static LayoutToastCongratulationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToastCongratulationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_toast_congratulation.
    return (LayoutToastCongratulationBinding)bind(component, view, lib.lannovik.R.layout.layout_toast_congratulation);
  }
}
