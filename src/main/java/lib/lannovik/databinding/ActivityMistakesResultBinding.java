/*
 * Exposes the views of the activity_mistakes_result layout as typed final fields and provides
 * static factories that build the binding. Inflate overloads finish in
 * ViewDataBinding.inflateInternal with this layout's resource id, and bind overloads wrap a tree
 * that was already inflated. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass supplies each view to the protected
 * constructor, which stores it unchanged. Besides plain views, the fields include an included ad
 * layout's binding, three Lottie animation views and a native ad view.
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

public abstract class ActivityMistakesResultBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included rectangle ad layout, not a view. Its own fields reach the
   * views inside that include.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutAdRectangleBinding adRectangle;

  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.widget.TextView comboText;

  /**
   * A LottieAnimationView, like owlImg and penguinImg; the caller controls when each animation
   * plays.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView confetti;

  @NonNull
  public final android.widget.TextView confusionText;

  @NonNull
  public final android.widget.TextView confusionTitle;

  /**
   * A FrameLayout container distinct from rootContainer, the layout's root.
   */
  @NonNull
  public final android.widget.FrameLayout content;

  @NonNull
  public final android.widget.TextView correctText;

  @NonNull
  public final android.widget.TextView examplesText;

  @NonNull
  public final android.widget.TextView examplesTitle;

  @NonNull
  public final android.widget.TextView explanationText;

  @NonNull
  public final android.widget.TextView explanationTitle;

  @NonNull
  public final android.widget.FrameLayout fieldBanner;

  @NonNull
  public final android.view.View nextBtn;

  @NonNull
  public final android.widget.FrameLayout nextBtnContainer;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView owlImg;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView penguinImg;

  @NonNull
  public final android.widget.TextView questionText;

  /**
   * A custom native ad view type from the page core library, exposed so callers can load an ad
   * into it directly.
   */
  @NonNull
  public final lib.page.core.ad.nativead.rect.NativeAdmobView rectNativeAdView;

  @NonNull
  public final android.widget.TextView resultText;

  /**
   * The top-level ConstraintLayout of this layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

  @NonNull
  public final android.widget.TextView similarText;

  @NonNull
  public final android.widget.TextView similarTitle;


  /**
   * Stores each argument in its matching field without checks, so a null passed in stays null;
   * _localFieldCount goes to the base class to size its observed-field tracking.
   */
  protected ActivityMistakesResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.lannovik.databinding.LayoutAdRectangleBinding adRectangle,
      android.view.View back,
      android.widget.TextView comboText,
      com.airbnb.lottie.LottieAnimationView confetti,
      android.widget.TextView confusionText,
      android.widget.TextView confusionTitle,
      android.widget.FrameLayout content,
      android.widget.TextView correctText,
      android.widget.TextView examplesText,
      android.widget.TextView examplesTitle,
      android.widget.TextView explanationText,
      android.widget.TextView explanationTitle,
      android.widget.FrameLayout fieldBanner,
      android.view.View nextBtn,
      android.widget.FrameLayout nextBtnContainer,
      com.airbnb.lottie.LottieAnimationView owlImg,
      com.airbnb.lottie.LottieAnimationView penguinImg,
      android.widget.TextView questionText,
      lib.page.core.ad.nativead.rect.NativeAdmobView rectNativeAdView,
      android.widget.TextView resultText,
      androidx.constraintlayout.widget.ConstraintLayout rootContainer,
      android.widget.TextView similarText,
      android.widget.TextView similarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adRectangle = adRectangle;
    this.back = back;
    this.comboText = comboText;
    this.confetti = confetti;
    this.confusionText = confusionText;
    this.confusionTitle = confusionTitle;
    this.content = content;
    this.correctText = correctText;
    this.examplesText = examplesText;
    this.examplesTitle = examplesTitle;
    this.explanationText = explanationText;
    this.explanationTitle = explanationTitle;
    this.fieldBanner = fieldBanner;
    this.nextBtn = nextBtn;
    this.nextBtnContainer = nextBtnContainer;
    this.owlImg = owlImg;
    this.penguinImg = penguinImg;
    this.questionText = questionText;
    this.rectNativeAdView = rectNativeAdView;
    this.resultText = resultText;
    this.rootContainer = rootContainer;
    this.similarText = similarText;
    this.similarTitle = similarTitle;
  }

  /**
   * Inflates with the default component. With attachToRoot false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityMistakesResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ActivityMistakesResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here: inflateInternal inflates activity_mistakes_result and returns
    // the binding created for that layout.
    return ViewDataBinding.<ActivityMistakesResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_mistakes_result, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the returned root must be added to a hierarchy by the caller.
   */
  @NonNull
  public static ActivityMistakesResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMistakesResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument inflate, with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityMistakesResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_mistakes_result, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating again.
   */
  public static ActivityMistakesResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMistakesResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the layout id. The cast is valid only for views
    // inflated from activity_mistakes_result.
    return (ActivityMistakesResultBinding)bind(component, view, lib.lannovik.R.layout.activity_mistakes_result);
  }
}
