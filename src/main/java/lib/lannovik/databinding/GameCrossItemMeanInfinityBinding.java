/*
 * Exposes refreshImage and textViewMean from the game_cross_item_mean_infinity layout and declares
 * no bindable variables. Instances come either from the inflate overloads, which create views from
 * the layout, or from bind, which wraps existing ones. Each overload without a component argument
 * forwards DataBindingUtil's default component to a deprecated counterpart that calls
 * ViewDataBinding with this layout id.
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

public abstract class GameCrossItemMeanInfinityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView refreshImage;

  @NonNull
  public final android.widget.TextView textViewMean;


  /**
   * The two views are fixed once here and exposed as public final fields.
   */
  protected GameCrossItemMeanInfinityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView refreshImage,
      android.widget.TextView textViewMean) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshImage = refreshImage;
    this.textViewMean = textViewMean;
  }

  @NonNull
  public static GameCrossItemMeanInfinityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static GameCrossItemMeanInfinityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root as well; false uses root only for layout
    // parameters.
    return ViewDataBinding.<GameCrossItemMeanInfinityBinding>inflateInternal(inflater, lib.lannovik.R.layout.game_cross_item_mean_infinity, root, attachToRoot, component);
  }

  @NonNull
  public static GameCrossItemMeanInfinityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameCrossItemMeanInfinityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is returned unattached and without layout parameters from a parent.
    return ViewDataBinding.<GameCrossItemMeanInfinityBinding>inflateInternal(inflater, lib.lannovik.R.layout.game_cross_item_mean_infinity, null, false, component);
  }

  public static GameCrossItemMeanInfinityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameCrossItemMeanInfinityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from game_cross_item_mean_infinity, the layout id passed
    // with it.
    return (GameCrossItemMeanInfinityBinding)bind(component, view, lib.lannovik.R.layout.game_cross_item_mean_infinity);
  }
}
