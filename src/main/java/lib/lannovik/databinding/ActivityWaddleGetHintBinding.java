/*
 * Holds the five views of the activity_waddle_get_hint layout as public final fields and provides
 * static inflate and bind factories for that layout. The factories without a component argument
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-taking
 * overloads. Those overloads pass the layout id to ViewDataBinding, which builds the concrete
 * subclass; that subclass locates the views and hands them to the protected constructor.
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

public abstract class ActivityWaddleGetHintBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View close;

  /**
   * A custom view from the app's games.waddle package, stored with its concrete type so its own
   * methods can be called without a cast.
   */
  @NonNull
  public final lib.lannovik.games.waddle.WaddleHintView hintIcon;

  @NonNull
  public final android.view.View showAd;

  @NonNull
  public final android.widget.TextView title02;

  @NonNull
  public final android.view.View tooltip;


  /**
   * The arguments are stored by position, so a subclass must pass them as close, hintIcon, showAd,
   * title02, tooltip; close, showAd and tooltip share the type View, so swapping them would
   * compile.
   */
  protected ActivityWaddleGetHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View close,
      lib.lannovik.games.waddle.WaddleHintView hintIcon,
      android.view.View showAd,
      android.widget.TextView title02,
      android.view.View tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hintIcon = hintIcon;
    this.showAd = showAd;
    this.title02 = title02;
    this.tooltip = tooltip;
  }

  @NonNull
  public static ActivityWaddleGetHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityWaddleGetHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is false, root only supplies layout parameters for the
    // inflated tree.
    return ViewDataBinding.<ActivityWaddleGetHintBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_waddle_get_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaddleGetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaddleGetHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the result and give it layout params.
    return ViewDataBinding.<ActivityWaddleGetHintBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_waddle_get_hint, null, false, component);
  }

  public static ActivityWaddleGetHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaddleGetHintBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_waddle_get_hint layout for this cast to
    // succeed.
    return (ActivityWaddleGetHintBinding)bind(component, view, lib.lannovik.R.layout.activity_waddle_get_hint);
  }
}
