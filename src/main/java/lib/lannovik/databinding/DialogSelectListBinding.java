/*
 * Holds typed references to the eight child views of the dialog_select_list layout and offers
 * static factories that either inflate that layout or attach to a view that already holds it.
 * Every factory ends in ViewDataBinding's inflateInternal or bind, called with this layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * deprecated twins. A subclass locates the views and hands them to the protected constructor, so
 * the public fields are set once and never reassigned.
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

public abstract class DialogSelectListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnClose;

  @NonNull
  public final android.widget.LinearLayout containerSelection;

  @NonNull
  public final android.view.View layoutTitle;

  @NonNull
  public final android.widget.ProgressBar loadingProgressBar;

  @NonNull
  public final android.widget.RadioButton radioBtn;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView txtTitle;

  @NonNull
  public final android.view.View underline;


  /**
   * The subclass finds the views first and passes them in here; _localFieldCount tells the base
   * class how many observable fields to track, and DialogSelectListBindingImpl passes 0 because
   * the layout observes nothing.
   */
  protected DialogSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnClose,
      android.widget.LinearLayout containerSelection,
      android.view.View layoutTitle,
      android.widget.ProgressBar loadingProgressBar,
      android.widget.RadioButton radioBtn,
      android.widget.TextView textTitle,
      android.widget.TextView txtTitle,
      android.view.View underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.containerSelection = containerSelection;
    this.layoutTitle = layoutTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.radioBtn = radioBtn;
    this.textTitle = textTitle;
    this.txtTitle = txtTitle;
    this.underline = underline;
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The same as the four-argument overload, but with the component registered through
    // DataBindingUtil instead of one chosen by the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; when root is null, the view
    // is left detached.
    return ViewDataBinding.<DialogSelectListBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // gets no layout params from a parent.
    return ViewDataBinding.<DialogSelectListBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_list, null, false, component);
  }

  public static DialogSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view laid out from dialog_select_list, since the base bind chooses
    // the binding class from the layout id passed here.
    return (DialogSelectListBinding)bind(component, view, lib.lannovik.R.layout.dialog_select_list);
  }
}
