/*
 * Holds typed references to eleven views of the fragment_delivery_talk layout, among them a
 * DeliveryOrderingView, a NestedScrollView and a LinearLayout, and provides the static inflate and
 * bind entry points that produce the binding. Every entry point ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_delivery_talk.
 * The overloads that take no component use DataBindingUtil's default. The public final fields are
 * set only in the protected constructor.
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

public abstract class FragmentDeliveryTalkBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnFunDownload;

  @NonNull
  public final android.view.View btnFunShare;

  @NonNull
  public final android.view.View btnHint;

  /**
   * Typed as DeliveryOrderingView, so callers can use that class's own methods without a cast. The
   * view with this id in the layout must be of that class.
   */
  @NonNull
  public final lib.lannovik.delivery.others.DeliveryOrderingView containerQuizExample;

  @NonNull
  public final android.widget.ImageView imgAppIcon;

  @NonNull
  public final android.widget.ImageView imageLogo;

  @NonNull
  public final android.view.View lineShare;

  @NonNull
  public final android.widget.FrameLayout layoutFunMain;

  /**
   * Here layoutFunScroll is a NestedScrollView, while the field of the same name in
   * FragmentDeliverySoundBinding is a FrameLayout. Code shared between the two bindings cannot
   * assume one type.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView layoutFunScroll;

  @NonNull
  public final android.widget.LinearLayout layoutMain;

  @NonNull
  public final android.widget.TextView textShare;


  /**
   * imgAppIcon, imageLogo and lineShare come after textShare, which is not the order the fields
   * are declared in. The subclass must pass its views in exactly this order.
   */
  protected FragmentDeliveryTalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnFunDownload,
      android.view.View btnFunShare,
      android.view.View btnHint,
      lib.lannovik.delivery.others.DeliveryOrderingView containerQuizExample,
      android.widget.FrameLayout layoutFunMain,
      androidx.core.widget.NestedScrollView layoutFunScroll,
      android.widget.LinearLayout layoutMain,
      android.widget.TextView textShare, android.widget.ImageView imgAppIcon, android.widget.ImageView imageLogo,
      android.view.View lineShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFunDownload = btnFunDownload;
    this.btnFunShare = btnFunShare;
    this.btnHint = btnHint;
    this.containerQuizExample = containerQuizExample;
    this.layoutFunMain = layoutFunMain;
    this.layoutFunScroll = layoutFunScroll;
    this.layoutMain = layoutMain;
    this.textShare = textShare;
    this.imgAppIcon = imgAppIcon;
    this.imageLogo = imageLogo;
    this.lineShare = lineShare;
  }

  /**
   * Adds DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentDeliveryTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentDeliveryTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_delivery_talk and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentDeliveryTalkBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_talk, root, attachToRoot, component);
  }

  /**
   * Uses the default component, with no parent and no attaching.
   */
  @NonNull
  public static FragmentDeliveryTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliveryTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the new view is returned detached.
    return ViewDataBinding.<FragmentDeliveryTalkBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_talk, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentDeliveryTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeliveryTalkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the result is cast to this type.
    return (FragmentDeliveryTalkBinding)bind(component, view, lib.lannovik.R.layout.fragment_delivery_talk);
  }
}
