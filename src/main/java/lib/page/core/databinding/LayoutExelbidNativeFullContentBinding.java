/*
 * Binds layout_exelbid_native_full_content: a FrameLayout root with eight required children,
 * namely five images, two texts and a button. bind checks each id below the root in order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. The inflate overloads inflate the layout and call bind. The native mediation binding calls
 * this bind on its included container view, so these checks also run as part of that one.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_exelbid_native_full_content.xml.
 */
public final class LayoutExelbidNativeFullContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView mediaView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final ImageView progressCloseBtn;

  /**
   * Parameters follow the order in which bind looks the views up.
   */
  private LayoutExelbidNativeFullContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adClose,
      @NonNull ImageView adIcon,
      @NonNull TextView body,
      @NonNull Button cta,
      @NonNull ImageView icon,
      @NonNull ImageView mediaView,
      @NonNull TextView primary,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adIcon = adIcon;
    this.body = body;
    this.cta = cta;
    this.icon = icon;
    this.mediaView = mediaView;
    this.primary = primary;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExelbidNativeFullContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExelbidNativeFullContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; a non-null parent still supplies layout
    // params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.layout_exelbid_native_full_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExelbidNativeFullContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so at a break it names the missing view. With ad_close,
    // ad_icon and body present but cta absent, the message names cta, and icon, media_view,
    // primary and progress_close_btn are skipped.
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.body;
      // The view's class must match the variable's type; a view with this id of another class
      // fails with a ClassCastException rather than the missing-view error.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      ImageView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; when reached through the mediation binding, this
      // root is the included container's view.
      return new LayoutExelbidNativeFullContentBinding((FrameLayout) rootView, adClose, adIcon, body, cta, icon, mediaView, primary, progressCloseBtn);
    }
    // The message is built only after a break, using the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
