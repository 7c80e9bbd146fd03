/*
 * Typed view holder for layout_rect_taboola with four views, three TextViews and a RelativeLayout,
 * each stored once by the protected constructor. Both inflate chains and the bind chain end in the
 * data binding runtime with this layout's id. The shorter overloads only add DataBindingUtil's
 * default component or a null parent.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutRectTaboolaBinding extends ViewDataBinding {
  @NonNull
  public final TextView branding;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  /**
   * A subclass calls this after locating the views by id; the arguments are stored unchecked, in
   * alphabetical field order.
   */
  protected LayoutRectTaboolaBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView branding, RelativeLayout contentLayout, TextView desc, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.branding = branding;
    this.contentLayout = contentLayout;
    this.desc = desc;
    this.title = title;
  }

  @NonNull
  public static LayoutRectTaboolaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_taboola, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectTaboolaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Creates the view tree, attaches it to root only when attachToRoot is true, and returns the
    // runtime's binding for it.
    return ViewDataBinding.<LayoutRectTaboolaBinding>inflateInternal(inflater, R.layout.layout_rect_taboola, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRectTaboolaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_taboola, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectTaboolaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutRectTaboolaBinding>inflateInternal(inflater, R.layout.layout_rect_taboola, null, false, component);
  }

  public static LayoutRectTaboolaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutRectTaboolaBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the runtime's base-type result; the layout id selects which binding gets built for
    // view.
    return (LayoutRectTaboolaBinding)bind(component, view, R.layout.layout_rect_taboola);
  }
}
