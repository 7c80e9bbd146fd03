/*
 * Data-binding access to the tutorial dialog layout, exposing a Button, two ConstraintLayouts, a
 * Lottie animation view, a LinearLayout and four TextViews as final fields, plus a
 * TutorialViewModel variable. A subclass supplies the views through the constructor and implements
 * setViewModel, while getViewModel reads the stored model back. The inflate and bind overloads
 * without a component fill in DataBindingUtil's default and delegate to deprecated forms, which
 * hand the layout id to ViewDataBinding.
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

public abstract class FragmentTutorialDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button close;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout5;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout7;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView imageView5;

  @NonNull
  public final android.widget.LinearLayout info;

  @NonNull
  public final android.widget.TextView textView25;

  @NonNull
  public final android.widget.TextView textView26;

  @NonNull
  public final android.widget.TextView textView27;

  @NonNull
  public final android.widget.TextView textView28;

  /**
   * Nothing in this class assigns the field. It is protected so the subclass implementing
   * setViewModel can store the model there.
   */
  @Bindable
  protected lib.lannovik.games.TutorialViewModel mViewModel;


  /**
   * Arguments map one to one onto the fields in the same order. Swapping two of the same type,
   * such as the TextViews, would still compile but wire the wrong view.
   */
  protected FragmentTutorialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button close,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout5,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout7,
      com.airbnb.lottie.LottieAnimationView imageView5,
      android.widget.LinearLayout info,
      android.widget.TextView textView25,
      android.widget.TextView textView26,
      android.widget.TextView textView27,
      android.widget.TextView textView28) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout7 = constraintLayout7;
    this.imageView5 = imageView5;
    this.info = info;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
  }

  /**
   * Abstract, so the subclass decides how a new model, or null, is stored and bound.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.TutorialViewModel viewModel);

  @Nullable
  public lib.lannovik.games.TutorialViewModel getViewModel() {
    // Returns the field unchanged, which is null if nothing has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding chooses the concrete binding class from this layout id and the given
    // component.
    return ViewDataBinding.<FragmentTutorialDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_tutorial_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_tutorial_dialog, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from fragment_tutorial_dialog rather than inflating a new
   * one.
   */
  public static FragmentTutorialDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTutorialDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_tutorial_dialog);
  }
}
