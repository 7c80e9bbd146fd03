/*
 * Abstract data-binding base for the dialog_location_bottom_sheet_permission layout, with no view
 * fields. The component-less inflate and bind overloads pass DataBindingUtil's default component
 * to the deprecated overloads. Those hand this layout id to ViewDataBinding's inflateInternal or
 * bind, and the library creates and returns the matching concrete subclass.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class DialogLocationBottomSheetPermissionBinding extends ViewDataBinding {
  /**
   * The local field count is supplied by the subclass;
   * DialogLocationBottomSheetPermissionBindingImpl passes 0.
   */
  protected DialogLocationBottomSheetPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogLocationBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the global default component, whatever DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_location_bottom_sheet_permission, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogLocationBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root and adds it there only when attachToRoot is true; the returned
    // binding is for the inflated layout in both cases.
    return ViewDataBinding.<DialogLocationBottomSheetPermissionBinding>inflateInternal(inflater, R.layout.dialog_location_bottom_sheet_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLocationBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_location_bottom_sheet_permission, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogLocationBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: no layout params from a parent are applied, and the view is left
    // unattached.
    return ViewDataBinding.<DialogLocationBottomSheetPermissionBinding>inflateInternal(inflater, R.layout.dialog_location_bottom_sheet_permission, null, false, component);
  }

  public static DialogLocationBottomSheetPermissionBinding bind(@NonNull View view) {
    // Forwards view with the global default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogLocationBottomSheetPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for this layout id from view; the result is cast to this
    // type.
    return (DialogLocationBottomSheetPermissionBinding)bind(component, view, R.layout.dialog_location_bottom_sheet_permission);
  }
}
