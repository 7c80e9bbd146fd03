/*
 * Exposes the views of the activity_memo_delivery layout as typed final fields and provides static
 * factories that build the binding. Inflate overloads end in ViewDataBinding.inflateInternal with
 * this layout's resource id, and bind overloads wrap a tree that was already inflated. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). ActivityMemoDeliveryBindingImpl
 * fills each field from its slot array through the protected constructor, which only stores the
 * values. Five fields hold binding objects of included layouts instead of views: adView,
 * containerBottom, fieldEmptyItem, fieldRestrictMode and gameTimeAttackNewSeasonBanner.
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

public abstract class ActivityMemoDeliveryBinding extends ViewDataBinding {
  /**
   * Holds a banner layout's binding built from the view with id ad_view.
   * ActivityMemoDeliveryBindingImpl leaves it null if that view is absent.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final android.view.View btnAdd;

  @NonNull
  public final android.view.View btnBack;

  @NonNull
  public final android.view.View btnDeliverySetting;

  /**
   * Typed as a RecyclerView, so list code can attach an adapter to it directly.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView btnShowList;

  /**
   * Holds the bottom-action include's binding. ActivityMemoDeliveryBindingImpl registers it as a
   * contained binding, so invalidation and execution reach it through this binding.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom;

  @NonNull
  public final android.widget.FrameLayout fieldAddEmojiGuide;

  @NonNull
  public final android.widget.FrameLayout fieldClickEmojiGuide;

  @NonNull
  public final android.widget.FrameLayout fieldContent;

  @NonNull
  public final android.widget.FrameLayout fieldDeliverySettingGuide;

  @NonNull
  public final android.widget.FrameLayout fieldEdit;

  /**
   * Holds the binding of the included user-delivery layout. Like containerBottom, it is registered
   * as a contained binding and invalidated, checked and executed along with this one.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutUserDeliveryBinding fieldEmptyItem;

  @NonNull
  public final android.widget.FrameLayout fieldExpandContinue;

  @NonNull
  public final android.widget.FrameLayout fieldExpandDone;

  /**
   * Holds the restrict-banner layout's binding, built from the view with id field_restrict_mode.
   * It is null if that view is absent.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode;

  /**
   * The layout root, filled from slot 0 by ActivityMemoDeliveryBindingImpl.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  /**
   * Holds the new-season banner's binding, built from its view in the same way as
   * fieldRestrictMode.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner;

  @NonNull
  public final android.widget.ImageView imgContinue;

  @NonNull
  public final android.widget.ImageView imgDone;

  @NonNull
  public final android.widget.ImageView imgShuffle;

  /**
   * One of three RecyclerView fields, together with btnShowList and rcView. Each needs its own
   * adapter and layout manager set by the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcDoneView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcView;

  @NonNull
  public final android.widget.TextView textClickEmojiComment;

  @NonNull
  public final android.widget.TextView textClickEmojiGuide;

  @NonNull
  public final android.widget.TextView textContinue;

  @NonNull
  public final android.widget.TextView textDone;

  @NonNull
  public final android.widget.TextView textEmojiGuide;

  @NonNull
  public final android.widget.TextView textEmptyComment;

  @NonNull
  public final android.widget.TextView textFingerUp;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textUserDelivery;


  /**
   * Stores every argument in its field without checks; _localFieldCount is passed to the base
   * class, which uses it to size its observed-field tracking.
   */
  protected ActivityMemoDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      android.view.View btnAdd,
      android.view.View btnBack,
      android.view.View btnDeliverySetting,
      androidx.recyclerview.widget.RecyclerView btnShowList,
      lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom,
      android.widget.FrameLayout fieldAddEmojiGuide,
      android.widget.FrameLayout fieldClickEmojiGuide,
      android.widget.FrameLayout fieldContent,
      android.widget.FrameLayout fieldDeliverySettingGuide,
      android.widget.FrameLayout fieldEdit,
      lib.lannovik.databinding.LayoutUserDeliveryBinding fieldEmptyItem,
      android.widget.FrameLayout fieldExpandContinue,
      android.widget.FrameLayout fieldExpandDone,
      lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner,
      android.widget.ImageView imgContinue,
      android.widget.ImageView imgDone,
      android.widget.ImageView imgShuffle,
      androidx.recyclerview.widget.RecyclerView rcDoneView,
      androidx.recyclerview.widget.RecyclerView rcView,
      android.widget.TextView textClickEmojiComment,
      android.widget.TextView textClickEmojiGuide,
      android.widget.TextView textContinue,
      android.widget.TextView textDone,
      android.widget.TextView textEmojiGuide,
      android.widget.TextView textEmptyComment,
      android.widget.TextView textFingerUp,
      android.widget.TextView textTitle,
      android.widget.TextView textUserDelivery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnDeliverySetting = btnDeliverySetting;
    this.btnShowList = btnShowList;
    this.containerBottom = containerBottom;
    this.fieldAddEmojiGuide = fieldAddEmojiGuide;
    this.fieldClickEmojiGuide = fieldClickEmojiGuide;
    this.fieldContent = fieldContent;
    this.fieldDeliverySettingGuide = fieldDeliverySettingGuide;
    this.fieldEdit = fieldEdit;
    this.fieldEmptyItem = fieldEmptyItem;
    this.fieldExpandContinue = fieldExpandContinue;
    this.fieldExpandDone = fieldExpandDone;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.gameTimeAttackNewSeasonBanner = gameTimeAttackNewSeasonBanner;
    this.imgContinue = imgContinue;
    this.imgDone = imgDone;
    this.imgShuffle = imgShuffle;
    this.rcDoneView = rcDoneView;
    this.rcView = rcView;
    this.textClickEmojiComment = textClickEmojiComment;
    this.textClickEmojiGuide = textClickEmojiGuide;
    this.textContinue = textContinue;
    this.textDone = textDone;
    this.textEmojiGuide = textEmojiGuide;
    this.textEmptyComment = textEmptyComment;
    this.textFingerUp = textFingerUp;
    this.textTitle = textTitle;
    this.textUserDelivery = textUserDelivery;
  }

  /**
   * Inflates with the default component. If attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityMemoDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityMemoDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here: inflateInternal inflates activity_memo_delivery and returns the
    // binding created for it.
    return ViewDataBinding.<ActivityMemoDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_memo_delivery, root, attachToRoot, component);
  }

  /**
   * Uses no parent and no attach, so the caller must place the returned root view in a hierarchy.
   */
  @NonNull
  public static ActivityMemoDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemoDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The same as the three-argument inflate but with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityMemoDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_memo_delivery, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from this layout rather than inflating a new one.
   */
  public static ActivityMemoDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemoDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up a binding for the layout id. The cast holds only if the view came
    // from activity_memo_delivery.
    return (ActivityMemoDeliveryBinding)bind(component, view, lib.lannovik.R.layout.activity_memo_delivery);
  }
}
