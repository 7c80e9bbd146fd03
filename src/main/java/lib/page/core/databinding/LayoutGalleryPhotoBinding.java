/*
 * Abstract data-binding base for layout_gallery_photo, exposing a submit button, a
 * ConstraintLayout and a RecyclerView; this class declares no bindable variables. The static
 * inflate and bind overloads all route to ViewDataBinding's inflateInternal or bind with this
 * layout's id. They fill in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import lib.page.core.R;

public abstract class LayoutGalleryPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final ConstraintLayout partialAccess;

  @NonNull
  public final RecyclerView rcView;

  /**
   * The three views are assigned once; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected LayoutGalleryPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonSubmit, ConstraintLayout partialAccess, RecyclerView rcView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.partialAccess = partialAccess;
    this.rcView = rcView;
  }

  @NonNull
  public static LayoutGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, then uses the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_gallery_photo, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutGalleryPhotoBinding>inflateInternal(inflater, R.layout.layout_gallery_photo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form inflates with a null root and attachToRoot false via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_gallery_photo, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutGalleryPhotoBinding>inflateInternal(inflater, R.layout.layout_gallery_photo, null, false, component);
  }

  public static LayoutGalleryPhotoBinding bind(@NonNull View view) {
    // For a view already inflated from layout_gallery_photo, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutGalleryPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's ViewDataBinding result is cast to this type.
    return (LayoutGalleryPhotoBinding)bind(component, view, R.layout.layout_gallery_photo);
  }
}
