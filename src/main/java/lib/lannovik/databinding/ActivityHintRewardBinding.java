/*
 * Declares the views and view-model slot of the activity_hint_reward layout as an abstract data
 * binding; a concrete subclass implements setViewModel and does the binding work. Its model type
 * is GameIntroViewModel, the same as ActivityGameIntroBinding's. The inflate and bind overloads
 * add the default DataBindingComponent when none is given. Inflating, binding and picking the
 * concrete class for the layout id are left to ViewDataBinding.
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

public abstract class ActivityHintRewardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout button;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout4;

  @NonNull
  public final android.widget.ImageView deco1;

  @NonNull
  public final android.widget.ImageView deco2;

  @NonNull
  public final android.widget.ImageView deco3;

  @NonNull
  public final android.widget.ImageView deco4;

  @NonNull
  public final android.widget.TextView hintCount;

  @NonNull
  public final android.widget.ImageView hintIcon;

  @NonNull
  public final android.widget.TextView textView18;

  @NonNull
  public final android.widget.TextView textView19;

  @NonNull
  public final android.widget.LinearLayout timerField;

  @NonNull
  public final android.widget.ImageView timerIcon;

  @NonNull
  public final android.widget.TextView title02;

  @NonNull
  public final android.widget.LinearLayout tooltip;

  /**
   * Typed as GameIntroViewModel, so the same model object can be set on this binding and on
   * ActivityGameIntroBinding; it is null until the subclass stores one.
   */
  @Bindable
  protected lib.lannovik.games.GameIntroViewModel mViewModel;


  /**
   * Views arrive from the concrete subclass in this parameter order, so any change to the order
   * must be made on both sides; _localFieldCount is how many observable fields the base class
   * tracks.
   */
  protected ActivityHintRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout button,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout4,
      android.widget.ImageView deco1,
      android.widget.ImageView deco2,
      android.widget.ImageView deco3,
      android.widget.ImageView deco4,
      android.widget.TextView hintCount,
      android.widget.ImageView hintIcon,
      android.widget.TextView textView18,
      android.widget.TextView textView19,
      android.widget.LinearLayout timerField,
      android.widget.ImageView timerIcon,
      android.widget.TextView title02,
      android.widget.LinearLayout tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.constraintLayout4 = constraintLayout4;
    this.deco1 = deco1;
    this.deco2 = deco2;
    this.deco3 = deco3;
    this.deco4 = deco4;
    this.hintCount = hintCount;
    this.hintIcon = hintIcon;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.timerField = timerField;
    this.timerIcon = timerIcon;
    this.title02 = title02;
    this.tooltip = tooltip;
  }

  /**
   * getViewModel reads only mViewModel, so an implementation has to keep the model there for the
   * getter to return it.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.GameIntroViewModel viewModel);

  @Nullable
  public lib.lannovik.games.GameIntroViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHintRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityHintRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML to inflate and which binding ViewDataBinding creates for it.
    return ViewDataBinding.<ActivityHintRewardBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_hint_reward, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHintRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHintRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attaches nothing.
    return ViewDataBinding.<ActivityHintRewardBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_hint_reward, null, false, component);
  }

  public static ActivityHintRewardBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHintRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id; the view must be the root of an activity_hint_reward
    // inflation for the cast to this type to hold.
    return (ActivityHintRewardBinding)bind(component, view, lib.lannovik.R.layout.activity_hint_reward);
  }
}
