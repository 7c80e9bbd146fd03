/*
 * Declares the data-binding class for the activity_user_edit layout, exposing its buttons, check
 * box, text field, images and container as final fields. It has no bindable variables, so it
 * carries no model setter. The static inflate and bind factories pass this layout's ID and a
 * binding component to ViewDataBinding's inflateInternal or bind, and return the result as this
 * type. When no component is given, DataBindingUtil's default is used.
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

public abstract class ActivityUserEditBinding extends ViewDataBinding {
  /**
   * The save, cancel and delete controls are typed as plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final android.view.View btnCancel;

  @NonNull
  public final android.view.View btnDelete;

  @NonNull
  public final android.view.View btnSave;

  @NonNull
  public final android.widget.CheckBox checkShow;

  @NonNull
  public final android.widget.EditText editView;

  @NonNull
  public final android.widget.ImageView fieldAddImage;

  @NonNull
  public final android.widget.FrameLayout fieldMother;

  @NonNull
  public final android.widget.ImageView imgDelete;

  @NonNull
  public final android.widget.ImageView imgView;

  @NonNull
  public final android.widget.TextView textTitle;


  /**
   * Protected, so only subclasses build instances; the first three arguments go to ViewDataBinding
   * unchanged, and each view is kept in its matching final field.
   */
  protected ActivityUserEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnCancel,
      android.view.View btnDelete,
      android.view.View btnSave,
      android.widget.CheckBox checkShow,
      android.widget.EditText editView,
      android.widget.ImageView fieldAddImage,
      android.widget.FrameLayout fieldMother,
      android.widget.ImageView imgDelete,
      android.widget.ImageView imgView,
      android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.checkShow = checkShow;
    this.editView = editView;
    this.fieldAddImage = fieldAddImage;
    this.fieldMother = fieldMother;
    this.imgDelete = imgDelete;
    this.imgView = imgView;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, inflateInternal adds the inflated view to root; otherwise a non-null
    // root only supplies layout params.
    return ViewDataBinding.<ActivityUserEditBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_user_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attachment, so the tree stands alone until the caller adds it.
    return ViewDataBinding.<ActivityUserEditBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_user_edit, null, false, component);
  }

  public static ActivityUserEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout's ID on a view that is already inflated,
    // then casts the result to this type.
    return (ActivityUserEditBinding)bind(component, view, lib.lannovik.R.layout.activity_user_edit);
  }
}
