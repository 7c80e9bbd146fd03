/*
 * Declares the binding for the item_category_item layout, a single text view bound to one
 * CategoryItem.Normal value. setData is abstract, so the subclass stores the value and schedules
 * the update. The static inflate and bind overloads all resolve to item_category_item.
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

public abstract class ItemCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtContent;

  /**
   * Set through the subclass's setData; the getter returns it, and it is null until then.
   */
  @Bindable
  protected lib.lannovik.category.dialog.CategoryItem.Normal mData;

  /**
   * Receives txtContent from the subclass, which takes it from slot 1 of the mapped views.
   */
  protected ItemCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
  }

  /**
   * The implementation stores the value and queues a rebind, so txtContent updates on the next
   * binding pass rather than during this call.
   */
  public abstract void setData(@Nullable lib.lannovik.category.dialog.CategoryItem.Normal data);

  @Nullable
  public lib.lannovik.category.dialog.CategoryItem.Normal getData() {
    return mData;
  }

  @NonNull
  public static ItemCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here for every inflate path.
    return ViewDataBinding.<ItemCategoryItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attach false leaves the inflated row unattached.
    return ViewDataBinding.<ItemCategoryItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_item, null, false, component);
  }

  public static ItemCategoryItemBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_category_item.
    return (ItemCategoryItemBinding)bind(component, view, lib.lannovik.R.layout.item_category_item);
  }
}
