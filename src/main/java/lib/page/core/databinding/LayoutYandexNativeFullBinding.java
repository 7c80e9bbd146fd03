/*
 * Declares the binding type for layout_yandex_native_full and exposes fourteen of its views as
 * public final fields. Among them are a NativeAdView container, a MediaView, a Button and several
 * TextViews and ImageViews. LayoutYandexNativeFullBindingImpl finds each view by id and passes
 * them to the protected constructor, which only stores them. The static inflate and bind factories
 * fill in the default component and reach the library through deprecated overloads carrying
 * R.layout.layout_yandex_native_full.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import lib.page.core.R;

public abstract class LayoutYandexNativeFullBinding extends ViewDataBinding {
  /**
   * Typed as a TextView here, unlike the ImageView close fields in LayoutYandexMrecFullBinding; it
   * comes from id ad_close at slot 13.
   */
  @NonNull
  public final TextView adClose;

  /**
   * The Button with id cta, found at slot 11.
   */
  @NonNull
  public final Button cta;

  /**
   * Taken from id icon at slot 2.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Taken from id img_fav at slot 3.
   */
  @NonNull
  public final ImageView imgFav;

  /**
   * Taken from id img_feedback at slot 12.
   */
  @NonNull
  public final ImageView imgFeedback;

  /**
   * The Yandex MediaView with id media_view, at slot 7.
   */
  @NonNull
  public final MediaView mediaView;

  /**
   * Taken from id progress_close_btn at slot 14, the highest slot.
   */
  @NonNull
  public final ImageView progressCloseBtn;

  /**
   * Taken from id text_body at slot 8.
   */
  @NonNull
  public final TextView textBody;

  /**
   * Taken from id text_domain at slot 5.
   */
  @NonNull
  public final TextView textDomain;

  /**
   * Taken from id text_price at slot 9.
   */
  @NonNull
  public final TextView textPrice;

  /**
   * Taken from id text_sponsored at slot 6.
   */
  @NonNull
  public final TextView textSponsored;

  /**
   * Taken from id text_title at slot 4.
   */
  @NonNull
  public final TextView textTitle;

  /**
   * Taken from id text_warning at slot 10.
   */
  @NonNull
  public final TextView textWarning;

  /**
   * The NativeAdView with id view_nativead, at slot 1.
   */
  @NonNull
  public final NativeAdView viewNativead;

  /**
   * Parameters follow field names alphabetically, not slot order. For example, cta comes second
   * but is read from slot 11. A subclass must match this order exactly, because several parameters
   * share a type and a swap would still compile.
   */
  protected LayoutYandexNativeFullBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adClose, Button cta, ImageView icon, ImageView imgFav, ImageView imgFeedback, MediaView mediaView, ImageView progressCloseBtn, TextView textBody, TextView textDomain, TextView textPrice, TextView textSponsored, TextView textTitle, TextView textWarning, NativeAdView viewNativead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.cta = cta;
    this.icon = icon;
    this.imgFav = imgFav;
    this.imgFeedback = imgFeedback;
    this.mediaView = mediaView;
    this.progressCloseBtn = progressCloseBtn;
    this.textBody = textBody;
    this.textDomain = textDomain;
    this.textPrice = textPrice;
    this.textSponsored = textSponsored;
    this.textTitle = textTitle;
    this.textWarning = textWarning;
    this.viewNativead = viewNativead;
  }

  @NonNull
  public static LayoutYandexNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true, the tree is added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_yandex_native_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutYandexNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this binding type directly.
    return ViewDataBinding.<LayoutYandexNativeFullBinding>inflateInternal(inflater, R.layout.layout_yandex_native_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutYandexNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is detached and gets no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_yandex_native_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutYandexNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutYandexNativeFullBinding>inflateInternal(inflater, R.layout.layout_yandex_native_full, null, false, component);
  }

  public static LayoutYandexNativeFullBinding bind(@NonNull View view) {
    // view must be the root of an inflated layout_yandex_native_full, because the result is cast
    // below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutYandexNativeFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the layout id resolves to an unrelated binding class.
    return (LayoutYandexNativeFullBinding)bind(component, view, R.layout.layout_yandex_native_full);
  }
}
