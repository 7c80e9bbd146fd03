/*
 * Declares the typed fields for the dialog_delivery_setting data-binding layout and the static
 * entry points that create or attach a binding for it; the concrete subclass in this package fills
 * the fields through the protected constructor. Plain views sit beside nine
 * ItemReviewSettingBinding fields, one per included item_review_setting row: a done button, five
 * review-count TextViews, headers, labels and two containers. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's ID, and every bind overload ends in
 * ViewDataBinding.bind with the same ID, so both paths return the binding the library holds for
 * that layout.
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

public abstract class DialogDeliverySettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDone;

  @NonNull
  public final android.widget.TextView btnReviewcount10;

  @NonNull
  public final android.widget.TextView btnReviewcount100;

  @NonNull
  public final android.widget.TextView btnReviewcount20;

  @NonNull
  public final android.widget.TextView btnReviewcount3;

  @NonNull
  public final android.widget.TextView btnReviewcount5;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.LinearLayout dynamicContainer;

  @NonNull
  public final android.widget.TextView headerDaily;

  @NonNull
  public final android.widget.TextView headerMatchingGame;

  @NonNull
  public final android.widget.TextView headerReview;

  /**
   * Each of the nine ItemReviewSettingBinding fields is a full binding for one included row, so
   * that row's children are reached through it, and it keeps its own pending-binding state.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemInterval;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemMatchingGame;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemMonth;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemPreviewMatchingGame;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemReport;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemStudy;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemToday;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemWeek;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemYesterday;

  @NonNull
  public final android.widget.TextView labelIntervalNoti;

  @NonNull
  public final android.widget.TextView labelReviewCount;

  @NonNull
  public final android.widget.TextView labelTip;

  @NonNull
  public final android.widget.TextView layoutTitle;


  /**
   * Only subclasses call this; _localFieldCount tells the base class how many local fields the
   * subclass will observe, and each view argument is stored unchanged in its matching final field.
   */
  protected DialogDeliverySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnDone,
      android.widget.TextView btnReviewcount10,
      android.widget.TextView btnReviewcount100,
      android.widget.TextView btnReviewcount20,
      android.widget.TextView btnReviewcount3,
      android.widget.TextView btnReviewcount5,
      android.widget.FrameLayout container,
      android.widget.LinearLayout dynamicContainer,
      android.widget.TextView headerDaily,
      android.widget.TextView headerMatchingGame,
      android.widget.TextView headerReview,
      lib.lannovik.databinding.ItemReviewSettingBinding itemInterval,
      lib.lannovik.databinding.ItemReviewSettingBinding itemMatchingGame,
      lib.lannovik.databinding.ItemReviewSettingBinding itemMonth,
      lib.lannovik.databinding.ItemReviewSettingBinding itemPreviewMatchingGame,
      lib.lannovik.databinding.ItemReviewSettingBinding itemReport,
      lib.lannovik.databinding.ItemReviewSettingBinding itemStudy,
      lib.lannovik.databinding.ItemReviewSettingBinding itemToday,
      lib.lannovik.databinding.ItemReviewSettingBinding itemWeek,
      lib.lannovik.databinding.ItemReviewSettingBinding itemYesterday,
      android.widget.TextView labelIntervalNoti,
      android.widget.TextView labelReviewCount,
      android.widget.TextView labelTip,
      android.widget.TextView layoutTitle) {
    // super must run before the assignments; since the fields are final, this constructor is the
    // only place they are ever set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.btnReviewcount10 = btnReviewcount10;
    this.btnReviewcount100 = btnReviewcount100;
    this.btnReviewcount20 = btnReviewcount20;
    this.btnReviewcount3 = btnReviewcount3;
    this.btnReviewcount5 = btnReviewcount5;
    this.container = container;
    this.dynamicContainer = dynamicContainer;
    this.headerDaily = headerDaily;
    this.headerMatchingGame = headerMatchingGame;
    this.headerReview = headerReview;
    this.itemInterval = itemInterval;
    this.itemMatchingGame = itemMatchingGame;
    this.itemMonth = itemMonth;
    this.itemPreviewMatchingGame = itemPreviewMatchingGame;
    this.itemReport = itemReport;
    this.itemStudy = itemStudy;
    this.itemToday = itemToday;
    this.itemWeek = itemWeek;
    this.itemYesterday = itemYesterday;
    this.labelIntervalNoti = labelIntervalNoti;
    this.labelReviewCount = labelReviewCount;
    this.labelTip = labelTip;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static DialogDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes DataBindingUtil's default component, which stays null unless one was set, and
    // delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_delivery_setting into root with the given attach flag and
    // returns the binding for the new tree; the explicit type argument gives the return type
    // without a cast.
    return ViewDataBinding.<DialogDeliverySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_delivery_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeliverySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root and false: the inflated tree is left unattached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogDeliverySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_delivery_setting, null, false, component);
  }

  public static DialogDeliverySettingBinding bind(@NonNull View view) {
    // view must be the root of a dialog_delivery_setting layout, because the layout ID used below
    // is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeliverySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; the fixed layout ID tells it
    // which layout the view is expected to hold.
    return (DialogDeliverySettingBinding)bind(component, view, lib.lannovik.R.layout.dialog_delivery_setting);
  }
}
