/*
 * Typed binding for fragment_category_items_dialog, holding five view references (an ImageButton,
 * a CardView, a RecyclerView, a plain View and a TextView) and a CategoryItemsViewModel variable.
 * The constructor receives the views already located and stores them in final fields. inflate and
 * bind resolve the layout resource through ViewDataBinding. The model is read with getViewModel
 * and written through the abstract setViewModel.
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

public abstract class FragmentCategoryItemsDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnClose;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Typed only as View, so anything beyond the View API needs a cast.
   */
  @NonNull
  public final android.view.View scrollbar;

  @NonNull
  public final android.widget.TextView txtTop;

  @Bindable
  protected lib.lannovik.category.dialog.CategoryItemsViewModel mViewModel;


  /**
   * Does no lookup of its own: each view must already come from the inflated tree, in this
   * parameter order.
   */
  protected FragmentCategoryItemsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnClose,
      androidx.cardview.widget.CardView cardView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.view.View scrollbar,
      android.widget.TextView txtTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.scrollbar = scrollbar;
    this.txtTop = txtTop;
  }

  /**
   * Implemented by the concrete binding, which owns how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.category.dialog.CategoryItemsViewModel viewModel);

  @Nullable
  public lib.lannovik.category.dialog.CategoryItemsViewModel getViewModel() {
    // Returns null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentCategoryItemsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCategoryItemsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; with true, the tree is added
    // to it.
    return ViewDataBinding.<FragmentCategoryItemsDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_category_items_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoryItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryItemsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and no attach: the caller places the returned root view itself.
    return ViewDataBinding.<FragmentCategoryItemsDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_category_items_dialog, null, false, component);
  }

  public static FragmentCategoryItemsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryItemsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a fragment_category_items_dialog view.
    return (FragmentCategoryItemsDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_category_items_dialog);
  }
}
