/*
 * Declares typed access to the close button, zoom hint and photo views of the pinch zoom layout,
 * and gives static entry points for creating or attaching the binding. Each inflate overload
 * funnels into ViewDataBinding.inflateInternal with the activity_pinch_zoom layout id, and the
 * bind overloads go through ViewDataBinding.bind. Overloads without a component fill it from
 * DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the views and passes them to
 * the protected constructor.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class ActivityPinchZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imgZoomHint;

  @NonNull
  public final ImageView photoView;

  /**
   * The three views arrive already resolved. _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected ActivityPinchZoomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, ImageView imgZoomHint, ImageView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.imgZoomHint = imgZoomHint;
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityPinchZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pinch_zoom, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPinchZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The concrete type returned is chosen from the layout id, then narrowed to this abstract
    // type.
    return ViewDataBinding.<ActivityPinchZoomBinding>inflateInternal(inflater, R.layout.activity_pinch_zoom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPinchZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_pinch_zoom, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPinchZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPinchZoomBinding>inflateInternal(inflater, R.layout.activity_pinch_zoom, null, false, component);
  }

  public static ActivityPinchZoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPinchZoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_pinch_zoom, whose layout id selects the
    // concrete binding.
    return (ActivityPinchZoomBinding)bind(component, view, R.layout.activity_pinch_zoom);
  }
}
