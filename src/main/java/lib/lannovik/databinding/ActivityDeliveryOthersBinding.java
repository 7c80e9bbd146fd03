/*
 * Holds the views of the activity_delivery_others layout for data binding. Views with ids are
 * exposed as public final fields, and five nested layouts are exposed as their own binding
 * objects. The constructor sets all fields once from the arguments the concrete subclass supplies.
 * The static inflate overloads inflate the layout through ViewDataBinding.inflateInternal, while
 * the bind overloads wrap a tree that is already inflated. Overloads without a component argument
 * use DataBindingUtil's default component.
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

public abstract class ActivityDeliveryOthersBinding extends ViewDataBinding {
  /**
   * This is a binding from the lib.page.core.databinding package, not a View; its views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final android.view.View btnNext;

  @NonNull
  public final android.view.View btnPrev;

  @NonNull
  public final android.view.View btnSetting;

  @NonNull
  public final android.view.View btnTalkType;

  /**
   * This is a nested binding rather than a View. Like the other binding-typed fields, its root
   * view is reached through its getRoot.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom;

  @NonNull
  public final android.widget.FrameLayout containerFragment;

  @NonNull
  public final android.widget.FrameLayout containerUnit;

  @NonNull
  public final android.widget.FrameLayout containerUnit2;

  @NonNull
  public final android.widget.FrameLayout fieldContent;

  @NonNull
  public final lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner;

  @NonNull
  public final android.widget.ImageView iconDifficultyEasy;

  @NonNull
  public final android.widget.ImageView iconDifficultyHard;

  @NonNull
  public final android.widget.ImageView iconDifficultyNormal;

  @NonNull
  public final android.widget.ImageView imgTalkType;

  @NonNull
  public final lib.lannovik.databinding.BubbleTodayCountBinding layoutBubbleToday;

  @NonNull
  public final android.widget.FrameLayout layoutButtonDifficulty;

  @NonNull
  public final android.widget.FrameLayout layoutLottieTalk;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieBg;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieScroll;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieTalk;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieView;

  @NonNull
  public final android.widget.FrameLayout messageLayout;

  @NonNull
  public final android.widget.TextView txtCategoryTitle;

  @NonNull
  public final android.widget.TextView txtDeliveryTime;

  @NonNull
  public final android.widget.TextView txtUnitCount;

  @NonNull
  public final android.widget.TextView txtUnitIndex;

  @NonNull
  public final android.widget.TextView txtUnitTitle;


  /**
   * _localFieldCount sets how many observable slots the base class tracks. The remaining arguments
   * are stored in the order received, so callers must pass views in exactly this sequence to avoid
   * crossing same-typed fields.
   */
  protected ActivityDeliveryOthersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      android.view.View btnNext,
      android.view.View btnPrev,
      android.view.View btnSetting,
      android.view.View btnTalkType,
      lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom,
      android.widget.FrameLayout containerFragment,
      android.widget.FrameLayout containerUnit,
      android.widget.FrameLayout containerUnit2,
      android.widget.FrameLayout fieldContent,
      lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner,
      android.widget.ImageView iconDifficultyEasy,
      android.widget.ImageView iconDifficultyHard,
      android.widget.ImageView iconDifficultyNormal,
      android.widget.ImageView imgTalkType,
      lib.lannovik.databinding.BubbleTodayCountBinding layoutBubbleToday,
      android.widget.FrameLayout layoutButtonDifficulty,
      android.widget.FrameLayout layoutLottieTalk,
      com.airbnb.lottie.LottieAnimationView lottieBg,
      com.airbnb.lottie.LottieAnimationView lottieScroll,
      com.airbnb.lottie.LottieAnimationView lottieTalk,
      com.airbnb.lottie.LottieAnimationView lottieView,
      android.widget.FrameLayout messageLayout,
      android.widget.TextView txtCategoryTitle,
      android.widget.TextView txtDeliveryTime,
      android.widget.TextView txtUnitCount,
      android.widget.TextView txtUnitIndex,
      android.widget.TextView txtUnitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnSetting = btnSetting;
    this.btnTalkType = btnTalkType;
    this.containerBottom = containerBottom;
    this.containerFragment = containerFragment;
    this.containerUnit = containerUnit;
    this.containerUnit2 = containerUnit2;
    this.fieldContent = fieldContent;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.gameTimeAttackNewSeasonBanner = gameTimeAttackNewSeasonBanner;
    this.iconDifficultyEasy = iconDifficultyEasy;
    this.iconDifficultyHard = iconDifficultyHard;
    this.iconDifficultyNormal = iconDifficultyNormal;
    this.imgTalkType = imgTalkType;
    this.layoutBubbleToday = layoutBubbleToday;
    this.layoutButtonDifficulty = layoutButtonDifficulty;
    this.layoutLottieTalk = layoutLottieTalk;
    this.lottieBg = lottieBg;
    this.lottieScroll = lottieScroll;
    this.lottieTalk = lottieTalk;
    this.lottieView = lottieView;
    this.messageLayout = messageLayout;
    this.txtCategoryTitle = txtCategoryTitle;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtUnitCount = txtUnitCount;
    this.txtUnitIndex = txtUnitIndex;
    this.txtUnitTitle = txtUnitTitle;
  }

  @NonNull
  public static ActivityDeliveryOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityDeliveryOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_delivery_others into root and builds the binding for it, adding the tree
    // to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityDeliveryOthersBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_delivery_others, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeliveryOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing no parent and false, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeliveryOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and false, the tree comes back detached from any parent.
    return ViewDataBinding.<ActivityDeliveryOthersBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_delivery_others, null, false, component);
  }

  public static ActivityDeliveryOthersBinding bind(@NonNull View view) {
    // Use this for a view already inflated from activity_delivery_others, for example one set
    // through setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeliveryOthersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base bind returns for this layout id.
    return (ActivityDeliveryOthersBinding)bind(component, view, lib.lannovik.R.layout.activity_delivery_others);
  }
}
