/*
 * Typed binding for fragment_common_mistakes_pause_dialog, holding twenty-one view references and
 * a CommonMistakesPauseViewModel variable. Four groups of fields follow one pattern, an Icon
 * ImageView, a Switch ImageView and a Text TextView, for the prefixes bgm, effectSound,
 * pronunciation and vibration. The constructor takes every view already located and stores it in a
 * final field. inflate and bind resolve the layout resource through ViewDataBinding, and the model
 * is read with getViewModel and written through the abstract setViewModel.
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

public abstract class FragmentCommonMistakesPauseDialogBinding extends ViewDataBinding {
  /**
   * Like every view field here, assigned once by the constructor and never reassigned.
   */
  @NonNull
  public final android.widget.ImageView bgmIcon;

  /**
   * An ImageView rather than a CompoundButton, so it holds no checked state of its own.
   */
  @NonNull
  public final android.widget.ImageView bgmSwitch;

  @NonNull
  public final android.widget.TextView bgmText;

  /**
   * constraintLayout2 and constraintLayout5 are exposed only as ConstraintLayout containers.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout5;

  @NonNull
  public final android.widget.ImageView effectSoundIcon;

  @NonNull
  public final android.widget.ImageView effectSoundSwitch;

  @NonNull
  public final android.widget.TextView effectSoundText;

  /**
   * Typed as the project's SolidButton, so its own methods are reachable without a cast.
   */
  @NonNull
  public final lib.lannovik.games.SolidButton goToHome;

  @NonNull
  public final android.widget.ImageView imageView14;

  @NonNull
  public final android.widget.ImageView pronunciationIcon;

  @NonNull
  public final android.widget.ImageView pronunciationSwitch;

  @NonNull
  public final android.widget.TextView pronunciationText;

  /**
   * This class stores the TextView reference only and installs no listener on it.
   */
  @NonNull
  public final android.widget.TextView replayTutorial;

  @NonNull
  public final androidx.core.widget.NestedScrollView scroll;

  @NonNull
  public final android.widget.TextView selectImages;

  @NonNull
  public final android.widget.TextView selectLevel;

  @NonNull
  public final android.widget.TextView textView46;

  @NonNull
  public final android.widget.ImageView vibrationIcon;

  @NonNull
  public final android.widget.ImageView vibrationSwitch;

  @NonNull
  public final android.widget.TextView vibrationText;

  @Bindable
  protected lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel mViewModel;


  /**
   * Twenty-one views follow the three base arguments in the same order as the fields; neighbours
   * such as bgmIcon and bgmSwitch share a type, so a misordered argument still compiles and binds
   * the wrong view.
   */
  protected FragmentCommonMistakesPauseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bgmIcon,
      android.widget.ImageView bgmSwitch,
      android.widget.TextView bgmText,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout2,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout5,
      android.widget.ImageView effectSoundIcon,
      android.widget.ImageView effectSoundSwitch,
      android.widget.TextView effectSoundText,
      lib.lannovik.games.SolidButton goToHome,
      android.widget.ImageView imageView14,
      android.widget.ImageView pronunciationIcon,
      android.widget.ImageView pronunciationSwitch,
      android.widget.TextView pronunciationText,
      android.widget.TextView replayTutorial,
      androidx.core.widget.NestedScrollView scroll,
      android.widget.TextView selectImages,
      android.widget.TextView selectLevel,
      android.widget.TextView textView46,
      android.widget.ImageView vibrationIcon,
      android.widget.ImageView vibrationSwitch,
      android.widget.TextView vibrationText) {
    // The local field count goes to ViewDataBinding, which sizes its observer table by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgmIcon = bgmIcon;
    this.bgmSwitch = bgmSwitch;
    this.bgmText = bgmText;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout5 = constraintLayout5;
    this.effectSoundIcon = effectSoundIcon;
    this.effectSoundSwitch = effectSoundSwitch;
    this.effectSoundText = effectSoundText;
    this.goToHome = goToHome;
    this.imageView14 = imageView14;
    this.pronunciationIcon = pronunciationIcon;
    this.pronunciationSwitch = pronunciationSwitch;
    this.pronunciationText = pronunciationText;
    this.replayTutorial = replayTutorial;
    this.scroll = scroll;
    this.selectImages = selectImages;
    this.selectLevel = selectLevel;
    this.textView46 = textView46;
    this.vibrationIcon = vibrationIcon;
    this.vibrationSwitch = vibrationSwitch;
    this.vibrationText = vibrationText;
  }

  /**
   * Abstract because storing the model and updating the views belong to the concrete binding.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel viewModel);

  @Nullable
  public lib.lannovik.games.commonmistakes.CommonMistakesPauseViewModel getViewModel() {
    // Null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentCommonMistakesPauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonMistakesPauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<FragmentCommonMistakesPauseDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_common_mistakes_pause_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonMistakesPauseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonMistakesPauseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached; the caller adds the root view.
    return ViewDataBinding.<FragmentCommonMistakesPauseDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_common_mistakes_pause_dialog, null, false, component);
  }

  public static FragmentCommonMistakesPauseDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonMistakesPauseDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_common_mistakes_pause_dialog view.
    return (FragmentCommonMistakesPauseDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_common_mistakes_pause_dialog);
  }
}
