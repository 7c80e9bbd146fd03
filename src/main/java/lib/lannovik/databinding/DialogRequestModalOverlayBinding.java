/*
 * Gives typed access to seven views of the dialog_request_modal_overlay layout: a close control,
 * the ok text, four more texts and one image. Callers get an instance by inflating the layout with
 * a static inflate overload, or by attaching to an already inflated view with bind. Each route
 * ends in the data binding library, which picks the concrete subclass for this layout id and
 * passes the views to the protected constructor, where the final fields are set once.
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

public abstract class DialogRequestModalOverlayBinding extends ViewDataBinding {
  /**
   * Typed only as View, so any widget at this id fits, but callers get only View methods without a
   * cast.
   */
  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.widget.TextView ok;

  @NonNull
  public final android.widget.TextView textTitle;
  @NonNull
  public final android.widget.TextView textGuideExtra;
  @NonNull
  public final android.widget.TextView textDescription;
  @NonNull
  public final android.widget.ImageView imgWow;
  @NonNull
  public final android.widget.TextView textHint;

  protected DialogRequestModalOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnClose,
      android.widget.TextView ok,
      android.widget.TextView textTitle,
      android.widget.TextView textGuideExtra,
      android.widget.TextView textDescription,
      android.widget.ImageView imgWow,
      android.widget.TextView textHint) {
    // The superclass is built before any field is set; the local field count is passed on
    // unchanged and sizes the set of observable fields the binding can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.textHint = textHint;
    this.imgWow = imgWow;
    this.textDescription = textDescription;
    this.textGuideExtra = textGuideExtra;
    this.textTitle = textTitle;
    this.btnClose = btnClose;
    this.ok = ok;
  }

  @NonNull
  public static DialogRequestModalOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogRequestModalOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<DialogRequestModalOverlayBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_request_modal_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRequestModalOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRequestModalOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree detached, with no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<DialogRequestModalOverlayBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_request_modal_overlay, null, false, component);
  }

  public static DialogRequestModalOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRequestModalOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding class from this layout id; the cast narrows its general
    // result to this type.
    return (DialogRequestModalOverlayBinding)bind(component, view, lib.lannovik.R.layout.dialog_request_modal_overlay);
  }
}
