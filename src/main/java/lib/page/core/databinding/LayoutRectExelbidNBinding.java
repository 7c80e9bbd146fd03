/*
 * Typed view holder for layout_rect_exelbid_n, exposing fourteen views. Seven adfit-prefixed
 * fields include an AdFitNativeAdView, an AdFitMediaView and a FrameLayout. The seven others
 * include a LinearLayout, three ImageViews and a Button. The protected constructor stores each
 * once. The static inflate and bind overloads only add DataBindingUtil's default component or a
 * null parent before calling ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout's id. LayoutRectExelbidNBindingImpl locates the views.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import lib.page.core.R;

public abstract class LayoutRectExelbidNBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adNotificationView;

  @NonNull
  public final Button adfitButton;

  @NonNull
  public final AdFitNativeAdView adfitContainerView;

  @NonNull
  public final TextView adfitDesc;

  @NonNull
  public final ImageView adfitIcon;

  @NonNull
  public final FrameLayout adfitLayout;

  @NonNull
  public final AdFitMediaView adfitMainImage;

  @NonNull
  public final TextView adfitTitle;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout exelbidItemView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView title;

  /**
   * Fourteen view arguments in alphabetical field order, which is neither layout nor slot order,
   * so swapping two same-typed arguments, such as button and adfitButton, would still compile but
   * link the wrong views.
   */
  protected LayoutRectExelbidNBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adNotificationView, Button adfitButton, AdFitNativeAdView adfitContainerView, TextView adfitDesc, ImageView adfitIcon, FrameLayout adfitLayout, AdFitMediaView adfitMainImage, TextView adfitTitle, Button button, TextView desc, LinearLayout exelbidItemView, ImageView imageView, ImageView mainImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adNotificationView = adNotificationView;
    this.adfitButton = adfitButton;
    this.adfitContainerView = adfitContainerView;
    this.adfitDesc = adfitDesc;
    this.adfitIcon = adfitIcon;
    this.adfitLayout = adfitLayout;
    this.adfitMainImage = adfitMainImage;
    this.adfitTitle = adfitTitle;
    this.button = button;
    this.desc = desc;
    this.exelbidItemView = exelbidItemView;
    this.imageView = imageView;
    this.mainImage = mainImage;
    this.title = title;
  }

  @NonNull
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component, null unless set through DataBindingUtil, and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_exelbid_n, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the runtime-built
    // binding typed by the explicit type argument.
    return ViewDataBinding.<LayoutRectExelbidNBinding>inflateInternal(inflater, R.layout.layout_rect_exelbid_n, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_exelbid_n, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutRectExelbidNBinding>inflateInternal(inflater, R.layout.layout_rect_exelbid_n, null, false, component);
  }

  public static LayoutRectExelbidNBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutRectExelbidNBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-type result; the layout id picks the binding the runtime builds.
    return (LayoutRectExelbidNBinding)bind(component, view, R.layout.layout_rect_exelbid_n);
  }
}
