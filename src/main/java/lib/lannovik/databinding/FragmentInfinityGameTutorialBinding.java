/*
 * Wraps the views of the fragment_infinity_game_tutorial layout for the data binding library:
 * three content panels, each with a container, an info text and a Lottie animation, plus the next
 * and prev controls and the main and bottom containers. Every static inflate and bind factory ends
 * in ViewDataBinding, either inflateInternal or bind, keyed by that one layout resource. The
 * object they return fills the view fields through the protected constructor. The view model is
 * kept in mViewModel and read back through getViewModel, and setViewModel is left abstract.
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

/**
 * Abstract, so callers get instances only through the inflate and bind factories below, which
 * return a concrete subclass for this layout.
 */
public abstract class FragmentInfinityGameTutorialBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content1Container;

  @NonNull
  public final android.widget.TextView content1Info;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView content1Lottie;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content2Container;

  @NonNull
  public final android.widget.TextView content2Info;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView content2Lottie;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content3Container;

  @NonNull
  public final android.widget.TextView content3Info;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView content3Lottie;

  @NonNull
  public final android.widget.LinearLayout mainContainer;

  @NonNull
  public final android.widget.TextView next;

  @NonNull
  public final android.widget.TextView prev;

  @Bindable
  protected lib.lannovik.games.infinity.InfinityGameTutorialViewModel mViewModel;


  /**
   * Hands the binding component, the root view and the count of locally observed fields to
   * ViewDataBinding, then stores each view reference; every field is final, so the set of views is
   * fixed for the life of the binding.
   */
  protected FragmentInfinityGameTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bottomContainer,
      androidx.constraintlayout.widget.ConstraintLayout content1,
      androidx.constraintlayout.widget.ConstraintLayout content1Container,
      android.widget.TextView content1Info,
      com.airbnb.lottie.LottieAnimationView content1Lottie,
      androidx.constraintlayout.widget.ConstraintLayout content2,
      androidx.constraintlayout.widget.ConstraintLayout content2Container,
      android.widget.TextView content2Info,
      com.airbnb.lottie.LottieAnimationView content2Lottie,
      androidx.constraintlayout.widget.ConstraintLayout content3,
      androidx.constraintlayout.widget.ConstraintLayout content3Container,
      android.widget.TextView content3Info,
      com.airbnb.lottie.LottieAnimationView content3Lottie,
      android.widget.LinearLayout mainContainer,
      android.widget.TextView next,
      android.widget.TextView prev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.content1 = content1;
    this.content1Container = content1Container;
    this.content1Info = content1Info;
    this.content1Lottie = content1Lottie;
    this.content2 = content2;
    this.content2Container = content2Container;
    this.content2Info = content2Info;
    this.content2Lottie = content2Lottie;
    this.content3 = content3;
    this.content3Container = content3Container;
    this.content3Info = content3Info;
    this.content3Lottie = content3Lottie;
    this.mainContainer = mainContainer;
    this.next = next;
    this.prev = prev;
  }

  /**
   * Has no body here, so any concrete binding must decide how the given model, possibly null, is
   * stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameTutorialViewModel viewModel);

  /**
   * Returns the model last stored in mViewModel, or null if none has been set.
   */
  @Nullable
  public lib.lannovik.games.infinity.InfinityGameTutorialViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default component from DataBindingUtil; with attachToRoot false, the root
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentInfinityGameTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentInfinityGameTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_infinity_game_tutorial and binds it in one step, so the returned object
    // already holds every view field.
    return ViewDataBinding.<FragmentInfinityGameTutorialBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_tutorial, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until a
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentInfinityGameTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfinityGameTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentInfinityGameTutorialBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_tutorial, null, false, component);
  }

  public static FragmentInfinityGameTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfinityGameTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's resource id and casts the result to
    // this type.
    return (FragmentInfinityGameTutorialBinding)bind(component, view, lib.lannovik.R.layout.fragment_infinity_game_tutorial);
  }
}
