/*
 * Abstract data-binding holder for the item_matching_hint layout, with no bindable variables. It
 * exposes the ConstraintLayout root as rootLayout and one TextView, textIndex. Each inflate and
 * bind overload passes the item_matching_hint id to ViewDataBinding, which returns the concrete
 * subclass filled through the protected constructor.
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

public abstract class ItemMatchingHintBinding extends ViewDataBinding {

  /**
   * The root view itself, reachable through this field as well as through getRoot.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.TextView textIndex;

  /**
   * _localFieldCount sizes the parent's observed-field table. The two views are taken as already
   * located, root first and then textIndex.
   */
  protected ItemMatchingHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.TextView textIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textIndex = textIndex;
  }

  @NonNull
  public static ItemMatchingHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemMatchingHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_matching_hint under root, attaching only if attachToRoot is
    // true.
    return ViewDataBinding.<ItemMatchingHintBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMatchingHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatchingHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the root's XML layout params stay unresolved.
    return ViewDataBinding.<ItemMatchingHintBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_hint, null, false, component);
  }

  public static ItemMatchingHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatchingHintBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to build; the cast holds only if view came from
    // item_matching_hint.
    return (ItemMatchingHintBinding)bind(component, view, lib.lannovik.R.layout.item_matching_hint);
  }
}
