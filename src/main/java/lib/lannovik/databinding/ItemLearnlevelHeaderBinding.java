/*
 * Abstract data-binding holder for the item_learnlevel_header layout. It exposes two TextViews and
 * a ConstraintLayout, plus two bindable variables: a LearnLevel.Header value and a callback
 * receiving it. Setters are abstract, and getters return the protected fields, which are null
 * until set. Each inflate and bind overload passes the item_learnlevel_header id to
 * ViewDataBinding, which returns the matching concrete binding.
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

public abstract class ItemLearnlevelHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView count;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout linearLayout15;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The header item the layout reads through binding expressions; null until setHeader stores one.
   */
  @Bindable
  protected lib.lannovik.category.LearnLevel.Header mHeader;

  /**
   * Callback taking the LearnLevel.Header and returning Unit; null means no handler is set.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit> mOnClickHeader;


  /**
   * The three views are taken as already located, and _localFieldCount sizes the parent class's
   * table of observed fields.
   */
  protected ItemLearnlevelHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView count,
      androidx.constraintlayout.widget.ConstraintLayout linearLayout15,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.linearLayout15 = linearLayout15;
    this.title = title;
  }

  /**
   * Abstract, so how the value is stored and when views refresh depend on the concrete subclass.
   */
  public abstract void setHeader(@Nullable lib.lannovik.category.LearnLevel.Header header);

  @Nullable
  public lib.lannovik.category.LearnLevel.Header getHeader() {
    return mHeader;
  }

  public abstract void setOnClickHeader(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit> onClickHeader);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Header, kotlin.Unit> getOnClickHeader() {
    return mOnClickHeader;
  }

  @NonNull
  public static ItemLearnlevelHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemLearnlevelHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_learnlevel_header under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemLearnlevelHeaderBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_learnlevel_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLearnlevelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLearnlevelHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's XML layout params are not resolved and the view stays detached.
    return ViewDataBinding.<ItemLearnlevelHeaderBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_learnlevel_header, null, false, component);
  }

  public static ItemLearnlevelHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLearnlevelHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if view's tree came from item_learnlevel_header; the layout id
    // selects which binding the library builds.
    return (ItemLearnlevelHeaderBinding)bind(component, view, lib.lannovik.R.layout.item_learnlevel_header);
  }
}
