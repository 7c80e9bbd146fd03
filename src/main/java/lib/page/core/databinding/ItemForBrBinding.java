/*
 * Base binding for the item_for_br layout, which declares two bindable variables: a ViewModel and
 * an untyped data object. The abstract setters belong to a subclass, while the getters here return
 * mVm and mData, which stay null until something assigns them. Inflate and bind overloads without
 * a component use DataBindingUtil's default one and end in ViewDataBinding's inflateInternal or
 * bind.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import lib.page.core.R;

public abstract class ItemForBrBinding extends ViewDataBinding {
  @Bindable
  protected ViewModel mVm;

  /**
   * Typed as Object, so any item value is accepted; callers cast what getData returns.
   */
  @Bindable
  protected Object mData;

  protected ItemForBrBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ViewModel vm);

  @Nullable
  public ViewModel getVm() {
    return mVm;
  }

  public abstract void setData(@Nullable Object data);

  @Nullable
  public Object getData() {
    // Returns null until mData is assigned, so callers must handle that case.
    return mData;
  }

  @NonNull
  public static ItemForBrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_for_br, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemForBrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Supplies R.layout.item_for_br. The returned binding starts with both variables null, so the
    // caller sets vm and data after inflating.
    return ViewDataBinding.<ItemForBrBinding>inflateInternal(inflater, R.layout.item_for_br, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForBrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_for_br, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemForBrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemForBrBinding>inflateInternal(inflater, R.layout.item_for_br, null, false, component);
  }

  public static ItemForBrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemForBrBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts to ItemForBrBinding, which holds only for views inflated from item_for_br.
    return (ItemForBrBinding)bind(component, view, R.layout.item_for_br);
  }
}
