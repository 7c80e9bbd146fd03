/*
 * Typed handle for the view_full_admob_type_c layout. Ten public final fields expose its native ad
 * views: the NativeAdView container, its MediaView, an icon, text views and an info row. Callers
 * fill these fields directly instead of searching the tree. The fields are set once in the
 * constructor, which the concrete binding calls with views taken from its mapped array. The static
 * inflate and bind overloads route to inflateInternal or the base bind with this layout id, using
 * the default component when none is given.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import lib.page.core.R;

public abstract class ViewFullAdmobTypeCBinding extends ViewDataBinding {
  @NonNull
  public final TextView adClose;

  @NonNull
  public final TextView adMark;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView cta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoField;

  /**
   * Typed as the Google mobile ads SDK's native-ad MediaView, not an Android widget.
   */
  @NonNull
  public final MediaView mediaView;

  /**
   * The ad container is one of the mapped children, not the binding root; the root is a separate
   * FrameLayout held by the concrete class.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  /**
   * The parameter order here must match the order in which the concrete class passes its array
   * slots. Only the first three arguments go to the base class.
   */
  protected ViewFullAdmobTypeCBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adClose, TextView adMark, TextView body, TextView cta, ImageView icon, LinearLayout infoField, MediaView mediaView, NativeAdView nativeAdView, TextView primary, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adClose = adClose;
    this.adMark = adMark;
    this.body = body;
    this.cta = cta;
    this.icon = icon;
    this.infoField = infoField;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
  }

  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever was set globally on DataBindingUtil, and it may be null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_full_admob_type_c, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id alone decides which generated binding the library builds and fills with the
    // ten views.
    return ViewDataBinding.<ViewFullAdmobTypeCBinding>inflateInternal(inflater, R.layout.view_full_admob_type_c, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so any layout params in the root's XML are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_full_admob_type_c, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewFullAdmobTypeCBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewFullAdmobTypeCBinding>inflateInternal(inflater, R.layout.view_full_admob_type_c, null, false, component);
  }

  public static ViewFullAdmobTypeCBinding bind(@NonNull View view) {
    // Uses the global default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewFullAdmobTypeCBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id, so the view should have been inflated from view_full_admob_type_c for
    // the cast to hold.
    return (ViewFullAdmobTypeCBinding)bind(component, view, R.layout.view_full_admob_type_c);
  }
}
