/*
 * Declares the views and view-model slot of the activity_game_settings layout as an abstract data
 * binding, completed by a concrete subclass that implements setViewModel. Besides plain views it
 * holds adLayout, a nested binding for the included banner. The inflate and bind overloads add the
 * default DataBindingComponent when none is given. Inflating, binding and choosing the concrete
 * class for the layout id are left to ViewDataBinding.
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

public abstract class ActivityGameSettingsBinding extends ViewDataBinding {
  /**
   * A binding object rather than a view: the banner's own views are reached through it, not
   * through this class.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adLayout;

  @NonNull
  public final android.widget.CheckBox checkBox;

  @NonNull
  public final android.widget.CheckBox checkBox3;

  @NonNull
  public final android.widget.CheckBox checkBox4;

  @NonNull
  public final androidx.core.widget.NestedScrollView content;

  @NonNull
  public final android.widget.LinearLayout fieldBanner;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout main;

  @NonNull
  public final android.widget.TextView textView2;

  @NonNull
  public final android.widget.TextView textView29;

  @NonNull
  public final android.widget.TextView textView40;

  @NonNull
  public final android.widget.LinearLayout topBar;

  /**
   * Holds the model last stored by the subclass for getViewModel to return; it is null until one
   * is set.
   */
  @Bindable
  protected lib.lannovik.games.GameSettingsViewModel mViewModel;


  /**
   * The subclass must pass views in this parameter order; _localFieldCount is how many observable
   * fields the base class tracks for it.
   */
  protected ActivityGameSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adLayout,
      android.widget.CheckBox checkBox,
      android.widget.CheckBox checkBox3,
      android.widget.CheckBox checkBox4,
      androidx.core.widget.NestedScrollView content,
      android.widget.LinearLayout fieldBanner,
      androidx.constraintlayout.widget.ConstraintLayout fieldContent,
      androidx.recyclerview.widget.RecyclerView list,
      androidx.constraintlayout.widget.ConstraintLayout main,
      android.widget.TextView textView2,
      android.widget.TextView textView29,
      android.widget.TextView textView40,
      android.widget.LinearLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.checkBox = checkBox;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.content = content;
    this.fieldBanner = fieldBanner;
    this.fieldContent = fieldContent;
    this.list = list;
    this.main = main;
    this.textView2 = textView2;
    this.textView29 = textView29;
    this.textView40 = textView40;
    this.topBar = topBar;
  }

  /**
   * getViewModel reads only mViewModel, so an implementation has to store the model there.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.GameSettingsViewModel viewModel);

  @Nullable
  public lib.lannovik.games.GameSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; attachToRoot decides whether the inflated
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityGameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML to inflate and the binding ViewDataBinding creates for it.
    return ViewDataBinding.<ActivityGameSettingsBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_game_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGameSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attaches nothing.
    return ViewDataBinding.<ActivityGameSettingsBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_game_settings, null, false, component);
  }

  public static ActivityGameSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree by layout id; the view must be the root of an
    // activity_game_settings inflation for the cast to hold.
    return (ActivityGameSettingsBinding)bind(component, view, lib.lannovik.R.layout.activity_game_settings);
  }
}
