/*
 * Declares typed view handles for the full-screen native ad layout, plus the static entry points
 * that create or attach its binding. Every inflate overload ends in inflateInternal with
 * R.layout.layout_adfit_native_full, and every bind overload ends in the base class bind with the
 * same layout id, so the concrete binding is picked from that layout. The overloads that take no
 * component fill it in from DataBindingUtil.getDefaultComponent(). The public final fields are set
 * once in the constructor and keep the views found at construction.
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
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import lib.page.core.R;

public abstract class LayoutAdfitNativeFullBinding extends ViewDataBinding {
  @NonNull
  public final TextView adClose;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final AdFitNativeAdView containerView;

  @NonNull
  public final AdFitMediaView mediaView;

  @NonNull
  public final ImageView profileIconView;

  @NonNull
  public final TextView profileNameTextView;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final TextView titleTextView;

  /**
   * The view parameters come in alphabetical field order, and a subclass must pass its mapped
   * views in that order. For example, adClose comes first and titleTextView last. _localFieldCount
   * is the number of observable fields the binding tracks.
   */
  protected LayoutAdfitNativeFullBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adClose, TextView bodyTextView, Button callToActionButton, AdFitNativeAdView containerView, AdFitMediaView mediaView, ImageView profileIconView, TextView profileNameTextView, ImageView progressCloseBtn, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.bodyTextView = bodyTextView;
    this.callToActionButton = callToActionButton;
    this.containerView = containerView;
    this.mediaView = mediaView;
    this.profileIconView = profileIconView;
    this.profileNameTextView = profileNameTextView;
    this.progressCloseBtn = progressCloseBtn;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static LayoutAdfitNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so that this overload and the deprecated one behave the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_adfit_native_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutAdfitNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAdfitNativeFullBinding>inflateInternal(inflater, R.layout.layout_adfit_native_full, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static LayoutAdfitNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_adfit_native_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutAdfitNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutAdfitNativeFullBinding>inflateInternal(inflater, R.layout.layout_adfit_native_full, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, supplying the default component in the
   * same way as the inflate overloads.
   */
  public static LayoutAdfitNativeFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutAdfitNativeFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching this class; the base bind does the lookup.
    return (LayoutAdfitNativeFullBinding)bind(component, view, R.layout.layout_adfit_native_full);
  }
}
