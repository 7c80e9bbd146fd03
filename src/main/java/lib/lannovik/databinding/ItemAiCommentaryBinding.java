/*
 * Exposes the textContent and textMeaning TextViews of the item_ai_commentary layout; the layout
 * carries no bindable variables. Callers inflate it through the inflate overloads or wrap an
 * already inflated view with bind. Every overload reaches ViewDataBinding with this layout id,
 * substituting DataBindingUtil's default component when none is passed.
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

public abstract class ItemAiCommentaryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textContent;

  @NonNull
  public final android.widget.TextView textMeaning;


  /**
   * The two text views are stored once here and stay fixed.
   */
  protected ItemAiCommentaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textContent,
      android.widget.TextView textMeaning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textContent = textContent;
    this.textMeaning = textMeaning;
  }

  @NonNull
  public static ItemAiCommentaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component and the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemAiCommentaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true also adds the new view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ItemAiCommentaryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_ai_commentary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAiCommentaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiCommentaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the inflated root stays detached for the caller to add.
    return ViewDataBinding.<ItemAiCommentaryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_ai_commentary, null, false, component);
  }

  public static ItemAiCommentaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAiCommentaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from item_ai_commentary, whose id is passed alongside it.
    return (ItemAiCommentaryBinding)bind(component, view, lib.lannovik.R.layout.item_ai_commentary);
  }
}
