/*
 * Typed binding for fragment_crossword_game_continue_dialog, exposing one TextView and a
 * CrosswordGameContinueViewModel variable. inflate and bind resolve the layout resource through
 * ViewDataBinding and return this type. The model is written through the abstract setViewModel,
 * which a subclass implements, and read back through getViewModel from mViewModel.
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

public abstract class FragmentCrosswordGameContinueDialogBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the inflated tree and never reassigned.
   */
  @NonNull
  public final android.widget.TextView textView18;

  @Bindable
  protected lib.lannovik.games.CrosswordGameContinueViewModel mViewModel;


  /**
   * textView18 must already be located in the inflated tree; the constructor only stores it.
   */
  protected FragmentCrosswordGameContinueDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textView18) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView18 = textView18;
  }

  /**
   * Abstract because how the model reaches the view belongs to the concrete binding.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.CrosswordGameContinueViewModel viewModel);

  @Nullable
  public lib.lannovik.games.CrosswordGameContinueViewModel getViewModel() {
    // Returns null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentCrosswordGameContinueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentCrosswordGameContinueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only lends layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentCrosswordGameContinueDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_continue_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCrosswordGameContinueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCrosswordGameContinueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the root element's layout parameters are not resolved, and the
    // caller places the view.
    return ViewDataBinding.<FragmentCrosswordGameContinueDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_crossword_game_continue_dialog, null, false, component);
  }

  public static FragmentCrosswordGameContinueDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCrosswordGameContinueDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_crossword_game_continue_dialog view.
    return (FragmentCrosswordGameContinueDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_crossword_game_continue_dialog);
  }
}
