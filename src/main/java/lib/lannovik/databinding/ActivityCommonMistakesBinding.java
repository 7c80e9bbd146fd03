/*
 * Holds the views of the activity_common_mistakes layout for data binding. Each view with an id is
 * a public final field, and the included clear-result layout is exposed as its own binding object,
 * clearContent. The constructor sets every field once and nothing reassigns them. The static
 * inflate and bind factories all delegate to ViewDataBinding, which inflates or looks up the
 * layout and returns the concrete implementation for it. The overloads without a component
 * argument pass DataBindingUtil's default component.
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

public abstract class ActivityCommonMistakesBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.widget.ImageView background;

  /**
   * This is the binding of the nested clear-result layout, not a View; its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutCommonMistakesClearResultBinding clearContent;

  @NonNull
  public final android.widget.FrameLayout contentContainer;

  @NonNull
  public final android.widget.FrameLayout fieldBanner;

  /**
   * This is the layout's root view, because the implementation passes mapped slot 0 here.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final lib.lannovik.games.commonmistakes.CommonMistakesHintView hint;

  @NonNull
  public final android.view.View menuBtn;

  @NonNull
  public final lib.lannovik.games.commonmistakes.EmbossButtonTextView option1;

  @NonNull
  public final lib.lannovik.games.commonmistakes.EmbossButtonTextView option2;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView owl;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView penguin;

  @NonNull
  public final android.view.View problemContent;

  @NonNull
  public final android.widget.TextView question;

  @NonNull
  public final android.widget.TextView subject;

  @NonNull
  public final android.view.View tutorialBulb;

  @NonNull
  public final android.widget.TextView tutorialText;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView tutorialWhiteHand1;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView tutorialWhiteHand2;


  /**
   * _localFieldCount tells the base class how many observable slots to track. The remaining
   * arguments are stored exactly as passed, so callers must keep this parameter order. Note that
   * background comes last here even though its field is declared second.
   */
  protected ActivityCommonMistakesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View back,
      lib.lannovik.databinding.LayoutCommonMistakesClearResultBinding clearContent,
      android.widget.FrameLayout contentContainer,
      android.widget.FrameLayout fieldBanner,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.games.commonmistakes.CommonMistakesHintView hint,
      android.view.View menuBtn,
      lib.lannovik.games.commonmistakes.EmbossButtonTextView option1,
      lib.lannovik.games.commonmistakes.EmbossButtonTextView option2,
      com.airbnb.lottie.LottieAnimationView owl,
      com.airbnb.lottie.LottieAnimationView penguin,
      android.view.View problemContent,
      android.widget.TextView question,
      android.widget.TextView subject,
      android.view.View tutorialBulb,
      android.widget.TextView tutorialText,
      com.airbnb.lottie.LottieAnimationView tutorialWhiteHand1,
      com.airbnb.lottie.LottieAnimationView tutorialWhiteHand2,
      android.widget.ImageView background) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.clearContent = clearContent;
    this.contentContainer = contentContainer;
    this.fieldBanner = fieldBanner;
    this.fieldRoot = fieldRoot;
    this.hint = hint;
    this.menuBtn = menuBtn;
    this.option1 = option1;
    this.option2 = option2;
    this.owl = owl;
    this.penguin = penguin;
    this.problemContent = problemContent;
    this.question = question;
    this.subject = subject;
    this.tutorialBulb = tutorialBulb;
    this.tutorialText = tutorialText;
    this.tutorialWhiteHand1 = tutorialWhiteHand1;
    this.tutorialWhiteHand2 = tutorialWhiteHand2;
    this.background = background;
  }

  @NonNull
  public static ActivityCommonMistakesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This uses the process-wide default component kept by DataBindingUtil, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityCommonMistakesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, adds it to root only when attachToRoot is true, and
    // turns the result into the binding. The type argument fixes the returned binding class for
    // this layout id.
    return ViewDataBinding.<ActivityCommonMistakesBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_common_mistakes, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonMistakesBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonMistakesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the tree comes back detached, and the root's layout params are
    // not resolved against any container.
    return ViewDataBinding.<ActivityCommonMistakesBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_common_mistakes, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityCommonMistakesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonMistakesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type for this
    // layout id.
    return (ActivityCommonMistakesBinding)bind(component, view, lib.lannovik.R.layout.activity_common_mistakes);
  }
}
