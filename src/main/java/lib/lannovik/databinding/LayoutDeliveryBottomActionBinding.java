/*
 * Base data binding type for layout_delivery_bottom_action, exposing ten child views. These are
 * two LottieAnimationView animations, one ImageView, two TextViews and five plain Views. The
 * protected constructor stores each reference once a subclass has located them. Overloads without
 * a component pass DataBindingUtil's default one to deprecated overloads, which give the layout id
 * to ViewDataBinding. ViewDataBinding then inflates or binds and returns the binding for this
 * layout.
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

public abstract class LayoutDeliveryBottomActionBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View aiChatbotButton;

  /**
   * A Lottie animation view, so playback is controlled through its own methods rather than through
   * this binding.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView aiChatbotLottie;

  @NonNull
  public final android.view.View btnDone;

  /**
   * btnPlayGame is also a LottieAnimationView rather than a button widget, so click handling is
   * set on it as on any View.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView btnPlayGame;

  @NonNull
  public final android.widget.ImageView imageView13;

  /**
   * pulse, sliderThumb and tooltip are typed only as View; callers need a cast to use a more
   * specific widget type.
   */
  @NonNull
  public final android.view.View pulse;

  @NonNull
  public final android.view.View sliderThumb;

  @NonNull
  public final android.view.View tooltip;

  @NonNull
  public final android.widget.TextView txtBtnDone;

  @NonNull
  public final android.widget.TextView txtBtnNext;


  /**
   * Arguments follow the field order. Five parameters share the View type, so a subclass that
   * passes them in the wrong positions still compiles but wires the wrong views.
   */
  protected LayoutDeliveryBottomActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View aiChatbotButton,
      com.airbnb.lottie.LottieAnimationView aiChatbotLottie,
      android.view.View btnDone,
      com.airbnb.lottie.LottieAnimationView btnPlayGame,
      android.widget.ImageView imageView13,
      android.view.View pulse,
      android.view.View sliderThumb,
      android.view.View tooltip,
      android.widget.TextView txtBtnDone,
      android.widget.TextView txtBtnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiChatbotButton = aiChatbotButton;
    this.aiChatbotLottie = aiChatbotLottie;
    this.btnDone = btnDone;
    this.btnPlayGame = btnPlayGame;
    this.imageView13 = imageView13;
    this.pulse = pulse;
    this.sliderThumb = sliderThumb;
    this.tooltip = tooltip;
    this.txtBtnDone = txtBtnDone;
    this.txtBtnNext = txtBtnNext;
  }

  @NonNull
  public static LayoutDeliveryBottomActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; root gives layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutDeliveryBottomActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<LayoutDeliveryBottomActionBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_delivery_bottom_action, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeliveryBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeliveryBottomActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attachment, so layout parameters from a container are not applied.
    return ViewDataBinding.<LayoutDeliveryBottomActionBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_delivery_bottom_action, null, false, component);
  }

  public static LayoutDeliveryBottomActionBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeliveryBottomActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id names the binding to produce, and the cast narrows ViewDataBinding to this
    // type.
    return (LayoutDeliveryBottomActionBinding)bind(component, view, lib.lannovik.R.layout.layout_delivery_bottom_action);
  }
}
