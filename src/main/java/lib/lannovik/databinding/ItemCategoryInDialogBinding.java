/*
 * Declares the binding for a category row inside a dialog (item_category_in_dialog), holding three
 * text views, a CategoryInDialog value and a click handler that takes one. The setters are
 * abstract; the subclass decides how a stored value reaches the views. The getters return whatever
 * was last set, null before that. The inflate and bind overloads all resolve to the same layout
 * id.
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

public abstract class ItemCategoryInDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtCount;

  @NonNull
  public final android.widget.TextView txtStart;

  @NonNull
  public final android.widget.TextView txtTitle;

  /**
   * Written by the subclass's setCategory; title, count and selected state are all read from it.
   */
  @Bindable
  protected lib.lannovik.category.CategoryInDialog mCategory;

  /**
   * Receives the row's CategoryInDialog when the row is tapped.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.category.CategoryInDialog, kotlin.Unit> mOnClickCategory;

  public abstract void setCategory(@Nullable lib.lannovik.category.CategoryInDialog category);

  @Nullable
  public lib.lannovik.category.CategoryInDialog getCategory() {
    return mCategory;
  }

  public abstract void setOnClickCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.CategoryInDialog, kotlin.Unit> onClickCategory);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.category.CategoryInDialog, kotlin.Unit> getOnClickCategory() {
    return mOnClickCategory;
  }

  /**
   * The subclass passes the views in txtCount, txtStart, txtTitle order, taken from different
   * array slots.
   */
  protected ItemCategoryInDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtCount,
      android.widget.TextView txtStart,
      android.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCount = txtCount;
    this.txtStart = txtStart;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemCategoryInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ItemCategoryInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path builds item_category_in_dialog.
    return ViewDataBinding.<ItemCategoryInDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_in_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component; the inflated root is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attach false is the same as inflating without a parent.
    return ViewDataBinding.<ItemCategoryInDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category_in_dialog, null, false, component);
  }

  public static ItemCategoryInDialogBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryInDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_category_in_dialog.
    return (ItemCategoryInDialogBinding)bind(component, view, lib.lannovik.R.layout.item_category_in_dialog);
  }
}
