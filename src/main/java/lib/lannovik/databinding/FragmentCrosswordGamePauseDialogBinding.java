/*
 * Declares the view handles for the crossword pause dialog layout and the static factories that
 * inflate or attach that layout through the data binding library. The constructor takes every
 * id-bearing view already looked up by a subclass and stores it in a public final field, so
 * callers reach views directly instead of calling findViewById. The view model sits in a protected
 * field that only the subclass's setter assigns. The inflate overloads pass the layout resource to
 * inflateInternal, and the bind overloads wrap a view already inflated from the same layout.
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

public abstract class FragmentCrosswordGamePauseDialogBinding extends ViewDataBinding {
  /**
   * The public final fields are set once in the constructor and never change; each is declared
   * non-null, so the layout is expected to contain a view for every one of these ids.
   */
  @NonNull
  public final android.widget.ImageView bgmIcon;

  @NonNull
  public final android.widget.ImageView bgmSwitch;

  @NonNull
  public final android.widget.TextView bgmText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout category;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoryGroup;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout5;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout6;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout difficulty;

  @NonNull
  public final android.widget.LinearLayout difficultyEasy;

  @NonNull
  public final android.widget.LinearLayout difficultyGroup;

  @NonNull
  public final android.widget.LinearLayout difficultyHard;

  @NonNull
  public final android.widget.LinearLayout difficultyNormal;

  @NonNull
  public final android.widget.ImageView effectSoundIcon;

  @NonNull
  public final android.widget.ImageView effectSoundSwitch;

  @NonNull
  public final android.widget.TextView effectSoundText;

  /**
   * Nothing in this class ties a check box's state to the icon, switch or text fields with the
   * same prefix; any such syncing has to be done by the caller.
   */
  @NonNull
  public final android.widget.CheckBox featureBgm;

  @NonNull
  public final android.widget.CheckBox featureSound;

  @NonNull
  public final android.widget.CheckBox featureVibration;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout features;

  /**
   * goToHome and retry are typed as SolidButton rather than a platform widget, so callers can use
   * that class's own methods without casting.
   */
  @NonNull
  public final lib.lannovik.games.SolidButton goToHome;

  @NonNull
  public final android.widget.TextView goToLeaderBoard;

  @NonNull
  public final android.widget.ImageView imageView14;

  @NonNull
  public final android.widget.LinearLayout info;

  @NonNull
  public final android.widget.ImageView pronunciationIcon;

  @NonNull
  public final android.widget.ImageView pronunciationSwitch;

  @NonNull
  public final android.widget.TextView pronunciationText;

  @NonNull
  public final android.widget.TextView replayTutorial;

  @NonNull
  public final lib.lannovik.games.SolidButton retry;

  @NonNull
  public final androidx.core.widget.NestedScrollView scroll;

  @NonNull
  public final android.widget.TextView textView20;

  @NonNull
  public final android.widget.TextView textView21;

  @NonNull
  public final android.widget.TextView textView46;

  @NonNull
  public final android.widget.TextView textView5;

  @NonNull
  public final android.widget.TextView textView6;

  @NonNull
  public final android.widget.ImageView vibrationIcon;

  @NonNull
  public final android.widget.ImageView vibrationSwitch;

  @NonNull
  public final android.widget.TextView vibrationText;

  @Bindable
  protected lib.lannovik.games.CrosswordGamePauseViewModel mViewModel;


  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the view arguments must arrive in field
   * order, since many share a type and a swapped pair would still compile but bind views to the
   * wrong names.
   */
  protected FragmentCrosswordGamePauseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bgmIcon,
      android.widget.ImageView bgmSwitch,
      android.widget.TextView bgmText,
      androidx.constraintlayout.widget.ConstraintLayout category,
      androidx.recyclerview.widget.RecyclerView categoryGroup,
      android.widget.ImageView close,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout2,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout5,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout6,
      androidx.constraintlayout.widget.ConstraintLayout difficulty,
      android.widget.LinearLayout difficultyEasy,
      android.widget.LinearLayout difficultyGroup,
      android.widget.LinearLayout difficultyHard,
      android.widget.LinearLayout difficultyNormal,
      android.widget.ImageView effectSoundIcon,
      android.widget.ImageView effectSoundSwitch,
      android.widget.TextView effectSoundText,
      android.widget.CheckBox featureBgm,
      android.widget.CheckBox featureSound,
      android.widget.CheckBox featureVibration,
      androidx.constraintlayout.widget.ConstraintLayout features,
      lib.lannovik.games.SolidButton goToHome,
      android.widget.TextView goToLeaderBoard,
      android.widget.ImageView imageView14,
      android.widget.LinearLayout info,
      android.widget.ImageView pronunciationIcon,
      android.widget.ImageView pronunciationSwitch,
      android.widget.TextView pronunciationText,
      android.widget.TextView replayTutorial,
      lib.lannovik.games.SolidButton retry,
      androidx.core.widget.NestedScrollView scroll,
      android.widget.TextView textView20,
      android.widget.TextView textView21,
      android.widget.TextView textView46,
      android.widget.TextView textView5,
      android.widget.TextView textView6,
      android.widget.ImageView vibrationIcon,
      android.widget.ImageView vibrationSwitch,
      android.widget.TextView vibrationText) {
    // The superclass call has to come first in Java, so ViewDataBinding's bookkeeping exists
    // before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgmIcon = bgmIcon;
    this.bgmSwitch = bgmSwitch;
    this.bgmText = bgmText;
    this.category = category;
    this.categoryGroup = categoryGroup;
    this.close = close;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.difficulty = difficulty;
    this.difficultyEasy = difficultyEasy;
    this.difficultyGroup = difficultyGroup;
    this.difficultyHard = difficultyHard;
    this.difficultyNormal = difficultyNormal;
    this.effectSoundIcon = effectSoundIcon;
    this.effectSoundSwitch = effectSoundSwitch;
    this.effectSoundText = effectSoundText;
    this.featureBgm = featureBgm;
    this.featureSound = featureSound;
    this.featureVibration = featureVibration;
    this.features = features;
    this.goToHome = goToHome;
    this.goToLeaderBoard = goToLeaderBoard;
    this.imageView14 = imageView14;
    this.info = info;
    this.pronunciationIcon = pronunciationIcon;
    this.pronunciationSwitch = pronunciationSwitch;
    this.pronunciationText = pronunciationText;
    this.replayTutorial = replayTutorial;
    this.retry = retry;
    this.scroll = scroll;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView46 = textView46;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.vibrationIcon = vibrationIcon;
    this.vibrationSwitch = vibrationSwitch;
    this.vibrationText = vibrationText;
  }

  /**
   * Abstract so the concrete binding decides whether a new model marks bindings dirty and triggers
   * a rebind.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.CrosswordGamePauseViewModel viewModel);

  /**
   * Returns null until setViewModel has been called with a model.
   */
  @Nullable
  public lib.lannovik.games.CrosswordGamePauseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCrosswordGamePauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCrosswordGamePauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the pause-dialog layout and returns its binding; with attachToRoot
    // false the root only supplies layout parameters, and with it true the new view is added to
    // root.
    return ViewDataBinding.<FragmentCrosswordGamePauseDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_pause_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCrosswordGamePauseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-less overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCrosswordGamePauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent, so layout parameters declared on the layout's root element are not
    // applied until the view is added somewhere.
    return ViewDataBinding.<FragmentCrosswordGamePauseDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_pause_dialog, null, false, component);
  }

  public static FragmentCrosswordGamePauseDialogBinding bind(@NonNull View view) {
    // For a view inflated elsewhere from the same layout; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCrosswordGamePauseDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against the pause-dialog layout id and narrows it
    // to this type.
    return (FragmentCrosswordGamePauseDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_crossword_game_pause_dialog);
  }
}
