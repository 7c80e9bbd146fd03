/*
 * Declares the handles for the crossword result dialog layout: four action views typed only as
 * View, three text views, and a result view model held for a subclass to assign. The static
 * inflate and bind overloads route through ViewDataBinding with this layout's resource id and hand
 * back the typed binding.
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

public abstract class FragmentCrosswordGameResultDialogBinding extends ViewDataBinding {
  @Bindable
  protected lib.lannovik.games.CrosswordGameResultViewModel mViewModel;

  public abstract void setViewModel(@Nullable lib.lannovik.games.CrosswordGameResultViewModel viewModel);

  /**
   * Null until a model has been set.
   */
  @Nullable
  public lib.lannovik.games.CrosswordGameResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * goToHome, leaderBtn, retry and shareBtn are plain View references, so callers can attach click
   * listeners but need a cast for any widget-specific method.
   */
  @NonNull
  public final android.view.View goToHome;

  @NonNull
  public final android.view.View leaderBtn;

  @NonNull
  public final android.view.View retry;

  @NonNull
  public final android.view.View shareBtn;

  @NonNull
  public final android.widget.TextView textView10;

  @NonNull
  public final android.widget.TextView textView8;

  @NonNull
  public final android.widget.TextView textView9;


  /**
   * Views are passed in field order and stored once; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentCrosswordGameResultDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View goToHome,
      android.view.View leaderBtn,
      android.view.View retry,
      android.view.View shareBtn,
      android.widget.TextView textView10,
      android.widget.TextView textView8,
      android.widget.TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToHome = goToHome;
    this.leaderBtn = leaderBtn;
    this.retry = retry;
    this.shareBtn = shareBtn;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @NonNull
  public static FragmentCrosswordGameResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCrosswordGameResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentCrosswordGameResultDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_result_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCrosswordGameResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCrosswordGameResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the result is detached and the layout's root-element layout parameters are
    // ignored.
    return ViewDataBinding.<FragmentCrosswordGameResultDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_result_dialog, null, false, component);
  }

  public static FragmentCrosswordGameResultDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCrosswordGameResultDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or created for view under the result-dialog layout id.
    return (FragmentCrosswordGameResultDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_crossword_game_result_dialog);
  }
}
