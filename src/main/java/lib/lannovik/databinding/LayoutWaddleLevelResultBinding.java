/*
 * Declares twenty-one view fields and two nullable String variables, currLevelButtonText and
 * nextLevelButtonText, for the layout_waddle_level_result layout, plus the static inflate and bind
 * calls that build it. The views include five ConstraintLayouts, two LinearLayouts, two
 * SolidButtons, seven TextViews, two ImageViews and three Lottie animation views. Storing the two
 * strings and pushing them into the views is left to a subclass through the abstract setters. The
 * getters return whatever was last stored, or null before any set.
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

public abstract class LayoutWaddleLevelResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;

  @NonNull
  public final android.widget.LinearLayout buttonContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout confetti;

  @NonNull
  public final lib.lannovik.games.SolidButton currentLevel;

  @NonNull
  public final android.widget.TextView levelClearCorrectCount;

  @NonNull
  public final android.widget.TextView levelClearPlayTime;

  @NonNull
  public final android.widget.TextView levelClearTitle;

  @NonNull
  public final android.widget.LinearLayout linearLayout14;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView2;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView3;

  @NonNull
  public final android.widget.ImageView menuBtn;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout middleContainer;

  @NonNull
  public final lib.lannovik.games.SolidButton nextLevel;

  @NonNull
  public final android.widget.TextView playTime;

  /**
   * A field named root, separate from the inherited getRoot() method; code that reads binding.root
   * gets this ConstraintLayout field, not necessarily the top view that getRoot() returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final android.widget.TextView selectLevel;

  @NonNull
  public final android.widget.TextView textView12;

  @NonNull
  public final android.widget.TextView textView22;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topContainer;

  /**
   * String variables read back by getCurrLevelButtonText and getNextLevelButtonText; they stay
   * null until a subclass setter stores a value.
   */
  @Bindable
  protected java.lang.String mCurrLevelButtonText;

  @Bindable
  protected java.lang.String mNextLevelButtonText;


  /**
   * Twenty-one views arrive by position, and their order must match both the field assignments
   * below and the order the subclass passes them. Five of them are ConstraintLayouts and seven are
   * TextViews, so a swap would compile without error and bind the wrong view.
   */
  protected LayoutWaddleLevelResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView back,
      androidx.constraintlayout.widget.ConstraintLayout bottomContainer,
      android.widget.LinearLayout buttonContainer,
      androidx.constraintlayout.widget.ConstraintLayout confetti,
      lib.lannovik.games.SolidButton currentLevel,
      android.widget.TextView levelClearCorrectCount,
      android.widget.TextView levelClearPlayTime,
      android.widget.TextView levelClearTitle,
      android.widget.LinearLayout linearLayout14,
      com.airbnb.lottie.LottieAnimationView lottieAnimationView,
      com.airbnb.lottie.LottieAnimationView lottieAnimationView2,
      com.airbnb.lottie.LottieAnimationView lottieAnimationView3,
      android.widget.ImageView menuBtn,
      androidx.constraintlayout.widget.ConstraintLayout middleContainer,
      lib.lannovik.games.SolidButton nextLevel,
      android.widget.TextView playTime,
      androidx.constraintlayout.widget.ConstraintLayout root,
      android.widget.TextView selectLevel,
      android.widget.TextView textView12,
      android.widget.TextView textView22,
      androidx.constraintlayout.widget.ConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.buttonContainer = buttonContainer;
    this.confetti = confetti;
    this.currentLevel = currentLevel;
    this.levelClearCorrectCount = levelClearCorrectCount;
    this.levelClearPlayTime = levelClearPlayTime;
    this.levelClearTitle = levelClearTitle;
    this.linearLayout14 = linearLayout14;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.lottieAnimationView3 = lottieAnimationView3;
    this.menuBtn = menuBtn;
    this.middleContainer = middleContainer;
    this.nextLevel = nextLevel;
    this.playTime = playTime;
    this.root = root;
    this.selectLevel = selectLevel;
    this.textView12 = textView12;
    this.textView22 = textView22;
    this.topContainer = topContainer;
  }

  /**
   * Abstract, so the subclass decides how the text reaches the views and when a rebind is
   * requested.
   */
  public abstract void setCurrLevelButtonText(@Nullable java.lang.String currLevelButtonText);

  @Nullable
  public java.lang.String getCurrLevelButtonText() {
    return mCurrLevelButtonText;
  }

  public abstract void setNextLevelButtonText(@Nullable java.lang.String nextLevelButtonText);

  @Nullable
  public java.lang.String getNextLevelButtonText() {
    return mNextLevelButtonText;
  }

  @NonNull
  public static LayoutWaddleLevelResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Shortcut with the default component; attachToRoot decides whether the inflated layout is
    // added to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutWaddleLevelResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWaddleLevelResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_waddle_level_result, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWaddleLevelResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWaddleLevelResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<LayoutWaddleLevelResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_waddle_level_result, null, false, component);
  }

  public static LayoutWaddleLevelResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWaddleLevelResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view through the layout id; the cast assumes view was
    // inflated from layout_waddle_level_result.
    return (LayoutWaddleLevelResultBinding)bind(component, view, lib.lannovik.R.layout.layout_waddle_level_result);
  }
}
