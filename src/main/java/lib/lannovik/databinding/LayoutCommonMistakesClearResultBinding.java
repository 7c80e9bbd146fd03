/*
 * Base data binding type for layout_common_mistakes_clear_result, exposing eight child views. Five
 * are TextViews: accuracy, correctCount, incorrectCount, maxCombo and playTime. Three are plain
 * Views: back, home and restart. The protected constructor sets these fields once, from views a
 * subclass has already located. Overloads without a component fill in DataBindingUtil's default
 * one and delegate to deprecated overloads, which pass the layout id to ViewDataBinding and
 * receive the binding for that layout.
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

public abstract class LayoutCommonMistakesClearResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accuracy;

  /**
   * Typed only as View, like home and restart, so callers can attach listeners but need a cast for
   * anything more specific.
   */
  @NonNull
  public final android.view.View back;

  @NonNull
  public final android.widget.TextView correctCount;

  @NonNull
  public final android.view.View home;

  @NonNull
  public final android.widget.TextView incorrectCount;

  @NonNull
  public final android.widget.TextView maxCombo;

  @NonNull
  public final android.widget.TextView playTime;

  @NonNull
  public final android.view.View restart;


  /**
   * Stores each reference as given; because several parameters share a type, a subclass that swaps
   * two arguments still compiles, so the argument order must match this list.
   */
  protected LayoutCommonMistakesClearResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accuracy,
      android.view.View back,
      android.widget.TextView correctCount,
      android.view.View home,
      android.widget.TextView incorrectCount,
      android.widget.TextView maxCombo,
      android.widget.TextView playTime,
      android.view.View restart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accuracy = accuracy;
    this.back = back;
    this.correctCount = correctCount;
    this.home = home;
    this.incorrectCount = incorrectCount;
    this.maxCombo = maxCombo;
    this.playTime = playTime;
    this.restart = restart;
  }

  @NonNull
  public static LayoutCommonMistakesClearResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; root gives layout parameters, and attachToRoot decides
    // whether the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutCommonMistakesClearResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding, typed through the explicit
    // type argument.
    return ViewDataBinding.<LayoutCommonMistakesClearResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_common_mistakes_clear_result, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonMistakesClearResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCommonMistakesClearResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attachment, so layout parameters from a container are not applied.
    return ViewDataBinding.<LayoutCommonMistakesClearResultBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_common_mistakes_clear_result, null, false, component);
  }

  public static LayoutCommonMistakesClearResultBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCommonMistakesClearResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id names the binding the runtime must produce, and the cast narrows
    // ViewDataBinding to this type.
    return (LayoutCommonMistakesClearResultBinding)bind(component, view, lib.lannovik.R.layout.layout_common_mistakes_clear_result);
  }
}
