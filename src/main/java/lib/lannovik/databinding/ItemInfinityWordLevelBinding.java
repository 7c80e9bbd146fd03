/*
 * Gives typed access to the item_infinity_word_level layout through a checkbox and a text view. It
 * has no bindable values, so callers set the check state and the level name directly on the
 * fields. Each static factory routes to the library's inflateInternal or bind with this layout's
 * resource id, using the default binding component unless one is passed.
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

public abstract class ItemInfinityWordLevelBinding extends ViewDataBinding {
  /**
   * Public and final, so callers read and change the check state straight through this field.
   */
  @NonNull
  public final android.widget.CheckBox levelCheck;

  /**
   * Text view for the level name. Nothing in this class writes to it.
   */
  @NonNull
  public final android.widget.TextView levelName;

  /**
   * Only stores the two located views and passes the local field count to the library.
   */
  protected ItemInfinityWordLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox levelCheck,
      android.widget.TextView levelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.levelCheck = levelCheck;
    this.levelName = levelName;
  }

  @NonNull
  public static ItemInfinityWordLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults to the process-wide binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemInfinityWordLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root provides layout params only.
    return ViewDataBinding.<ItemInfinityWordLevelBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_infinity_word_level, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInfinityWordLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInfinityWordLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root's layout params are dropped and
    // the caller must add the view.
    return ViewDataBinding.<ItemInfinityWordLevelBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_infinity_word_level, null, false, component);
  }

  public static ItemInfinityWordLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInfinityWordLevelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_infinity_word_level.
    return (ItemInfinityWordLevelBinding)bind(component, view, lib.lannovik.R.layout.item_infinity_word_level);
  }
}
