/*
 * Declares the binding type for layout_yandex_mrec_full and exposes its BannerAdView and two
 * ImageViews as public final fields. LayoutYandexMrecFullBindingImpl finds the three views by id
 * and hands them to the protected constructor. The static inflate and bind factories add the
 * default component when none is given, then call the library through a deprecated overload that
 * carries R.layout.layout_yandex_mrec_full.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.yandex.mobile.ads.banner.BannerAdView;
import lib.page.core.R;

public abstract class LayoutYandexMrecFullBinding extends ViewDataBinding {
  /**
   * The Yandex Mobile Ads banner view found by id banner_view, slot 1 in the Impl's mapping.
   */
  @NonNull
  public final BannerAdView bannerView;

  /**
   * Here adClose is an ImageView, taken from id ad_close at slot 2.
   */
  @NonNull
  public final ImageView adClose;

  /**
   * Taken from id progress_close_btn at slot 3.
   */
  @NonNull
  public final ImageView progressCloseBtn;

  /**
   * Parameter order is bannerView, adClose, progressCloseBtn, which is also slot order 1, 2, 3 in
   * the Impl.
   */
  protected LayoutYandexMrecFullBinding(Object _bindingComponent, View _root, int _localFieldCount, BannerAdView bannerView, ImageView adClose, ImageView progressCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.adClose = adClose;
    this.progressCloseBtn = progressCloseBtn;
  }

  @NonNull
  public static LayoutYandexMrecFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_yandex_mrec_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutYandexMrecFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type without a cast.
    return ViewDataBinding.<LayoutYandexMrecFullBinding>inflateInternal(inflater, R.layout.layout_yandex_mrec_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutYandexMrecFullBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated tree gets a null parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_yandex_mrec_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutYandexMrecFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutYandexMrecFullBinding>inflateInternal(inflater, R.layout.layout_yandex_mrec_full, null, false, component);
  }

  public static LayoutYandexMrecFullBinding bind(@NonNull View view) {
    // view must be the root of an inflated layout_yandex_mrec_full, because the result is cast
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutYandexMrecFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the layout id resolves to an unrelated binding class.
    return (LayoutYandexMrecFullBinding)bind(component, view, R.layout.layout_yandex_mrec_full);
  }
}
