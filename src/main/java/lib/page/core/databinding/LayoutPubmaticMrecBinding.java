/*
 * Data binding base for layout_pubmatic_mrec. It exposes that layout's banner and two image views
 * as final fields. A generated subclass resolves the views by id and passes them to the protected
 * constructor. The inflate and bind overloads fix the layout id, and the variants without a
 * component forward with DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutPubmaticMrecBinding extends ViewDataBinding {
  /**
   * The layout's ad banner, typed as POBBannerView.
   */
  @NonNull
  public final POBBannerView banner;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final ImageView adClose;

  /**
   * Views are passed in already resolved so the fields can be final. The argument order must
   * follow the subclass's cast order.
   */
  protected LayoutPubmaticMrecBinding(Object _bindingComponent, View _root, int _localFieldCount, POBBannerView banner, ImageView progressCloseBtn, ImageView adClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.progressCloseBtn = progressCloseBtn;
    this.adClose = adClose;
  }

  @NonNull
  public static LayoutPubmaticMrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so that any registered binding-adapter component still applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_mrec, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmaticMrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated binding class. The type argument fixes the return type.
    return ViewDataBinding.<LayoutPubmaticMrecBinding>inflateInternal(inflater, R.layout.layout_pubmatic_mrec, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPubmaticMrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_mrec, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmaticMrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is not attached and gets no parent layout parameters.
    return ViewDataBinding.<LayoutPubmaticMrecBinding>inflateInternal(inflater, R.layout.layout_pubmatic_mrec, null, false, component);
  }

  public static LayoutPubmaticMrecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPubmaticMrecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from layout_pubmatic_mrec, because the base bind
    // looks up the class by that layout id.
    return (LayoutPubmaticMrecBinding)bind(component, view, R.layout.layout_pubmatic_mrec);
  }
}
