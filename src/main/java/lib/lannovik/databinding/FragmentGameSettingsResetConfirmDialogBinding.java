/*
 * Binding type for the fragment_game_settings_reset_confirm_dialog layout, with one bindable
 * variable, a GameSettingResetConfirmViewModel, and no view fields. The variable lives in the
 * protected mViewModel field. setViewModel is abstract, so storing the value and reacting to it is
 * up to the concrete subclass, while getViewModel here only reads the field. inflate and bind pass
 * this layout id to ViewDataBinding's inflateInternal and bind, with DataBindingUtil's default
 * component when the caller gives none.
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

public abstract class FragmentGameSettingsResetConfirmDialogBinding extends ViewDataBinding {
  /**
   * Protected so the concrete subclass can assign it in setViewModel. It stays null until
   * something assigns it.
   */
  @Bindable
  protected lib.lannovik.games.GameSettingResetConfirmViewModel mViewModel;

  /**
   * Callers set the view model through this method. Accepting null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.GameSettingResetConfirmViewModel viewModel);

  @Nullable
  public lib.lannovik.games.GameSettingResetConfirmViewModel getViewModel() {
    return mViewModel;
  }


  /**
   * There are no view references, so only the component, root and observed-field count are passed
   * on.
   */
  protected FragmentGameSettingsResetConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentGameSettingsResetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentGameSettingsResetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the dialog layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentGameSettingsResetConfirmDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_game_settings_reset_confirm_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameSettingsResetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameSettingsResetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false returns the inflated view detached.
    return ViewDataBinding.<FragmentGameSettingsResetConfirmDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_game_settings_reset_confirm_dialog, null, false, component);
  }

  public static FragmentGameSettingsResetConfirmDialogBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameSettingsResetConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the result is cast to this type.
    return (FragmentGameSettingsResetConfirmDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_game_settings_reset_confirm_dialog);
  }
}
