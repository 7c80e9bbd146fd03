/*
 * Exposes the views of the activity_matching_game layout as typed final fields and provides static
 * factories that build the binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id. Every bind overload wraps a view tree that was already inflated.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * ActivityMatchingGameBindingImpl finds each view in the tree and hands it to the protected
 * constructor, which only stores it.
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

public abstract class ActivityMatchingGameBinding extends ViewDataBinding {
  /**
   * Holds the binding object of an included banner layout rather than a raw view.
   * ActivityMatchingGameBindingImpl leaves it null when no view with id ad_view is found, despite
   * the annotation.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final android.view.View btnHint;

  @NonNull
  public final android.widget.ImageView btnResponseSound;

  @NonNull
  public final android.view.View btnSetting;

  @NonNull
  public final android.view.View btnSwitch;

  @NonNull
  public final android.widget.CheckBox checkMatchGame;

  /**
   * Holds the binding of the included bottom-action layout. ActivityMatchingGameBindingImpl
   * registers it as a contained binding, so it is invalidated and executed together with this one.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom;

  @NonNull
  public final android.widget.FrameLayout fieldContent;

  @NonNull
  public final lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode;

  /**
   * The layout's root view, filled from binding slot 0 by ActivityMatchingGameBindingImpl.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner;

  @NonNull
  public final android.widget.FrameLayout layoutHintDialog;

  @NonNull
  public final android.widget.LinearLayout layoutMainProblem;

  @NonNull
  public final android.widget.TextView textDelivery;

  @NonNull
  public final android.widget.TextView txtDeliveryTime;

  @NonNull
  public final android.widget.TextView txtScreenReviewCount;


  /**
   * _localFieldCount tells the base class how many observable fields it tracks. The remaining
   * arguments are stored one to one without checks, so a null argument stays null in its field.
   */
  protected ActivityMatchingGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      android.view.View btnHint,
      android.widget.ImageView btnResponseSound,
      android.view.View btnSetting,
      android.view.View btnSwitch,
      android.widget.CheckBox checkMatchGame,
      lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom,
      android.widget.FrameLayout fieldContent,
      lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner,
      android.widget.FrameLayout layoutHintDialog,
      android.widget.LinearLayout layoutMainProblem,
      android.widget.TextView textDelivery,
      android.widget.TextView txtDeliveryTime,
      android.widget.TextView txtScreenReviewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnHint = btnHint;
    this.btnResponseSound = btnResponseSound;
    this.btnSetting = btnSetting;
    this.btnSwitch = btnSwitch;
    this.checkMatchGame = checkMatchGame;
    this.containerBottom = containerBottom;
    this.fieldContent = fieldContent;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.gameTimeAttackNewSeasonBanner = gameTimeAttackNewSeasonBanner;
    this.layoutHintDialog = layoutHintDialog;
    this.layoutMainProblem = layoutMainProblem;
    this.textDelivery = textDelivery;
    this.txtDeliveryTime = txtDeliveryTime;
    this.txtScreenReviewCount = txtScreenReviewCount;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, the parent only supplies
   * layout parameters and the caller adds the root view itself.
   */
  @NonNull
  public static ActivityMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here: inflateInternal inflates activity_matching_game under the given
    // parent and returns the binding created for that layout.
    return ViewDataBinding.<ActivityMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_matching_game, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attach, so the returned root view is not yet part of any hierarchy.
   */
  @NonNull
  public static ActivityMatchingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_matching_game, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new tree.
   */
  public static ActivityMatchingGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatchingGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the given layout id. The cast assumes the view really
    // came from activity_matching_game.
    return (ActivityMatchingGameBinding)bind(component, view, lib.lannovik.R.layout.activity_matching_game);
  }
}
