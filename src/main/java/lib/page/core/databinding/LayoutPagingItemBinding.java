/*
 * Base type for the data-binding layout layout_paging_item, holding a photo ImageView, a selection
 * CheckBox and two bindable variables: a PagingViewModel and one of its PagingItem values. The
 * variable setters are abstract, so how each value reaches the views is left to the concrete
 * subclass. Inflate and bind overloads fill in the default component when none is given and end in
 * the library's inflateInternal or bind for this layout id.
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

public abstract class LayoutPagingItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgPhoto;

  @NonNull
  public final android.widget.CheckBox checkSelected;

  /**
   * Set through setViewModel; null is allowed by that setter's annotation.
   */
  @androidx.databinding.Bindable
  protected lib.page.core.gallery.PagingViewModel mViewModel;

  /**
   * The item this layout shows, set through setData; null is allowed by that setter's annotation.
   */
  @androidx.databinding.Bindable
  protected lib.page.core.gallery.PagingViewModel.PagingItem mData;

  protected LayoutPagingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgPhoto, android.widget.CheckBox checkSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPhoto = imgPhoto;
    this.checkSelected = checkSelected;
  }

  public abstract void setViewModel(@Nullable lib.page.core.gallery.PagingViewModel viewModel);

  public abstract void setData(@Nullable lib.page.core.gallery.PagingViewModel.PagingItem data);

  @NonNull
  public static LayoutPagingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_paging_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPagingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_paging_item and returns the binding the library creates for it, attached to
    // root only if attachToRoot is true.
    return ViewDataBinding.<LayoutPagingItemBinding>inflateInternal(inflater, R.layout.layout_paging_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPagingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_paging_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPagingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPagingItemBinding>inflateInternal(inflater, R.layout.layout_paging_item, null, false, component);
  }

  public static LayoutPagingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPagingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_paging_item, so that the library's
    // lookup by this layout id returns this type.
    return (LayoutPagingItemBinding)bind(component, view, R.layout.layout_paging_item);
  }
}
