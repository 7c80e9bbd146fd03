/*
 * Declares the typed handle for the category header row layout: it holds the count text view and
 * the header last given to it, and offers static factories that inflate the layout or wrap an
 * already inflated view. Every factory ends in a ViewDataBinding helper keyed by this layout's
 * resource id, with DataBindingUtil's default component filled in when none is given. Writing the
 * header into the view is left to the abstract setHeader.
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

public abstract class ItemCategoryItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtCount;

  /**
   * Holds the last header given to setHeader; getHeader returns it, and the subclass reads it when
   * it rebinds.
   */
  @Bindable
  protected lib.lannovik.category.dialog.CategoryItem.Header mHeader;

  protected ItemCategoryItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCount = txtCount;
  }

  /**
   * The subclass in this package stores the value, marks it dirty and schedules a rebind; null is
   * accepted.
   */
  public abstract void setHeader(@Nullable lib.lannovik.category.dialog.CategoryItem.Header header);

  @Nullable
  public lib.lannovik.category.dialog.CategoryItem.Header getHeader() {
    return mHeader;
  }

  @NonNull
  public static ItemCategoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ItemCategoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCategoryItemHeaderBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_item_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not kept until the caller
   * adds the view to one.
   */
  @NonNull
  public static ItemCategoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCategoryItemHeaderBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_item_header, null, false, component);
  }

  public static ItemCategoryItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCategoryItemHeaderBinding)bind(component, view, lib.lannovik.R.layout.item_category_item_header);
  }
}
