/*
 * Abstract data-binding class for the dialog_info_popup_reward1 layout. It holds six views from
 * the inflated layout plus an optional view model. Its static inflate and bind methods hand the
 * layout id to the data binding library, which builds the concrete subclass. Overloads without a
 * component argument fetch DataBindingUtil's default component and pass it to the deprecated
 * overload that takes it as Object. The view fields are set once in the constructor; only the view
 * model can change later, through a subclass's setViewModel.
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

public abstract class DialogInfoPopupReward1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout button;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.LinearLayout mainLayout;

  @NonNull
  public final android.widget.TextView textView45;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tooltip;

  @NonNull
  public final android.widget.EditText textInputEditText;

  /**
   * Bindable backing field for the view model. It stays null until an implementation of
   * setViewModel stores a value, and getViewModel simply returns it.
   */
  @Bindable
  protected lib.lannovik.games.WordSearchAddInfoViewModel mViewModel;


  protected DialogInfoPopupReward1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout button,
      android.widget.ImageView close,
      android.widget.LinearLayout mainLayout,
      android.widget.TextView textView45,
      androidx.constraintlayout.widget.ConstraintLayout tooltip,
      android.widget.EditText textInputEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.close = close;
    this.mainLayout = mainLayout;
    this.textView45 = textView45;
    this.tooltip = tooltip;
    this.textInputEditText = textInputEditText;
  }

  /**
   * getViewModel reads mViewModel, so it only reflects what an implementation of this method
   * stores there.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.WordSearchAddInfoViewModel viewModel);

  @Nullable
  public lib.lannovik.games.WordSearchAddInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogInfoPopupReward1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one. With attachToRoot true, the
    // inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogInfoPopupReward1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInfoPopupReward1Binding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_info_popup_reward1, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoPopupReward1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoPopupReward1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and is not
    // attached anywhere.
    return ViewDataBinding.<DialogInfoPopupReward1Binding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_info_popup_reward1, null, false, component);
  }

  public static DialogInfoPopupReward1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInfoPopupReward1Binding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a generic ViewDataBinding for this layout id, which is cast back
    // to this type.
    return (DialogInfoPopupReward1Binding)bind(component, view, lib.lannovik.R.layout.dialog_info_popup_reward1);
  }
}
