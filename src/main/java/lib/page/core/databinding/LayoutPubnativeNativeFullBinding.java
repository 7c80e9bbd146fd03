/*
 * Typed view holder for layout_pubnative_native_full, exposing seven views: a FrameLayout, a
 * RelativeLayout, three TextViews and two ImageViews, each stored once by the protected
 * constructor. The static inflate and bind overloads form chains. The three-argument inflate and
 * one-argument bind add DataBindingUtil's default component, and the one-argument inflate adds
 * that component plus a null parent. Each chain ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. LayoutPubnativeNativeFullBindingImpl supplies the
 * located views.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutPubnativeNativeFullBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adChoices;

  @NonNull
  public final RelativeLayout background;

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

  /**
   * The subclass passes views it found by id and 0 for _localFieldCount; nothing here checks them
   * for null.
   */
  protected LayoutPubnativeNativeFullBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adChoices, RelativeLayout background, TextView ctaText, TextView description, ImageView iconImage, ImageView mainImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adChoices = adChoices;
    this.background = background;
    this.ctaText = ctaText;
    this.description = description;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.title = title;
  }

  @NonNull
  public static LayoutPubnativeNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds only the default component, which is null unless the app installed one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubnative_native_full, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubnativeNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching when attachToRoot is true, and returns the
    // runtime's binding, typed through the explicit type argument.
    return ViewDataBinding.<LayoutPubnativeNativeFullBinding>inflateInternal(inflater, R.layout.layout_pubnative_native_full, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPubnativeNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_pubnative_native_full, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutPubnativeNativeFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the caller must add the returned root to a container itself.
    return ViewDataBinding.<LayoutPubnativeNativeFullBinding>inflateInternal(inflater, R.layout.layout_pubnative_native_full, null, false, component);
  }

  public static LayoutPubnativeNativeFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutPubnativeNativeFullBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPubnativeNativeFullBinding)bind(component, view, R.layout.layout_pubnative_native_full);
  }
}
