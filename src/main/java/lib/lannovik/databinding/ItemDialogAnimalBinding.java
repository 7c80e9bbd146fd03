/*
 * Declares the typed handle for the animal dialog item layout and exposes seven child views as
 * public final fields, so callers reach them without lookups. The fields are set once in the
 * constructor from the views a subclass maps. The static inflate and bind factories route to the
 * ViewDataBinding helpers with this layout's resource id. No bindable variables are declared, so
 * any content is set directly on the views.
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

public abstract class ItemDialogAnimalBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.FrameLayout layoutDialog;

  /**
   * Animation view; nothing in this binding sets or starts its animation.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieDialog;

  @NonNull
  public final android.widget.LinearLayout bgDialog;

  @NonNull
  public final android.widget.TextView txtMain;

  @NonNull
  public final android.widget.TextView txtMean;

  /**
   * The binding attaches no listeners to these image views.
   */
  @NonNull
  public final android.widget.ImageView imgTts;

  @NonNull
  public final android.widget.ImageView imgRemove;

  /**
   * The parameter order must match the slot order the subclasses cast from, with slots 1 to 7
   * feeding these views in the order listed.
   */
  protected ItemDialogAnimalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout layoutDialog, com.airbnb.lottie.LottieAnimationView lottieDialog,
      android.widget.LinearLayout bgDialog, android.widget.TextView txtMain, android.widget.TextView txtMean,
      android.widget.ImageView imgTts, android.widget.ImageView imgRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDialog = layoutDialog;
    this.lottieDialog = lottieDialog;
    this.bgDialog = bgDialog;
    this.txtMain = txtMain;
    this.txtMean = txtMean;
    this.imgTts = imgTts;
    this.imgRemove = imgRemove;
  }

  @NonNull
  public static ItemDialogAnimalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ItemDialogAnimalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDialogAnimalBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_dialog_animal, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, with the default component.
   */
  @NonNull
  public static ItemDialogAnimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogAnimalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDialogAnimalBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_dialog_animal, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, with the default component.
   */
  public static ItemDialogAnimalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogAnimalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDialogAnimalBinding)bind(component, view, lib.lannovik.R.layout.item_dialog_animal);
  }
}
