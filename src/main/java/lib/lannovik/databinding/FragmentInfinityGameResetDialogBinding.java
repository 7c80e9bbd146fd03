/*
 * Typed binding for the fragment_infinity_game_reset_dialog layout. It exposes eight id-bearing
 * views and one bindable InfinityGameResetViewModel. The views are two ConstraintLayouts (body and
 * constraintLayout10), cancel and confirm Buttons, and the TextViews confirmText, subTitle,
 * textView44 and title. The protected constructor takes them from a concrete subclass, which also
 * implements setViewModel. The static inflate and bind overloads use the default
 * DataBindingComponent when none is given and pass the reset-dialog layout id.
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

public abstract class FragmentInfinityGameResetDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout body;

  @NonNull
  public final android.widget.Button cancel;

  @NonNull
  public final android.widget.Button confirm;

  @NonNull
  public final android.widget.TextView confirmText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout10;

  @NonNull
  public final android.widget.TextView subTitle;

  @NonNull
  public final android.widget.TextView textView44;

  @NonNull
  public final android.widget.TextView title;

  @Bindable
  protected lib.lannovik.games.infinity.InfinityGameResetViewModel mViewModel;


  protected FragmentInfinityGameResetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout body,
      android.widget.Button cancel,
      android.widget.Button confirm,
      android.widget.TextView confirmText,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout10,
      android.widget.TextView subTitle,
      android.widget.TextView textView44,
      android.widget.TextView title) {
    // The local field count passed up sizes ViewDataBinding's observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.cancel = cancel;
    this.confirm = confirm;
    this.confirmText = confirmText;
    this.constraintLayout10 = constraintLayout10;
    this.subTitle = subTitle;
    this.textView44 = textView44;
    this.title = title;
  }

  /**
   * The concrete binding decides whether setting a model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameResetViewModel viewModel);

  @Nullable
  public lib.lannovik.games.infinity.InfinityGameResetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInfinityGameResetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so a component set through DataBindingUtil applies here
    // too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentInfinityGameResetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentInfinityGameResetDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_reset_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfinityGameResetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfinityGameResetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the new root detached and without parent layout params.
    return ViewDataBinding.<FragmentInfinityGameResetDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_infinity_game_reset_dialog, null, false, component);
  }

  public static FragmentInfinityGameResetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfinityGameResetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the binding class that is built, so the view must come from this
    // layout.
    return (FragmentInfinityGameResetDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_infinity_game_reset_dialog);
  }
}
