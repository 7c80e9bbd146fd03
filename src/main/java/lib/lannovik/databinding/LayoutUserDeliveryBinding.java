/*
 * Declares typed view fields and two bindable variables, a view model and a user content item, for
 * the layout_user_delivery layout, and offers static inflate and bind entry points. Every inflate
 * overload ends in inflateInternal with the layout_user_delivery resource id, and the overloads
 * without a component pass DataBindingUtil's default one. The setters are abstract, so a subclass
 * stores the values and schedules the rebind. The getters return whatever was last stored, or null
 * before any set.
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

public abstract class LayoutUserDeliveryBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.LinearLayout bgDim;

  @NonNull
  public final View bgDday;

  @NonNull
  public final android.widget.CheckBox checkUse;

  @NonNull
  public final lib.lannovik.userdelivery.FlowAnimationContainer fieldFlowAnim;

  @NonNull
  public final android.widget.ImageView imgTextExpand;

  @NonNull
  public final android.widget.ImageView imgUserPhoto;

  @NonNull
  public final android.widget.TextView textContent;

  @NonNull
  public final android.widget.TextView textCount;

  /**
   * Bindable backing fields read by getViewModel and getData; only the subclass setters write
   * them.
   */
  @Bindable
  protected lib.lannovik.userdelivery.UserContentViewModel mViewModel;

  @Bindable
  protected lib.page.core.user.UserContent mData;

  /**
   * The view arguments arrive in the order the subclass casts them from its bindings array. Each
   * is kept in a public final field so callers reach views without a lookup.
   */
  protected LayoutUserDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout bgDim, View bgDday, android.widget.CheckBox checkUse,
      lib.lannovik.userdelivery.FlowAnimationContainer fieldFlowAnim, android.widget.ImageView imgTextExpand,
      android.widget.ImageView imgUserPhoto, android.widget.TextView textContent, android.widget.TextView textCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgDim = bgDim;
    this.bgDday = bgDday;
    this.checkUse = checkUse;
    this.fieldFlowAnim = fieldFlowAnim;
    this.imgTextExpand = imgTextExpand;
    this.imgUserPhoto = imgUserPhoto;
    this.textContent = textContent;
    this.textCount = textCount;
  }

  public abstract void setViewModel(@Nullable lib.lannovik.userdelivery.UserContentViewModel viewModel);

  @Nullable
  public lib.lannovik.userdelivery.UserContentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setData(@Nullable lib.page.core.user.UserContent data);

  @Nullable
  public lib.page.core.user.UserContent getData() {
    return mData;
  }

  @NonNull
  public static LayoutUserDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true the library adds the inflated layout
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutUserDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutUserDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_user_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUserDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<LayoutUserDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_user_delivery, null, false, component);
  }

  public static LayoutUserDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library picks the binding class registered for it; the cast
    // assumes view was inflated from layout_user_delivery.
    return (LayoutUserDeliveryBinding)bind(component, view, lib.lannovik.R.layout.layout_user_delivery);
  }
}
