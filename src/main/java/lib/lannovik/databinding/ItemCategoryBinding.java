/*
 * Declares the row binding for the item_category layout: it holds the four row views and four
 * bindable values (a category, a category click handler, a favorite handler and an item-count
 * handler). Each setter is abstract, so a subclass stores the value and schedules the view update.
 * Each getter returns the last stored value, which is null until a setter runs. The static inflate
 * and bind overloads all resolve to item_category, either by inflating it fresh or by wrapping a
 * view that is already inflated.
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

public abstract class ItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgCheck;

  @NonNull
  public final android.widget.TextView txtProgress;

  @NonNull
  public final android.widget.TextView txtTag;

  @NonNull
  public final android.widget.TextView txtTitle;

  /**
   * Filled in by the subclass's setCategory; every view value in the row is read from it when the
   * bindings run.
   */
  @Bindable
  protected lib.lannovik.category.Category.Normal mCategory;

  /**
   * Receives the category itself when the row is tapped.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit> mOnClickCategory;

  @Bindable
  protected kotlin.jvm.functions.Function0<kotlin.Unit> mOnClickFavorite;

  /**
   * Takes two Integers; the subclass passes the category id first and the item count second, boxed
   * from ints.
   */
  @Bindable
  protected kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> mOnClickItemCount;

  /**
   * The view arguments come from the subclass, which picks each one out of the mapped bindings
   * array; this constructor only stores them in the public final fields.
   */
  protected ItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgCheck,
      android.widget.TextView txtProgress,
      android.widget.TextView txtTag,
      android.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCheck = imgCheck;
    this.txtProgress = txtProgress;
    this.txtTag = txtTag;
    this.txtTitle = txtTitle;
  }

  public abstract void setCategory(@Nullable lib.lannovik.category.Category.Normal category);

  @Nullable
  public lib.lannovik.category.Category.Normal getCategory() {
    return mCategory;
  }

  public abstract void setOnClickCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit> onClickCategory);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit> getOnClickCategory() {
    return mOnClickCategory;
  }

  public abstract void setOnClickFavorite(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> onClickFavorite);

  @Nullable
  public kotlin.jvm.functions.Function0<kotlin.Unit> getOnClickFavorite() {
    return mOnClickFavorite;
  }

  public abstract void setOnClickItemCount(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> onClickItemCount);

  @Nullable
  public kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> getOnClickItemCount() {
    return mOnClickItemCount;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers without a custom component need
    // not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, which is what ties this binding class to item_category whatever
    // the caller passes.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and the caller must add it to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attach, so this is the same as the three-argument form
    // with no root.
    return ViewDataBinding.<ItemCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_category, null, false, component);
  }

  public static ItemCategoryBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_category instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_category, so the lookup yields this binding type.
    return (ItemCategoryBinding)bind(component, view, lib.lannovik.R.layout.item_category);
  }
}
