/*
 * Exposes the views of the activity_user_list layout as public final fields, and offers static
 * factories to inflate or bind that layout. Each factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_user_list layout id,
 * which build the concrete subclass for that layout. That subclass locates the views and passes
 * them to the protected constructor, which only stores them. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that accept an Object.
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

/**
 * Callers reach the layout's views through these fields instead of findViewById. The four buttons
 * are typed as plain View, so button-specific methods need a cast.
 */
public abstract class ActivityUserListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnAdd;

  @NonNull
  public final android.view.View btnCancel;

  @NonNull
  public final android.view.View btnDelete;

  @NonNull
  public final android.view.View btnDone;

  @NonNull
  public final android.widget.FrameLayout fieldExpandContinue;

  @NonNull
  public final android.widget.FrameLayout fieldExpandDone;

  @NonNull
  public final android.widget.FrameLayout fieldNoItem;

  @NonNull
  public final android.widget.FrameLayout fieldRcContinue;

  @NonNull
  public final android.widget.FrameLayout fieldRcDone;

  @NonNull
  public final android.widget.FrameLayout fieldSort;

  @NonNull
  public final android.widget.ImageView imgContinue;

  @NonNull
  public final android.widget.ImageView imgExpand;

  @NonNull
  public final android.widget.ImageView imgTitle;

  @NonNull
  public final android.widget.TextView layoutSettingTitle;

  /**
   * There are two separate RecyclerViews, rcDoneView and rcView, each of which needs its own
   * adapter and layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcDoneView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcView;

  @NonNull
  public final android.widget.Spinner spinnerUser;

  @NonNull
  public final android.widget.TextView textContinue;

  @NonNull
  public final android.widget.TextView textContinueNoItem;

  @NonNull
  public final android.widget.TextView textDoneNoItem;

  @NonNull
  public final android.widget.TextView textExpand;

  @NonNull
  public final android.widget.TextView textTitle;


  /**
   * A subclass must pass the views in exactly this parameter order, because each argument is
   * assigned by position. Swapping two arguments of the same type, such as rcDoneView and rcView,
   * would compile but would wire the wrong view to the field.
   */
  protected ActivityUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnAdd,
      android.view.View btnCancel,
      android.view.View btnDelete,
      android.view.View btnDone,
      android.widget.FrameLayout fieldExpandContinue,
      android.widget.FrameLayout fieldExpandDone,
      android.widget.FrameLayout fieldNoItem,
      android.widget.FrameLayout fieldRcContinue,
      android.widget.FrameLayout fieldRcDone,
      android.widget.FrameLayout fieldSort,
      android.widget.ImageView imgContinue,
      android.widget.ImageView imgExpand,
      android.widget.ImageView imgTitle,
      android.widget.TextView layoutSettingTitle,
      androidx.recyclerview.widget.RecyclerView rcDoneView,
      androidx.recyclerview.widget.RecyclerView rcView,
      android.widget.Spinner spinnerUser,
      android.widget.TextView textContinue,
      android.widget.TextView textContinueNoItem,
      android.widget.TextView textDoneNoItem,
      android.widget.TextView textExpand,
      android.widget.TextView textTitle) {
    // _localFieldCount is the number of observable slots the base class tracks. The subclass
    // passes 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDone = btnDone;
    this.fieldExpandContinue = fieldExpandContinue;
    this.fieldExpandDone = fieldExpandDone;
    this.fieldNoItem = fieldNoItem;
    this.fieldRcContinue = fieldRcContinue;
    this.fieldRcDone = fieldRcDone;
    this.fieldSort = fieldSort;
    this.imgContinue = imgContinue;
    this.imgExpand = imgExpand;
    this.imgTitle = imgTitle;
    this.layoutSettingTitle = layoutSettingTitle;
    this.rcDoneView = rcDoneView;
    this.rcView = rcView;
    this.spinnerUser = spinnerUser;
    this.textContinue = textContinue;
    this.textContinueNoItem = textContinueNoItem;
    this.textDoneNoItem = textDoneNoItem;
    this.textExpand = textExpand;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the application-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated tree is added to root or only
    // takes its layout parameters from it.
    return ViewDataBinding.<ActivityUserListBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, LayoutInflater cannot resolve the root element's layout_ attributes, so
    // the caller must set layout params when adding the view.
    return ViewDataBinding.<ActivityUserListBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_user_list, null, false, component);
  }

  public static ActivityUserListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_user_list layout for the cast in the
    // overload below to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this type. The layout id tells the base class which binding
    // class to build for the view.
    return (ActivityUserListBinding)bind(component, view, lib.lannovik.R.layout.activity_user_list);
  }
}
