/*
 * Declares typed access to the fragment_news_game_dialog layout as a data binding, with two plain
 * views as final fields and static factories that inflate or bind the layout. The factories never
 * build this abstract type themselves. They pass the layout id to ViewDataBinding, which resolves
 * and constructs the concrete subclass for that layout. The concrete constructor then fills both
 * fields through the protected constructor.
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

public abstract class FragmentNewsGameDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View closeBtn;

  @NonNull
  public final android.view.View goEvent;


  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from it;
   * the concrete subclass passes 0.
   */
  protected FragmentNewsGameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View closeBtn,
      android.view.View goEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.goEvent = goEvent;
  }

  @NonNull
  public static FragmentNewsGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentNewsGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding the data binding library maps
    // to it, cast to this type.
    return ViewDataBinding.<FragmentNewsGameDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_news_game_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsGameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsGameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attach, so the returned root gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentNewsGameDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_news_game_dialog, null, false, component);
  }

  public static FragmentNewsGameDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewsGameDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id mapping to a subclass of this type, and view must be the
    // root of that layout.
    return (FragmentNewsGameDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_news_game_dialog);
  }
}
