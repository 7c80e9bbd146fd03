/*
 * Abstract data-binding class for the dialog_lockscreen_permission layout. It exposes ten views: a
 * plain View button, four FrameLayout fields, four ImageView check marks and a description
 * TextView. It declares no variables, so callers work with the views directly. Static inflate and
 * bind overloads delegate to the data binding library, which constructs the concrete binding for
 * this layout id; overloads without a component pass DataBindingUtil's default one.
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

public abstract class DialogLockscreenPermissionBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as setOnClickListener are available without a
   * cast.
   */
  @NonNull
  public final android.view.View buttonOk;

  @NonNull
  public final android.widget.FrameLayout fieldAppLaunch;

  @NonNull
  public final android.widget.FrameLayout fieldAutostart;

  @NonNull
  public final android.widget.FrameLayout fieldBgSetting;

  @NonNull
  public final android.widget.FrameLayout fieldShowLockscreen;

  @NonNull
  public final android.widget.ImageView imgAppLaunchCheck;

  @NonNull
  public final android.widget.ImageView imgAutostartCheck;

  @NonNull
  public final android.widget.ImageView imgLockscreenShowCheck;

  @NonNull
  public final android.widget.ImageView imgSettingCheck;

  @NonNull
  public final android.widget.TextView txtDescription;


  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observable-field tracking
   * with it. The view arguments are stored as given, in the order the subclass passes them from
   * its bindings array.
   */
  protected DialogLockscreenPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View buttonOk,
      android.widget.FrameLayout fieldAppLaunch,
      android.widget.FrameLayout fieldAutostart,
      android.widget.FrameLayout fieldBgSetting,
      android.widget.FrameLayout fieldShowLockscreen,
      android.widget.ImageView imgAppLaunchCheck,
      android.widget.ImageView imgAutostartCheck,
      android.widget.ImageView imgLockscreenShowCheck,
      android.widget.ImageView imgSettingCheck,
      android.widget.TextView txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.fieldAppLaunch = fieldAppLaunch;
    this.fieldAutostart = fieldAutostart;
    this.fieldBgSetting = fieldBgSetting;
    this.fieldShowLockscreen = fieldShowLockscreen;
    this.imgAppLaunchCheck = imgAppLaunchCheck;
    this.imgAutostartCheck = imgAutostartCheck;
    this.imgLockscreenShowCheck = imgLockscreenShowCheck;
    this.imgSettingCheck = imgSettingCheck;
    this.txtDescription = txtDescription;
  }

  @NonNull
  public static DialogLockscreenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Convenience form that supplies the default component and lets the deprecated overload do the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogLockscreenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLockscreenPermissionBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_lockscreen_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLockscreenPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLockscreenPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container or dialog itself.
    return ViewDataBinding.<DialogLockscreenPermissionBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_lockscreen_permission, null, false, component);
  }

  public static DialogLockscreenPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLockscreenPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a base ViewDataBinding for this layout id, so the result is cast to this
    // type.
    return (DialogLockscreenPermissionBinding)bind(component, view, lib.lannovik.R.layout.dialog_lockscreen_permission);
  }
}
