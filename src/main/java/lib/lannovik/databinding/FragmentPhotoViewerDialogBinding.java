/*
 * Declares typed access to the fragment_photo_viewer_dialog layout as a data binding: a close view
 * typed as View and an ImageView, both as final fields. The static factories do not build this
 * abstract type. They pass the layout id to ViewDataBinding, which resolves the concrete subclass
 * and constructs it. That subclass supplies the two views to the protected constructor. The
 * overloads without a component fall back to DataBindingUtil's default component.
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

public abstract class FragmentPhotoViewerDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View closeButton;

  @NonNull
  public final android.widget.ImageView imageView;


  /**
   * _localFieldCount sizes ViewDataBinding's tracking of observed fields; the concrete subclass
   * passes 0 because nothing is observed.
   */
  protected FragmentPhotoViewerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View closeButton,
      android.widget.ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @NonNull
  public static FragmentPhotoViewerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as its default, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentPhotoViewerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the data binding library maps to this layout id; parent and attach
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentPhotoViewerDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_photo_viewer_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoViewerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoViewerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentPhotoViewerDialogBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_photo_viewer_dialog, null, false, component);
  }

  public static FragmentPhotoViewerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoViewerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of fragment_photo_viewer_dialog and its binding
    // subclasses this type.
    return (FragmentPhotoViewerDialogBinding)bind(component, view, lib.lannovik.R.layout.fragment_photo_viewer_dialog);
  }
}
