/*
 * Declares typed fields for the activity_review_notify_setting layout, plus the static inflate and
 * bind entry points for it. The protected constructor assigns each argument by position to its
 * same-named final field, so a subclass must supply them in exactly this order. Eight fields hold
 * ItemReviewSettingBinding objects rather than views, so each of those rows is reached through its
 * binding. Every factory path ends at ViewDataBinding's inflateInternal or bind with the
 * activity_review_notify_setting layout id. The forms without a component use DataBindingUtil's
 * default one.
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

public abstract class ActivityReviewNotifySettingBinding extends ViewDataBinding {
  /**
   * Typed only as View, unlike the Button btnDone, so only generic View methods apply to it.
   */
  @NonNull
  public final android.view.View apply;

  @NonNull
  public final android.widget.Button btnDone;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.TextView headerNoti01;

  @NonNull
  public final android.widget.TextView headerNoti02;

  /**
   * All eight item fields from here share one binding type, so code written for one setting row
   * works for any of them.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemInterval;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemMatchingGame;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemMonth;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemStudy;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemToday;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemUnknownCertain;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemWeek;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemYesterday;

  @NonNull
  public final android.widget.TextView layoutTitle;

  @NonNull
  public final android.widget.FrameLayout fieldNotiBottom;

  @NonNull
  public final android.widget.ImageView imgType;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMean;


  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable local fields. The
   * parameters follow the field order, with layoutTitle before fieldNotiBottom.
   */
  protected ActivityReviewNotifySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View apply,
      android.widget.Button btnDone,
      android.widget.FrameLayout container,
      android.widget.TextView headerNoti01,
      android.widget.TextView headerNoti02,
      lib.lannovik.databinding.ItemReviewSettingBinding itemInterval,
      lib.lannovik.databinding.ItemReviewSettingBinding itemMatchingGame,
      lib.lannovik.databinding.ItemReviewSettingBinding itemMonth,
      lib.lannovik.databinding.ItemReviewSettingBinding itemStudy,
      lib.lannovik.databinding.ItemReviewSettingBinding itemToday,
      lib.lannovik.databinding.ItemReviewSettingBinding itemUnknownCertain,
      lib.lannovik.databinding.ItemReviewSettingBinding itemWeek,
      lib.lannovik.databinding.ItemReviewSettingBinding itemYesterday,
      android.widget.TextView layoutTitle,
      android.widget.FrameLayout fieldNotiBottom,
      android.widget.ImageView imgType,
      android.widget.TextView textMainContent,
      android.widget.TextView textMean) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apply = apply;
    this.btnDone = btnDone;
    this.container = container;
    this.headerNoti01 = headerNoti01;
    this.headerNoti02 = headerNoti02;
    this.itemInterval = itemInterval;
    this.itemMatchingGame = itemMatchingGame;
    this.itemMonth = itemMonth;
    this.itemStudy = itemStudy;
    this.itemToday = itemToday;
    this.itemUnknownCertain = itemUnknownCertain;
    this.itemWeek = itemWeek;
    this.itemYesterday = itemYesterday;
    this.layoutTitle = layoutTitle;
    this.fieldNotiBottom = fieldNotiBottom;
    this.imgType = imgType;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
  }

  @NonNull
  public static ActivityReviewNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated views are added to
    // root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityReviewNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout id through inflateInternal and types the result as this binding.
    return ViewDataBinding.<ActivityReviewNotifySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_review_notify_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The overload below uses a null parent and false, so
    // the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewNotifySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_review_notify_setting, null, false, component);
  }

  public static ActivityReviewNotifySettingBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the component, the view and the layout id to ViewDataBinding's bind, then casts the
    // result to this type.
    return (ActivityReviewNotifySettingBinding)bind(component, view, lib.lannovik.R.layout.activity_review_notify_setting);
  }
}
