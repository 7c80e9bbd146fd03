/*
 * Declares the binding type for layout_saved_gallery_item together with its static inflate and
 * bind factories. The layout exposes no views, so an instance carries only its root. Each short
 * overload adds DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload, which
 * hands R.layout.layout_saved_gallery_item to the library to build the concrete binding.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutSavedGalleryItemBinding extends ViewDataBinding {
  /**
   * The last argument is the number of observable fields the subclass watches;
   * LayoutSavedGalleryItemBindingImpl passes 0.
   */
  protected LayoutSavedGalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutSavedGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is true, the new tree is added to root. If it is false, root still supplies
    // layout params but the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_saved_gallery_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutSavedGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds it in one step, typed to this class by the explicit type
    // argument.
    return ViewDataBinding.<LayoutSavedGalleryItemBinding>inflateInternal(inflater, R.layout.layout_saved_gallery_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSavedGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_saved_gallery_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutSavedGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutSavedGalleryItemBinding>inflateInternal(inflater, R.layout.layout_saved_gallery_item, null, false, component);
  }

  public static LayoutSavedGalleryItemBinding bind(@NonNull View view) {
    // view must be the root of an inflated layout_saved_gallery_item, because the result is cast
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutSavedGalleryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the layout id resolves to a subclass of this type; otherwise it
    // throws ClassCastException.
    return (LayoutSavedGalleryItemBinding)bind(component, view, R.layout.layout_saved_gallery_item);
  }
}
