/*
 * Base type for the data-binding layout layout_lorrera_native_full, holding eleven view fields and
 * static factories. Each inflate overload fills in the default component where none is given and
 * ends in inflateInternal for this layout id. bind does the same through the library's bind with
 * the layout id. The concrete object returned comes from the library's layout-to-binding mapping,
 * so a subclass constructor must pass every view to the protected constructor here.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutLorreraNativeFullBinding extends ViewDataBinding {
  @NonNull
  public final TextView adClose;

  @NonNull
  public final Button buttonGo;

  @NonNull
  public final ImageView imageViewAD;

  @NonNull
  public final ImageView imageViewInfo;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final LinearLayout infoViewLayout;

  @NonNull
  public final FrameLayout mediaContainerView;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewTitle;

  /**
   * A child view with id view_root, separate from the binding's own root view passed as _root.
   */
  @NonNull
  public final FrameLayout viewRoot;

  protected LayoutLorreraNativeFullBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adClose, Button buttonGo, ImageView imageViewAD, ImageView imageViewInfo, ImageView imageViewLogo, LinearLayout infoViewLayout, FrameLayout mediaContainerView, ImageView progressCloseBtn, TextView textViewDesc, TextView textViewTitle, FrameLayout viewRoot) {
    // The superclass keeps the component, the root and the count of observed local fields; the
    // view fields below are final, so they are set once here and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.buttonGo = buttonGo;
    this.imageViewAD = imageViewAD;
    this.imageViewInfo = imageViewInfo;
    this.imageViewLogo = imageViewLogo;
    this.infoViewLayout = infoViewLayout;
    this.mediaContainerView = mediaContainerView;
    this.progressCloseBtn = progressCloseBtn;
    this.textViewDesc = textViewDesc;
    this.textViewTitle = textViewTitle;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static LayoutLorreraNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_lorrera_native_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutLorreraNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding the library creates for it; component may be
    // null, and attachToRoot is passed through unchanged.
    return ViewDataBinding.<LayoutLorreraNativeFullBinding>inflateInternal(inflater, R.layout.layout_lorrera_native_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLorreraNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_lorrera_native_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutLorreraNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<LayoutLorreraNativeFullBinding>inflateInternal(inflater, R.layout.layout_lorrera_native_full, null, false, component);
  }

  public static LayoutLorreraNativeFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutLorreraNativeFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_lorrera_native_full, so that
    // the library's lookup by this layout id yields this type.
    return (LayoutLorreraNativeFullBinding)bind(component, view, R.layout.layout_lorrera_native_full);
  }
}
