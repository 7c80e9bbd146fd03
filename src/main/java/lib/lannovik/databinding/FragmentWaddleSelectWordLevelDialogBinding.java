/*
 * Gives typed access to the content container, the ok button and the wordLevels RecyclerView of
 * the fragment_waddle_select_word_level_dialog layout, plus a bindable
 * WaddleSelectWordLevelViewModel. The inflate overloads create the views from the layout, while
 * bind wraps views inflated earlier. All of them route through ViewDataBinding with this layout id
 * and a binding component, which is DataBindingUtil's default one when the caller gives none.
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

public abstract class FragmentWaddleSelectWordLevelDialogBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content;

  @NonNull
  public final lib.lannovik.games.SolidButton ok;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView wordLevels;

  /**
   * Null until setViewModel runs on the concrete subclass, so getViewModel can return null.
   */
  @Bindable
  protected lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel mViewModel;


  /**
   * The three views are assigned once here and stay fixed for the life of the binding.
   */
  protected FragmentWaddleSelectWordLevelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout content,
      lib.lannovik.games.SolidButton ok,
      androidx.recyclerview.widget.RecyclerView wordLevels) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ok = ok;
    this.wordLevels = wordLevels;
  }

  public abstract void setViewModel(@Nullable lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel viewModel);

  @Nullable
  public lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWaddleSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentWaddleSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true also adds the inflated view to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<FragmentWaddleSelectWordLevelDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_waddle_select_word_level_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaddleSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaddleSelectWordLevelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and carries no layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentWaddleSelectWordLevelDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_waddle_select_word_level_dialog, null, false, component);
  }

  public static FragmentWaddleSelectWordLevelDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaddleSelectWordLevelDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this dialog's layout, whose id is
    // passed alongside it.
    return (FragmentWaddleSelectWordLevelDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_waddle_select_word_level_dialog);
  }
}
