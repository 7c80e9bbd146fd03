/*
 * Typed view holder for layout_pubmatic_native_full: seven public final view fields, each set once
 * through the protected constructor, and static factories that reach the data binding runtime.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every
 * bind overload ends in the static ViewDataBinding.bind. The shorter overloads only fill in
 * DataBindingUtil's default component, and the one-argument inflate also passes a null parent with
 * no attaching. A subclass, LayoutPubmaticNativeFullBindingImpl in this package, locates the views
 * and passes them in.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutPubmaticNativeFullBinding extends ViewDataBinding {
  @NonNull
  public final TextView adClose;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView title;

  protected LayoutPubmaticNativeFullBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adClose, ImageView adIcon, TextView ctaText, TextView description, ImageView iconImage, ImageView mainImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.adIcon = adIcon;
    this.ctaText = ctaText;
    this.description = description;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.title = title;
  }

  @NonNull
  public static LayoutPubmaticNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil's default component, which stays
    // null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_native_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmaticNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPubmaticNativeFullBinding>inflateInternal(inflater, R.layout.layout_pubmatic_native_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPubmaticNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view comes back detached, and its XML layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubmatic_native_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubmaticNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPubmaticNativeFullBinding>inflateInternal(inflater, R.layout.layout_pubmatic_native_full, null, false, component);
  }

  public static LayoutPubmaticNativeFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPubmaticNativeFullBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it; the layout id tells the
    // runtime which binding to build for view.
    return (LayoutPubmaticNativeFullBinding)bind(component, view, R.layout.layout_pubmatic_native_full);
  }
}
