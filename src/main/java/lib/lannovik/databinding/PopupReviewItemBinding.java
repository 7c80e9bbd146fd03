/*
 * Declares the typed view fields of the popup_review_item data-binding layout and the static ways
 * to obtain one. The class is abstract: its inflate overloads delegate to
 * ViewDataBinding.inflateInternal and its bind overloads to ViewDataBinding.bind, which return a
 * concrete subclass such as PopupReviewItemBindingImpl. That subclass passes the looked-up views
 * into the protected constructor. popupSlideMain holds the nested binding of an included layout
 * rather than a view. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(); those that take the component as Object are deprecated.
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

public abstract class PopupReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnLockscreen;

  @NonNull
  public final android.widget.FrameLayout btnLockscreenContainer;

  @NonNull
  public final android.view.View buttonClose;

  @NonNull
  public final android.widget.ImageView iconField;

  @NonNull
  public final android.widget.ImageView iconField2;

  @NonNull
  public final android.view.View itemBannerUnderline;

  @NonNull
  public final android.view.View itemCallAlert;

  @NonNull
  public final android.view.View itemCautionBattery;

  @NonNull
  public final android.view.View itemGameInviteBanner;

  @NonNull
  public final android.view.View itemTheme;

  @NonNull
  public final android.widget.TextView openAdStatus;

  @NonNull
  public final android.view.View popupDim;

  @NonNull
  public final lib.lannovik.databinding.PopupSlideMainBinding popupSlideMain;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView title;


  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track. The subclass passes
   * 1, for the included popupSlideMain binding. The view arguments arrive in the same order as the
   * fields below.
   */
  protected PopupReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnLockscreen,
      android.widget.FrameLayout btnLockscreenContainer,
      android.view.View buttonClose,
      android.widget.ImageView iconField,
      android.widget.ImageView iconField2,
      android.view.View itemBannerUnderline,
      android.view.View itemCallAlert,
      android.view.View itemCautionBattery,
      android.view.View itemGameInviteBanner,
      android.view.View itemTheme,
      android.widget.TextView openAdStatus,
      android.view.View popupDim,
      lib.lannovik.databinding.PopupSlideMainBinding popupSlideMain,
      android.widget.TextView textMainContent,
      android.widget.TextView textMean,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLockscreen = btnLockscreen;
    this.btnLockscreenContainer = btnLockscreenContainer;
    this.buttonClose = buttonClose;
    this.iconField = iconField;
    this.iconField2 = iconField2;
    this.itemBannerUnderline = itemBannerUnderline;
    this.itemCallAlert = itemCallAlert;
    this.itemCautionBattery = itemCautionBattery;
    this.itemGameInviteBanner = itemGameInviteBanner;
    this.itemTheme = itemTheme;
    this.openAdStatus = openAdStatus;
    this.popupDim = popupDim;
    this.popupSlideMain = popupSlideMain;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
    this.title = title;
  }

  @NonNull
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, so both paths
    // create the binding in the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates popup_review_item into root according to attachToRoot and returns
    // the binding created for the new view tree.
    return ViewDataBinding.<PopupReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.popup_review_item, root, attachToRoot, component);
  }

  @NonNull
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above but with no parent and no attachment, so the caller must add
    // getRoot() to a container.
    return ViewDataBinding.<PopupReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.popup_review_item, null, false, component);
  }

  public static PopupReviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupReviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind maps an existing view tree of popup_review_item to its
    // binding. The cast narrows the result to this type.
    return (PopupReviewItemBinding)bind(component, view, lib.lannovik.R.layout.popup_review_item);
  }
}
