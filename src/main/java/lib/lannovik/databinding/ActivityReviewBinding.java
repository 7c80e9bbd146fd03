/*
 * Declares the typed view fields for the activity_review layout and the static entry points that
 * inflate it or bind to it. Each public field is final and is set once in the protected
 * constructor from the argument in the same position, so a subclass must pass views in exactly
 * this order. Four fields hold bindings of other layouts rather than views. The overloads without
 * a component supply DataBindingUtil's default component and delegate. Every path ends in
 * ViewDataBinding's inflateInternal or bind with the activity_review layout id, and the result is
 * cast to this type.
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

public abstract class ActivityReviewBinding extends ViewDataBinding {
  /**
   * Holds a banner binding, not a raw view. ActivityReviewBindingImpl builds it with that layout's
   * bind method and passes null when slot 1 is empty.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final android.widget.TextView btnHint;

  /**
   * Typed only as View, like btnOthers and btnSwitch, so callers get no widget-specific methods on
   * it.
   */
  @NonNull
  public final android.view.View btnMoreInterval;

  @NonNull
  public final android.view.View btnOthers;

  @NonNull
  public final android.widget.ImageView btnResponseSound;

  @NonNull
  public final android.view.View btnSwitch;

  /**
   * Binding of the included bottom action layout. The subclass observes it as local field 0 and
   * passes invalidation, lifecycle and execution on to it.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom;

  @NonNull
  public final android.widget.FrameLayout containerComplete;

  @NonNull
  public final android.widget.FrameLayout containerContinue;

  @NonNull
  public final android.widget.FrameLayout containerDim;

  @NonNull
  public final android.widget.FrameLayout containerEmpty;

  @NonNull
  public final android.widget.FrameLayout containerMiddle;

  @NonNull
  public final android.widget.FrameLayout containerNext;

  @NonNull
  public final android.widget.FrameLayout containerProgress;

  @NonNull
  public final android.widget.FrameLayout containerReviewCount;

  @NonNull
  public final android.widget.TextView emptyFavorite;

  @NonNull
  public final android.widget.TextView emptyTitle;

  @NonNull
  public final android.widget.TextView emptyUncertain;

  @NonNull
  public final android.widget.TextView emptyUnknown;

  @NonNull
  public final android.widget.TextView emptyWrong;

  @NonNull
  public final android.widget.FrameLayout fieldContent;

  /**
   * This field and gameTimeAttackNewSeasonBanner are bindings built from their views with their
   * layouts' bind methods. Each one is null when its slot is empty.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode;

  /**
   * The root view of the layout, taken from slot 0 of the mapped array; its tag is cleared once
   * mapping is done.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner;

  @NonNull
  public final android.widget.ImageView imgMoreInterval;

  @NonNull
  public final android.widget.ImageView imgOthers;

  @NonNull
  public final android.widget.ImageView imgSwitch;

  @NonNull
  public final android.widget.TextView labelCongrats;

  @NonNull
  public final android.widget.FrameLayout layoutSetting;

  /**
   * Unlike the plain loopProgressbar, this is a ContentLoadingProgressBar, so it should be shown
   * and hidden through its own show and hide methods.
   */
  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final android.widget.ProgressBar loopProgressbar;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieCatch;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieCongrat01;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieCongrat02;

  @NonNull
  public final android.widget.FrameLayout messageLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView textComplete;

  @NonNull
  public final android.widget.TextView txtDate;

  @NonNull
  public final android.widget.TextView txtDeliveryTime;

  @NonNull
  public final android.widget.TextView txtMoreInterval;

  @NonNull
  public final android.widget.TextView txtOthers;

  @NonNull
  public final android.widget.TextView txtReviewCount;

  @NonNull
  public final android.widget.TextView txtScreenReviewCount;

  @NonNull
  public final android.widget.TextView txtSessionCount;

  @NonNull
  public final android.widget.TextView txtSwitch;

  @NonNull
  public final android.widget.TextView txtType;


  /**
   * _localFieldCount tells the base class how many observable local fields to track; the subclass
   * passes 1. Arguments are assigned to the same-named fields by position with no null checks, so
   * the order must match the subclass's slot casts.
   */
  protected ActivityReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      android.widget.TextView btnHint,
      android.view.View btnMoreInterval,
      android.view.View btnOthers,
      android.widget.ImageView btnResponseSound,
      android.view.View btnSwitch,
      lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom,
      android.widget.FrameLayout containerComplete,
      android.widget.FrameLayout containerContinue,
      android.widget.FrameLayout containerDim,
      android.widget.FrameLayout containerEmpty,
      android.widget.FrameLayout containerMiddle,
      android.widget.FrameLayout containerNext,
      android.widget.FrameLayout containerProgress,
      android.widget.FrameLayout containerReviewCount,
      android.widget.TextView emptyFavorite,
      android.widget.TextView emptyTitle,
      android.widget.TextView emptyUncertain,
      android.widget.TextView emptyUnknown,
      android.widget.TextView emptyWrong,
      android.widget.FrameLayout fieldContent,
      lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner,
      android.widget.ImageView imgMoreInterval,
      android.widget.ImageView imgOthers,
      android.widget.ImageView imgSwitch,
      android.widget.TextView labelCongrats,
      android.widget.FrameLayout layoutSetting,
      androidx.core.widget.ContentLoadingProgressBar loadingProgressBar,
      android.widget.ProgressBar loopProgressbar,
      com.airbnb.lottie.LottieAnimationView lottieCatch,
      com.airbnb.lottie.LottieAnimationView lottieCongrat01,
      com.airbnb.lottie.LottieAnimationView lottieCongrat02,
      android.widget.FrameLayout messageLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView textComplete,
      android.widget.TextView txtDate,
      android.widget.TextView txtDeliveryTime,
      android.widget.TextView txtMoreInterval,
      android.widget.TextView txtOthers,
      android.widget.TextView txtReviewCount,
      android.widget.TextView txtScreenReviewCount,
      android.widget.TextView txtSessionCount,
      android.widget.TextView txtSwitch,
      android.widget.TextView txtType) {
    // The fields are assigned only after the base class has been set up with the component, the
    // root and the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnHint = btnHint;
    this.btnMoreInterval = btnMoreInterval;
    this.btnOthers = btnOthers;
    this.btnResponseSound = btnResponseSound;
    this.btnSwitch = btnSwitch;
    this.containerBottom = containerBottom;
    this.containerComplete = containerComplete;
    this.containerContinue = containerContinue;
    this.containerDim = containerDim;
    this.containerEmpty = containerEmpty;
    this.containerMiddle = containerMiddle;
    this.containerNext = containerNext;
    this.containerProgress = containerProgress;
    this.containerReviewCount = containerReviewCount;
    this.emptyFavorite = emptyFavorite;
    this.emptyTitle = emptyTitle;
    this.emptyUncertain = emptyUncertain;
    this.emptyUnknown = emptyUnknown;
    this.emptyWrong = emptyWrong;
    this.fieldContent = fieldContent;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.gameTimeAttackNewSeasonBanner = gameTimeAttackNewSeasonBanner;
    this.imgMoreInterval = imgMoreInterval;
    this.imgOthers = imgOthers;
    this.imgSwitch = imgSwitch;
    this.labelCongrats = labelCongrats;
    this.layoutSetting = layoutSetting;
    this.loadingProgressBar = loadingProgressBar;
    this.loopProgressbar = loopProgressbar;
    this.lottieCatch = lottieCatch;
    this.lottieCongrat01 = lottieCongrat01;
    this.lottieCongrat02 = lottieCongrat02;
    this.messageLayout = messageLayout;
    this.recyclerView = recyclerView;
    this.textComplete = textComplete;
    this.txtDate = txtDate;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtMoreInterval = txtMoreInterval;
    this.txtOthers = txtOthers;
    this.txtReviewCount = txtReviewCount;
    this.txtScreenReviewCount = txtScreenReviewCount;
    this.txtSessionCount = txtSessionCount;
    this.txtSwitch = txtSwitch;
    this.txtType = txtType;
  }

  /**
   * Uses the default component. With attachToRoot true the new views are added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the activity_review layout id and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityReviewBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_review, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A form with no parent: it delegates with the default component, and the overload below
    // passes a null parent and false, so the views come back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_review, null, false, component);
  }

  public static ActivityReviewBinding bind(@NonNull View view) {
    // For a view already inflated from activity_review, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the component, the view and the activity_review layout id to ViewDataBinding's bind,
    // then casts the result to this type.
    return (ActivityReviewBinding)bind(component, view, lib.lannovik.R.layout.activity_review);
  }
}
