/*
 * Abstract data binding for the activity_extra_permission layout, exposing twenty of its views as
 * public final fields: text views, image views, ConstraintLayout groups and two plain View lines.
 * The concrete subclass finds the views and passes them to the protected constructor. Every
 * inflate and bind overload ends in ViewDataBinding with this layout id and returns that subclass.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class ActivityExtraPermissionBinding extends ViewDataBinding {
  /**
   * The fields are set once in the constructor and never change; the layout root itself is not
   * among them.
   */
  @NonNull
  public final TextView btnPermissionClose;

  @NonNull
  public final ConstraintLayout fieldNewOverlay;

  @NonNull
  public final ConstraintLayout fieldNotification;

  @NonNull
  public final ConstraintLayout fieldOverlayGuide;

  @NonNull
  public final ConstraintLayout fieldOverlayTop;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgArrowClose;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgOverlayAppIcon;

  @NonNull
  public final ImageView imgPermission;

  @NonNull
  public final ImageView imgPermission2;

  /**
   * line and line2 are typed as plain View, so only View methods apply to them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView textAppName;

  @NonNull
  public final TextView textGuideComment;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final TextView txtOverlayTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Parameters after _localFieldCount come in alphabetical order of field name, not layout order,
   * so the subclass must pass its array slots in this same order. Swapping two views of the same
   * type still compiles but binds the wrong view.
   */
  protected ActivityExtraPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnPermissionClose, ConstraintLayout fieldNewOverlay, ConstraintLayout fieldNotification, ConstraintLayout fieldOverlayGuide, ConstraintLayout fieldOverlayTop, ImageView imgAppIcon, ImageView imgArrowClose, ImageView imgClose, ImageView imgOverlayAppIcon, ImageView imgPermission, ImageView imgPermission2, View line, View line2, TextView textAppName, TextView textGuideComment, TextView textTitle, TextView textTitle2, TextView txtOverlayTitle, TextView txtTitle, TextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPermissionClose = btnPermissionClose;
    this.fieldNewOverlay = fieldNewOverlay;
    this.fieldNotification = fieldNotification;
    this.fieldOverlayGuide = fieldOverlayGuide;
    this.fieldOverlayTop = fieldOverlayTop;
    this.imgAppIcon = imgAppIcon;
    this.imgArrowClose = imgArrowClose;
    this.imgClose = imgClose;
    this.imgOverlayAppIcon = imgOverlayAppIcon;
    this.imgPermission = imgPermission;
    this.imgPermission2 = imgPermission2;
    this.line = line;
    this.line2 = line2;
    this.textAppName = textAppName;
    this.textGuideComment = textGuideComment;
    this.textTitle = textTitle;
    this.textTitle2 = textTitle2;
    this.txtOverlayTitle = txtOverlayTitle;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
  }

  @NonNull
  public static ActivityExtraPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_extra_permission, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityExtraPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching when attachToRoot is true, and returns the binding made for
    // the new layout.
    return ViewDataBinding.<ActivityExtraPermissionBinding>inflateInternal(inflater, R.layout.activity_extra_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExtraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_extra_permission, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityExtraPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with a null parent, so the caller must add the root to a view tree.
    return ViewDataBinding.<ActivityExtraPermissionBinding>inflateInternal(inflater, R.layout.activity_extra_permission, null, false, component);
  }

  public static ActivityExtraPermissionBinding bind(@NonNull View view) {
    // Same as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityExtraPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast to hold.
    return (ActivityExtraPermissionBinding)bind(component, view, R.layout.activity_extra_permission);
  }
}
