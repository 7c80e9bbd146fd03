/*
 * Data binding base for layout_pubmatic_320x480_mrec. It exposes the banner and two image views of
 * that layout as final fields. A generated subclass finds these views by id and hands them to the
 * protected constructor. The static inflate and bind overloads fix the layout id, and the variants
 * without a component forward with DataBindingUtil.getDefaultComponent().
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
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import lib.page.core.R;

public abstract class LayoutPubmatic320x480MrecBinding extends ViewDataBinding {
  /**
   * The ad banner view from the layout, typed as POBBannerView.
   */
  @NonNull
  public final POBBannerView banner;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final ImageView adClose;

  /**
   * Views arrive already resolved so the fields can be final. The argument order must match the
   * order in which the subclass casts its bindings[] slots.
   */
  protected LayoutPubmatic320x480MrecBinding(Object _bindingComponent, View _root, int _localFieldCount, POBBannerView banner, ImageView progressCloseBtn, ImageView adClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.progressCloseBtn = progressCloseBtn;
    this.adClose = adClose;
  }

  @NonNull
  public static LayoutPubmatic320x480MrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so that any registered binding-adapter component stays in effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_320x480_mrec, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmatic320x480MrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which generated binding is built. The type argument fixes the
    // return type.
    return ViewDataBinding.<LayoutPubmatic320x480MrecBinding>inflateInternal(inflater, R.layout.layout_pubmatic_320x480_mrec, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPubmatic320x480MrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_320x480_mrec, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmatic320x480MrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root is returned unattached and without parent layout parameters.
    return ViewDataBinding.<LayoutPubmatic320x480MrecBinding>inflateInternal(inflater, R.layout.layout_pubmatic_320x480_mrec, null, false, component);
  }

  public static LayoutPubmatic320x480MrecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPubmatic320x480MrecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_pubmatic_320x480_mrec, since the base
    // bind resolves the class from that layout id.
    return (LayoutPubmatic320x480MrecBinding)bind(component, view, R.layout.layout_pubmatic_320x480_mrec);
  }
}
