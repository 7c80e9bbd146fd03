/*
 * Holds final references to twenty-seven views of the activity_example_game layout. These include
 * buttons, difficulty icons, a progress bar, an ordering view, a native ad view and several text
 * views, and one of them is wrapped as an included banner binding. The protected constructor sets
 * the fields once, and a concrete subclass calls it with the views it mapped. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal for this layout, the bind overloads attach
 * to an existing view, and no bindable variables are declared.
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

public abstract class ActivityExampleGameBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included banner layout rather than its root view.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adLayout;

  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.TextView btnChangeMode;

  @NonNull
  public final android.widget.Button btnDone;

  /**
   * btnHint, btnResultTts and btnTts are typed only as View, so code using them can rely on View
   * methods alone.
   */
  @NonNull
  public final android.view.View btnHint;

  @NonNull
  public final android.widget.Button btnMyResultNext;

  @NonNull
  public final android.view.View btnResultTts;

  @NonNull
  public final android.view.View btnTts;

  @NonNull
  public final android.widget.FrameLayout fieldBottomSheet;

  @NonNull
  public final android.widget.FrameLayout fieldResult;

  @NonNull
  public final android.widget.ImageView iconDifficultyEasy;

  @NonNull
  public final android.widget.ImageView iconDifficultyHard;

  @NonNull
  public final android.widget.ImageView iconDifficultyNormal;

  @NonNull
  public final android.widget.ImageView imgRemove;

  @NonNull
  public final android.widget.ImageView imgResult;

  @NonNull
  public final android.widget.FrameLayout layoutButtonDifficulty;

  /**
   * A project view class; the subclass casts the view mapped for ordering_view to exactly this
   * type.
   */
  @NonNull
  public final lib.lannovik.delivery.others.DeliveryOrderingView orderingView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final lib.page.core.ad.nativead.rect.NativeAdmobView rectNativeAdView;

  @NonNull
  public final android.widget.TextView textAnswer;

  @NonNull
  public final android.widget.TextView textExample;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView textMyAnswer;

  @NonNull
  public final android.widget.TextView textProgress;

  @NonNull
  public final android.widget.TextView textQuizMean;

  @NonNull
  public final android.widget.TextView textTodo;

  @NonNull
  public final android.widget.TextView title;


  /**
   * Parameters arrive in the same order as the fields. Swapping two of the same type, such as the
   * three difficulty icons or the text views, would still compile but wire the wrong views.
   */
  protected ActivityExampleGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adLayout,
      android.widget.Button btnCancel,
      android.widget.TextView btnChangeMode,
      android.widget.Button btnDone,
      android.view.View btnHint,
      android.widget.Button btnMyResultNext,
      android.view.View btnResultTts,
      android.view.View btnTts,
      android.widget.FrameLayout fieldBottomSheet,
      android.widget.FrameLayout fieldResult,
      android.widget.ImageView iconDifficultyEasy,
      android.widget.ImageView iconDifficultyHard,
      android.widget.ImageView iconDifficultyNormal,
      android.widget.ImageView imgRemove,
      android.widget.ImageView imgResult,
      android.widget.FrameLayout layoutButtonDifficulty,
      lib.lannovik.delivery.others.DeliveryOrderingView orderingView,
      android.widget.ProgressBar progressBar,
      lib.page.core.ad.nativead.rect.NativeAdmobView rectNativeAdView,
      android.widget.TextView textAnswer,
      android.widget.TextView textExample,
      android.widget.TextView textMean,
      android.widget.TextView textMyAnswer,
      android.widget.TextView textProgress,
      android.widget.TextView textQuizMean,
      android.widget.TextView textTodo,
      android.widget.TextView title) {
    // _localFieldCount is passed through unchanged to size the observed-field slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.btnCancel = btnCancel;
    this.btnChangeMode = btnChangeMode;
    this.btnDone = btnDone;
    this.btnHint = btnHint;
    this.btnMyResultNext = btnMyResultNext;
    this.btnResultTts = btnResultTts;
    this.btnTts = btnTts;
    this.fieldBottomSheet = fieldBottomSheet;
    this.fieldResult = fieldResult;
    this.iconDifficultyEasy = iconDifficultyEasy;
    this.iconDifficultyHard = iconDifficultyHard;
    this.iconDifficultyNormal = iconDifficultyNormal;
    this.imgRemove = imgRemove;
    this.imgResult = imgResult;
    this.layoutButtonDifficulty = layoutButtonDifficulty;
    this.orderingView = orderingView;
    this.progressBar = progressBar;
    this.rectNativeAdView = rectNativeAdView;
    this.textAnswer = textAnswer;
    this.textExample = textExample;
    this.textMean = textMean;
    this.textMyAnswer = textMyAnswer;
    this.textProgress = textProgress;
    this.textQuizMean = textQuizMean;
    this.textTodo = textTodo;
    this.title = title;
  }

  @NonNull
  public static ActivityExampleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityExampleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent the inflated
    // view is added to.
    return ViewDataBinding.<ActivityExampleGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_example_game, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExampleGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExampleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return ViewDataBinding.<ActivityExampleGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_example_game, null, false, component);
  }

  public static ActivityExampleGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExampleGameBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class registered for this layout id, binds it to the existing view and
    // casts the result.
    return (ActivityExampleGameBinding)bind(component, view, lib.lannovik.R.layout.activity_example_game);
  }
}
