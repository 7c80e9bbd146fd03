/*
 * Declares the four typed view fields for the activity_overlay_loading layout and the static ways
 * to get them. The inflate overloads create the views from that resource, and bind wraps a view
 * that is already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-component versions,
 * which call the ViewDataBinding helpers. A subclass constructor supplies the views.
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

public abstract class ActivityOverlayLoadingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView countField;

  @NonNull
  public final android.widget.FrameLayout loadingField;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lotteAniField;

  @NonNull
  public final android.widget.FrameLayout lotteLoadingField;


  /**
   * The view parameters arrive in alphabetical field order and must be passed in that order, since
   * two FrameLayout arguments could be swapped without a compile error.
   */
  protected ActivityOverlayLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView countField,
      android.widget.FrameLayout loadingField,
      com.airbnb.lottie.LottieAnimationView lotteAniField,
      android.widget.FrameLayout lotteLoadingField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countField = countField;
    this.loadingField = loadingField;
    this.lotteAniField = lotteAniField;
    this.lotteLoadingField = lotteLoadingField;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller attaches the
   * returned root itself.
   */
  @NonNull
  public static ActivityOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOverlayLoadingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_overlay_loading, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false through the overload below, so the result is not attached to
   * anything.
   */
  @NonNull
  public static ActivityOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOverlayLoadingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_overlay_loading, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast in the overload below holds only for a view from the
   * activity_overlay_loading layout.
   */
  public static ActivityOverlayLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOverlayLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOverlayLoadingBinding)bind(component, view, lib.lannovik.R.layout.activity_overlay_loading);
  }
}
