/*
 * Abstract data-binding class for dialog_match_guide that exposes two views, a close button and a
 * notice image, and no variables. Static inflate and bind overloads pass this layout id to the
 * data binding library. The overloads without a component argument use DataBindingUtil's default
 * component.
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

public abstract class DialogMatchGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnClose;

  @NonNull
  public final android.widget.ImageView imgNotice;


  /**
   * Views are stored as given; DialogMatchGuideBindingImpl supplies them from slots 1 and 2 of its
   * bindings array.
   */
  protected DialogMatchGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnClose,
      android.widget.ImageView imgNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.imgNotice = imgNotice;
  }

  @NonNull
  public static DialogMatchGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component; when attachToRoot is true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogMatchGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMatchGuideBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_match_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMatchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMatchGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must place getRoot() into a dialog or container.
    return ViewDataBinding.<DialogMatchGuideBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_match_guide, null, false, component);
  }

  public static DialogMatchGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMatchGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The base ViewDataBinding returned for this layout id is cast back to this type.
    return (DialogMatchGuideBinding)bind(component, view, lib.lannovik.R.layout.dialog_match_guide);
  }
}
