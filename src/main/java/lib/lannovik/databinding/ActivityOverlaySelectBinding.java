/*
 * Declares six typed view fields for the activity_overlay_select layout, plus the inflate and bind
 * entry points. Calls without a component supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated Object-component overloads. Those hand the layout resource id to
 * ViewDataBinding.inflateInternal or bind and cast the result to this type. Only the references
 * live here; a subclass passes in the actual views.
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

public abstract class ActivityOverlaySelectBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnNextDelivery;

  @NonNull
  public final android.view.View btnNextStudy;

  @NonNull
  public final android.view.View btnOverlaySetting;

  @NonNull
  public final android.widget.TextView txtDeliveryCount;

  @NonNull
  public final android.widget.TextView txtDeliverySub;

  @NonNull
  public final android.widget.TextView txtStudySub;


  /**
   * Argument order is alphabetical by field name; the three View and three TextView parameters can
   * each be swapped without a compile error, so callers must keep this order.
   */
  protected ActivityOverlaySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnNextDelivery,
      android.view.View btnNextStudy,
      android.view.View btnOverlaySetting,
      android.widget.TextView txtDeliveryCount,
      android.widget.TextView txtDeliverySub,
      android.widget.TextView txtStudySub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextDelivery = btnNextDelivery;
    this.btnNextStudy = btnNextStudy;
    this.btnOverlaySetting = btnOverlaySetting;
    this.txtDeliveryCount = txtDeliveryCount;
    this.txtDeliverySub = txtDeliverySub;
    this.txtStudySub = txtStudySub;
  }

  /**
   * When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityOverlaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityOverlaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOverlaySelectBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_overlay_select, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and false, so the returned root view is detached until the caller adds it.
   */
  @NonNull
  public static ActivityOverlaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOverlaySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOverlaySelectBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_overlay_select, null, false, component);
  }

  /**
   * For a view already inflated from activity_overlay_select; it uses the default component.
   */
  public static ActivityOverlaySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the generic result, which succeeds only for a view of the activity_overlay_select
   * layout.
   */
  @Deprecated
  public static ActivityOverlaySelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOverlaySelectBinding)bind(component, view, lib.lannovik.R.layout.activity_overlay_select);
  }
}
