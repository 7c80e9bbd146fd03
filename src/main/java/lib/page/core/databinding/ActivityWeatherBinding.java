/*
 * Exposes the weather screen's views as typed fields, and gives the static factories that create
 * or attach them. Two of the fields are nested bindings for included layouts rather than plain
 * views. Each inflate overload ends in ViewDataBinding.inflateInternal with the activity_weather
 * layout id, and the bind overloads go through ViewDataBinding.bind. Overloads lacking a component
 * use DataBindingUtil.getDefaultComponent(). ActivityWeatherBindingImpl resolves the views and
 * calls the protected constructor, so its argument order must match the parameters here.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import lib.lannovik.databinding.LayoutRestrictBannerBinding;
import lib.page.core.R;

public abstract class ActivityWeatherBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout, so its own fields reach the views inside that layout.
   */
  @NonNull
  public final ContainerBannerBinding adView;

  @NonNull
  public final TextView areaName;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final TextView btnPermissionCheck;

  @NonNull
  public final TextView btnPrayCheck;

  @NonNull
  public final TextView btnPraySkip;

  @NonNull
  public final ImageView btnWeatherDelivery;

  @NonNull
  public final ImageView btnWeatherRefresh;

  @NonNull
  public final ConstraintLayout fieldContent;

  /**
   * Also an included layout. Its binding class lives in another package, which defines its fields.
   */
  @NonNull
  public final LayoutRestrictBannerBinding fieldRestrictMode;

  /**
   * Set from slot 0, so it is the same view the superclass holds as the root.
   */
  @NonNull
  public final ConstraintLayout fieldRoot;

  @NonNull
  public final TextView locationGuide1;

  @NonNull
  public final ImageView locationGuidePointer;

  /**
   * An animation view, not a plain ImageView, so code that drives it needs that type.
   */
  @NonNull
  public final LottieAnimationView refreshAnimation;

  @NonNull
  public final ConstraintLayout refreshGuideLayout;

  @NonNull
  public final TextView settingGuide1;

  @NonNull
  public final ImageView settingGuidePointer;

  @NonNull
  public final TextView textWeatherDelivery;

  /**
   * Parameters run in alphabetical order of field name. Several share a type, so a swapped
   * argument would still compile but bind the wrong view.
   */
  protected ActivityWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount, ContainerBannerBinding adView, TextView areaName, View bottomGradient, TextView btnPermissionCheck, TextView btnPrayCheck, TextView btnPraySkip, ImageView btnWeatherDelivery, ImageView btnWeatherRefresh, ConstraintLayout fieldContent, LayoutRestrictBannerBinding fieldRestrictMode, ConstraintLayout fieldRoot, TextView locationGuide1, ImageView locationGuidePointer, LottieAnimationView refreshAnimation, ConstraintLayout refreshGuideLayout, TextView settingGuide1, ImageView settingGuidePointer, TextView textWeatherDelivery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.areaName = areaName;
    this.bottomGradient = bottomGradient;
    this.btnPermissionCheck = btnPermissionCheck;
    this.btnPrayCheck = btnPrayCheck;
    this.btnPraySkip = btnPraySkip;
    this.btnWeatherDelivery = btnWeatherDelivery;
    this.btnWeatherRefresh = btnWeatherRefresh;
    this.fieldContent = fieldContent;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.locationGuide1 = locationGuide1;
    this.locationGuidePointer = locationGuidePointer;
    this.refreshAnimation = refreshAnimation;
    this.refreshGuideLayout = refreshGuideLayout;
    this.settingGuide1 = settingGuide1;
    this.settingGuidePointer = settingGuidePointer;
    this.textWeatherDelivery = textWeatherDelivery;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_weather, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The concrete binding is chosen from the layout id and cast to this abstract type. Without
    // attachToRoot the caller must add the returned root itself.
    return ViewDataBinding.<ActivityWeatherBinding>inflateInternal(inflater, R.layout.activity_weather, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_weather, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, no parent layout params are applied to the root.
    return ViewDataBinding.<ActivityWeatherBinding>inflateInternal(inflater, R.layout.activity_weather, null, false, component);
  }

  public static ActivityWeatherBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_weather.
    return (ActivityWeatherBinding)bind(component, view, R.layout.activity_weather);
  }
}
