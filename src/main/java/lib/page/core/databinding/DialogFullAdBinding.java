/*
 * Abstract data-binding base for the full ad dialog layout. It exposes thirteen of that layout's
 * views as public final fields: containers, a blur view, two Lottie animation views, a progress
 * bar, images and text views. The constructor stores them in one step from arguments the concrete
 * subclass pulls out of the inflated tree. Static inflate and bind overloads supply the default
 * component where none is given and delegate to ViewDataBinding's inflateInternal or bind with the
 * dialog_full_ad layout id.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import lib.page.core.R;

public abstract class DialogFullAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  /**
   * Written with its full class name because the type is not imported.
   */
  @NonNull
  public final com.github.mmin18.widget.RealtimeBlurView fieldBlur;

  @NonNull
  public final FrameLayout fieldClose;

  @NonNull
  public final LinearLayout fieldMyMemo;

  @NonNull
  public final ImageView loadingField;

  /**
   * One of two Lottie views, distinct from lotteLoadingField; each is a separate view of the
   * layout.
   */
  @NonNull
  public final LottieAnimationView lotteAniField;

  @NonNull
  public final LottieAnimationView lotteLoadingField;

  @NonNull
  public final ProgressBar progressClose;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final TextView progressTime;

  @NonNull
  public final TextView textField;

  /**
   * Ends a pair of text views, the other being txtDebugAction2.
   */
  @NonNull
  public final TextView txtDebugAction;

  @NonNull
  public final TextView txtDebugAction2;

  protected DialogFullAdBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, com.github.mmin18.widget.RealtimeBlurView fieldBlur, FrameLayout fieldClose, LinearLayout fieldMyMemo, ImageView loadingField, LottieAnimationView lotteAniField, LottieAnimationView lotteLoadingField, ProgressBar progressClose, ImageView progressCloseBtn, TextView progressTime, TextView textField, TextView txtDebugAction, TextView txtDebugAction2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.fieldBlur = fieldBlur;
    this.fieldClose = fieldClose;
    this.fieldMyMemo = fieldMyMemo;
    this.loadingField = loadingField;
    this.lotteAniField = lotteAniField;
    this.lotteLoadingField = lotteLoadingField;
    this.progressClose = progressClose;
    this.progressCloseBtn = progressCloseBtn;
    this.progressTime = progressTime;
    this.textField = textField;
    this.txtDebugAction = txtDebugAction;
    this.txtDebugAction2 = txtDebugAction2;
  }

  @NonNull
  public static DialogFullAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the global default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_full_ad, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogFullAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_full_ad into root, attaching it only when attachToRoot is
    // true, and returns the binding with all thirteen fields set.
    return ViewDataBinding.<DialogFullAdBinding>inflateInternal(inflater, R.layout.dialog_full_ad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFullAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_full_ad, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogFullAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated detached; the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<DialogFullAdBinding>inflateInternal(inflater, R.layout.dialog_full_ad, null, false, component);
  }

  public static DialogFullAdBinding bind(@NonNull View view) {
    // Forwards view with the global default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogFullAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding registered for this layout id; the cast narrows it to this
    // type.
    return (DialogFullAdBinding)bind(component, view, R.layout.dialog_full_ad);
  }
}
