/*
 * Typed binding for the fragment_infinity_game_select_word_level_dialog layout. It exposes a
 * ConstraintLayout named content and a Button named ok, plus one bindable
 * InfinityGameSelectWordLevelViewModel. A concrete subclass passes both views to the protected
 * constructor and implements setViewModel. The inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that call inflateInternal or
 * bind with this layout's id.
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

public abstract class FragmentInfinityGameSelectWordLevelDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content;

  @NonNull
  public final android.widget.Button ok;

  @Bindable
  protected lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel mViewModel;


  protected FragmentInfinityGameSelectWordLevelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout content,
      android.widget.Button ok) {
    // The local field count sizes the observable slots that ViewDataBinding reserves for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ok = ok;
  }

  /**
   * Abstract so that the concrete binding decides whether a new model requests a rebind.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel viewModel);

  @Nullable
  public lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInfinityGameSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component before delegating, so both paths share one inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentInfinityGameSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FragmentInfinityGameSelectWordLevelDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_select_word_level_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfinityGameSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfinityGameSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated root detached.
    return ViewDataBinding.<FragmentInfinityGameSelectWordLevelDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_select_word_level_dialog, null, false, component);
  }

  public static FragmentInfinityGameSelectWordLevelDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfinityGameSelectWordLevelDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the layout id selects the binding that
    // DataBindingUtil builds.
    return (FragmentInfinityGameSelectWordLevelDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_infinity_game_select_word_level_dialog);
  }
}
