/*
 * Gives typed access to the seven views of the unit dialog list item layout. Among them are a
 * radio button, two title text views, a selection container and plain views used as close button,
 * progress indicator and underline. The layout has no bindable variables. Instances come from an
 * inflate overload, which creates the hierarchy, or from bind, which wraps a view already
 * inflated. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the overload that takes it. The constructor sets each view field once and the
 * fields are final.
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

public abstract class LayoutUnitDialogListItemBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get no button-specific methods without casting.
   */
  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.widget.FrameLayout containerSelection;

  /**
   * Declared as a plain View; use it through View methods such as visibility changes.
   */
  @NonNull
  public final android.view.View loadingProgressBar;

  @NonNull
  public final android.widget.RadioButton radioBtn;

  /**
   * textTitle and txtTitle are distinct views that hold separate references.
   */
  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView txtTitle;

  @NonNull
  public final android.view.View underline;


  /**
   * The subclass passes the seven views already cast from its binding array, in the order of the
   * parameters.
   */
  protected LayoutUnitDialogListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnClose,
      android.widget.FrameLayout containerSelection,
      android.view.View loadingProgressBar,
      android.widget.RadioButton radioBtn,
      android.widget.TextView textTitle,
      android.widget.TextView txtTitle,
      android.view.View underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.containerSelection = containerSelection;
    this.loadingProgressBar = loadingProgressBar;
    this.radioBtn = radioBtn;
    this.textTitle = textTitle;
    this.txtTitle = txtTitle;
    this.underline = underline;
  }

  @NonNull
  public static LayoutUnitDialogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutUnitDialogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutUnitDialogListItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_unit_dialog_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUnitDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUnitDialogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the result detached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutUnitDialogListItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_unit_dialog_list_item, null, false, component);
  }

  public static LayoutUnitDialogListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUnitDialogListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_unit_dialog_list_item.
    return (LayoutUnitDialogListItemBinding)bind(component, view, lib.lannovik.R.layout.layout_unit_dialog_list_item);
  }
}
