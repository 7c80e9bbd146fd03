/*
 * Abstract data-binding base for layout_camera_item, exposing a CameraX PreviewView and an icon
 * image plus two bindable variables: a GalleryViewModel and a String. Subclasses implement the
 * setters and hold the values in mVm and mData, which the getters read back. The static inflate
 * and bind overloads all route to ViewDataBinding with this layout's id. The default component is
 * used when none is given.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;
import lib.page.core.gallery.GalleryViewModel;

public abstract class LayoutCameraItemBinding extends ViewDataBinding {
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView itemIcon;

  /**
   * Both variables start null and stay null until a setter stores a value.
   */
  @Bindable
  protected GalleryViewModel mVm;

  @Bindable
  protected String mData;

  /**
   * The preview and icon views are assigned once here; _localFieldCount passes to ViewDataBinding
   * unchanged.
   */
  protected LayoutCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount, PreviewView cameraPreview, ImageView itemIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.itemIcon = itemIcon;
  }

  /**
   * Implemented by a subclass, which must write mVm for getVm to return the new value.
   */
  public abstract void setVm(@Nullable GalleryViewModel vm);

  @Nullable
  public GalleryViewModel getVm() {
    return mVm;
  }

  /**
   * mData is a plain String here, unlike the AlbumItem in the album item binding; the
   * implementation must write mData for getData to see it.
   */
  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static LayoutCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_camera_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCameraItemBinding>inflateInternal(inflater, R.layout.layout_camera_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_camera_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned binding's root is not yet in any hierarchy.
    return ViewDataBinding.<LayoutCameraItemBinding>inflateInternal(inflater, R.layout.layout_camera_item, null, false, component);
  }

  public static LayoutCameraItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's result is cast to this type.
    return (LayoutCameraItemBinding)bind(component, view, R.layout.layout_camera_item);
  }
}
