/*
 * Base data binding type for layout_custom_indicator, exposing one child FrameLayout, layout2,
 * alongside the root. The protected constructor stores that view once a subclass has found it.
 * Overloads without a component supply DataBindingUtil's default one. They delegate to deprecated
 * overloads that pass the layout id to ViewDataBinding for inflation or binding, which returns the
 * binding for that layout.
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

public abstract class LayoutCustomIndicatorBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor; the subclass casts it from slot 1 of the mapped views.
   */
  @NonNull
  public final android.widget.FrameLayout layout2;


  /**
   * Forwards the runtime arguments to ViewDataBinding before storing layout2, so the base is set
   * up first.
   */
  protected LayoutCustomIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout layout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout2 = layout2;
  }

  @NonNull
  public static LayoutCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; root gives layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and which binding to return.
    return ViewDataBinding.<LayoutCustomIndicatorBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_custom_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<LayoutCustomIndicatorBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_custom_indicator, null, false, component);
  }

  public static LayoutCustomIndicatorBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the inherited bind returns to this layout's base
    // type.
    return (LayoutCustomIndicatorBinding)bind(component, view, lib.lannovik.R.layout.layout_custom_indicator);
  }
}
