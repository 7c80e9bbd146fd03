/*
 * Declares the data-binding type for fragment_gallery_picker. It exposes ten views: an arrow
 * ImageView, a header Spinner, two LinearLayouts, a partialAccess block with its TextView, a
 * RecyclerView and three Space views. It also has one bindable variable of type
 * BottomSheetGalleryPickerViewModel. setViewModel is left abstract for a subclass to implement,
 * while getViewModel returns whatever mViewModel holds. The static inflate and bind overloads
 * route through ViewDataBinding with this layout's id, using DataBindingUtil's default component
 * when none is passed.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import lib.page.core.R;
import lib.page.core.gallery.BottomSheetGalleryPickerViewModel;

public abstract class FragmentGalleryPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final Spinner header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout partialAccess;

  @NonNull
  public final TextView partialAccessText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  /**
   * Current view model. Nothing here assigns it, so it stays null until a subclass's setViewModel
   * stores a value.
   */
  @Bindable
  protected BottomSheetGalleryPickerViewModel mViewModel;

  /**
   * Stores only the views; mViewModel is not touched, so a fresh binding reports a null view model
   * until one is set.
   */
  protected FragmentGalleryPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnArrow, Spinner header, LinearLayout headerContainer, LinearLayout linearLayout, ConstraintLayout partialAccess, TextView partialAccessText, RecyclerView recycler, Space space, Space space2, Space space3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnArrow = btnArrow;
    this.header = header;
    this.headerContainer = headerContainer;
    this.linearLayout = linearLayout;
    this.partialAccess = partialAccess;
    this.partialAccessText = partialAccessText;
    this.recycler = recycler;
    this.space = space;
    this.space2 = space2;
    this.space3 = space3;
  }

  /**
   * Implemented by the layout's concrete subclass; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable BottomSheetGalleryPickerViewModel viewModel);

  @Nullable
  public BottomSheetGalleryPickerViewModel getViewModel() {
    // Returns null before any view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_picker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot reaches the inflater directly. When it is true and root is non-null, the tree
    // is added to root during inflation.
    return ViewDataBinding.<FragmentGalleryPickerBinding>inflateInternal(inflater, R.layout.fragment_gallery_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_gallery_picker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no parent layout params and stays unattached.
    return ViewDataBinding.<FragmentGalleryPickerBinding>inflateInternal(inflater, R.layout.fragment_gallery_picker, null, false, component);
  }

  public static FragmentGalleryPickerBinding bind(@NonNull View view) {
    // Binds an already-inflated tree of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentGalleryPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of fragment_gallery_picker; the library picks the
    // binding from the layout id.
    return (FragmentGalleryPickerBinding)bind(component, view, R.layout.fragment_gallery_picker);
  }
}
