/*
 * Holds typed references to the views of the fragment_more_images_modal_bottom_sheet layout, plus
 * a bindable view-model slot, and offers static factories that inflate that layout or attach to a
 * view already built from it. Each inflate overload without a component fills in DataBindingUtil's
 * default component and forwards to the overload that takes one, which calls
 * ViewDataBinding.inflateInternal. The bind overloads do the same through bind(component, view,
 * layoutId). A concrete subclass supplies the constructor arguments and implements setViewModel,
 * so callers inflate or bind first and set the view model afterwards.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;
import lib.page.core.gallery.MoreImagesViewModel;

public abstract class FragmentMoreImagesModalBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMoreAccessibleImages;

  @NonNull
  public final ConstraintLayout changePermission;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout selectMoreImages;

  /**
   * Stays null until a subclass assigns it, so getViewModel returns null on a freshly inflated
   * binding.
   */
  @Bindable
  protected MoreImagesViewModel mViewModel;

  /**
   * A subclass calls this with views it has already located in the inflated tree. Each is stored
   * once in a final field, so the fields point at the same views for the life of the binding.
   */
  protected FragmentMoreImagesModalBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addMoreAccessibleImages, ConstraintLayout changePermission, ImageView imageView2, ImageView imageView4, LinearLayout linearLayout3, ConstraintLayout selectMoreImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreAccessibleImages = addMoreAccessibleImages;
    this.changePermission = changePermission;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.selectMoreImages = selectMoreImages;
  }

  public abstract void setViewModel(@Nullable MoreImagesViewModel viewModel);

  @Nullable
  public MoreImagesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMoreImagesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component. For example, inflate(inflater,
    // parent, false) returns a binding whose root takes layout params from parent but is not yet
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_more_images_modal_bottom_sheet, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMoreImagesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreImagesModalBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_more_images_modal_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreImagesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_more_images_modal_bottom_sheet, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentMoreImagesModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is created detached, so the caller
    // must add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentMoreImagesModalBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_more_images_modal_bottom_sheet, null, false, component);
  }

  public static FragmentMoreImagesModalBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentMoreImagesModalBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_more_images_modal_bottom_sheet.
    return (FragmentMoreImagesModalBottomSheetBinding)bind(component, view, R.layout.fragment_more_images_modal_bottom_sheet);
  }
}
