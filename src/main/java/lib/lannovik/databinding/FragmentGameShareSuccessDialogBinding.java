/*
 * Gives typed access to the share-success dialog layout through its one id-bearing TextView and a
 * set of static factories. Each inflate overload that takes no component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to an overload that calls inflateInternal
 * with R.layout.fragment_game_share_success_dialog. bind does the same for a view that is already
 * inflated. The concrete subclass supplies the TextView through the protected constructor.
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

public abstract class FragmentGameShareSuccessDialogBinding extends ViewDataBinding {
  /**
   * Final and non-null: it is assigned once in the constructor, and the subclass fills it from the
   * view that mapBindings stores for id text_view36.
   */
  @NonNull
  public final android.widget.TextView textView36;


  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; the concrete
   * subclass passes 0.
   */
  protected FragmentGameShareSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textView36) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView36 = textView36;
  }

  @NonNull
  public static FragmentGameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it, as LayoutInflater defines.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentGameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding that DataBindingUtil creates
    // for it, cast to this type.
    return ViewDataBinding.<FragmentGameShareSuccessDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_game_share_success_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameShareSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the root gets no parent layout params and stays detached.
    return ViewDataBinding.<FragmentGameShareSuccessDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_game_share_success_dialog, null, false, component);
  }

  public static FragmentGameShareSuccessDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameShareSuccessDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding class is built, so the view passed in must be the root
    // of this layout.
    return (FragmentGameShareSuccessDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_game_share_success_dialog);
  }
}
