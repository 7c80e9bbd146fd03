/*
 * Declares two hint view fields and two nullable Integer counts for the layout_waddle_hint_group
 * layout, plus static inflate and bind entry points. The counts are boxed Integers, so null is a
 * state distinct from zero, and callers that unbox getHintBulbCount or getHintEraserCount must
 * check for null first. Setting the counts is left to a subclass, and the inflate overloads
 * without a component pass DataBindingUtil's default one.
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

public abstract class LayoutWaddleHintGroupBinding extends ViewDataBinding {
  @NonNull
  public final lib.lannovik.games.waddle.WaddleHintView hintBulb;

  @NonNull
  public final lib.lannovik.games.waddle.WaddleHintView hintEraser;

  /**
   * Read by getHintBulbCount; it stays null until the subclass setter stores a value.
   */
  @Bindable
  protected Integer mHintBulbCount;

  @Bindable
  protected Integer mHintEraserCount;


  /**
   * Both hint views are kept in public final fields for direct access; they share a type, so their
   * argument order matters.
   */
  protected LayoutWaddleHintGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.lannovik.games.waddle.WaddleHintView hintBulb,
      lib.lannovik.games.waddle.WaddleHintView hintEraser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintBulb = hintBulb;
    this.hintEraser = hintEraser;
  }

  public abstract void setHintBulbCount(@Nullable Integer hintBulbCount);

  @Nullable
  public Integer getHintBulbCount() {
    return mHintBulbCount;
  }

  public abstract void setHintEraserCount(@Nullable Integer hintEraserCount);

  @Nullable
  public Integer getHintEraserCount() {
    return mHintEraserCount;
  }

  @NonNull
  public static LayoutWaddleHintGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutWaddleHintGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path lands here or in the parentless overload below, each with the same layout
    // id.
    return ViewDataBinding.<LayoutWaddleHintGroupBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_waddle_hint_group, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWaddleHintGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWaddleHintGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutWaddleHintGroupBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_waddle_hint_group, null, false, component);
  }

  public static LayoutWaddleHintGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWaddleHintGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from layout_waddle_hint_group.
    return (LayoutWaddleHintGroupBinding)bind(component, view, lib.lannovik.R.layout.layout_waddle_hint_group);
  }
}
