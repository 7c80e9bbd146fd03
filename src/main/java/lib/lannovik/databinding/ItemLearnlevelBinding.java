/*
 * Abstract data-binding holder for the item_learnlevel layout. It exposes four child views as
 * public fields and three bindable variables: a LearnLevel.Normal value, a one-argument callback
 * receiving that value, and a callback taking two Integers. The setters are abstract, while the
 * getters only return the protected fields, which stay null until something sets them. Every
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * item_learnlevel layout id, and the library uses that id to pick the concrete binding it returns.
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

public abstract class ItemLearnlevelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView16;

  @NonNull
  public final android.widget.ImageView imageView17;

  @NonNull
  public final android.widget.LinearLayout linearLayout11;

  @NonNull
  public final android.widget.TextView txtTag;

  /**
   * The item shown by this row, read by the layout's binding expressions; null until setLearnLevel
   * stores a value.
   */
  @Bindable
  protected lib.lannovik.category.LearnLevel.Normal mLearnLevel;

  /**
   * Callback taking a LearnLevel.Normal and returning Unit; null means no handler is set.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit> mOnClickLearnLevel;

  /**
   * Callback taking two Integer arguments and returning Unit; null means no handler is set.
   */
  @Bindable
  protected kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> mOnClickItemCount;


  /**
   * _localFieldCount is forwarded to ViewDataBinding, which uses it to size its table of observed
   * fields. The four views must already be located by the caller.
   */
  protected ItemLearnlevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView16,
      android.widget.ImageView imageView17,
      android.widget.LinearLayout linearLayout11,
      android.widget.TextView txtTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.linearLayout11 = linearLayout11;
    this.txtTag = txtTag;
  }

  /**
   * Abstract, so storing the value and scheduling a rebind are left to the concrete subclass.
   */
  public abstract void setLearnLevel(@Nullable lib.lannovik.category.LearnLevel.Normal learnLevel);

  @Nullable
  public lib.lannovik.category.LearnLevel.Normal getLearnLevel() {
    return mLearnLevel;
  }

  public abstract void setOnClickLearnLevel(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit> onClickLearnLevel);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.category.LearnLevel.Normal, kotlin.Unit> getOnClickLearnLevel() {
    return mOnClickLearnLevel;
  }

  public abstract void setOnClickItemCount(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> onClickItemCount);

  @Nullable
  public kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> getOnClickItemCount() {
    return mOnClickItemCount;
  }

  @NonNull
  public static ItemLearnlevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemLearnlevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_learnlevel under root, attaching only if attachToRoot is true,
    // and returns the binding tied to that layout id.
    return ViewDataBinding.<ItemLearnlevelBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_learnlevel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLearnlevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLearnlevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach give a detached view whose XML layout params are not resolved
    // against any parent.
    return ViewDataBinding.<ItemLearnlevelBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_learnlevel, null, false, component);
  }

  public static ItemLearnlevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLearnlevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view. The cast holds only when
    // view was inflated from item_learnlevel.
    return (ItemLearnlevelBinding)bind(component, view, lib.lannovik.R.layout.item_learnlevel);
  }
}
