/*
 * Abstract data-binding base for layout_game_banner_item, declaring no view fields or bindable
 * variables. The inflate overloads route to ViewDataBinding.inflateInternal and the bind overloads
 * to ViewDataBinding.bind, each with this layout's ID. When the caller gives no component, they
 * pass DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutGameBannerItemBinding extends ViewDataBinding {

  /**
   * _localFieldCount sets how many observable fields the subclass watches;
   * LayoutGameBannerItemBindingImpl passes 0.
   */
  protected LayoutGameBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutGameBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutGameBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the view is added to root while inflating; either way the binding
    // wraps the layout's root view.
    return ViewDataBinding.<LayoutGameBannerItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_game_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGameBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGameBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so nothing is attached and root layout parameters are not
    // resolved.
    return ViewDataBinding.<LayoutGameBannerItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_game_banner_item, null, false, component);
  }

  public static LayoutGameBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGameBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID chooses the binding class created for view; the cast requires that class to
    // extend LayoutGameBannerItemBinding.
    return (LayoutGameBannerItemBinding)bind(component, view, lib.lannovik.R.layout.layout_game_banner_item);
  }
}
