/*
 * Holds the seven views of the full-screen native ad content layout: a close image, a
 * call-to-action button, a description, icon and main images, a title and a progress close image.
 * They are looked up by id once, in bind. It implements ViewBinding, so nothing is rebound later,
 * and callers write to the public final fields directly. inflate always ends in bind, which either
 * returns a complete binding or throws NullPointerException naming the first view it could not
 * find.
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
 * View binding for layout_adpopcorn_native_full_content.xml.
 */
public final class LayoutAdpopcornNativeFullContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final Button apsspNativeAdCtatext1;

  @NonNull
  public final TextView apsspNativeAdDesc1;

  @NonNull
  public final ImageView apsspNativeAdIconImage1;

  @NonNull
  public final ImageView apsspNativeAdMainImage1;

  @NonNull
  public final TextView apsspNativeAdTitle1;

  @NonNull
  public final ImageView progressCloseBtn;

  private LayoutAdpopcornNativeFullContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adClose,
      @NonNull Button apsspNativeAdCtatext1,
      @NonNull TextView apsspNativeAdDesc1,
      @NonNull ImageView apsspNativeAdIconImage1,
      @NonNull ImageView apsspNativeAdMainImage1,
      @NonNull TextView apsspNativeAdTitle1,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.apsspNativeAdCtatext1 = apsspNativeAdCtatext1;
    this.apsspNativeAdDesc1 = apsspNativeAdDesc1;
    this.apsspNativeAdIconImage1 = apsspNativeAdIconImage1;
    this.apsspNativeAdMainImage1 = apsspNativeAdMainImage1;
    this.apsspNativeAdTitle1 = apsspNativeAdTitle1;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdpopcornNativeFullContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params, and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdpopcornNativeFullContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: inflate would otherwise return the parent
    // rather than this layout's root, and bind would search the wrong view. With attachToParent
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_adpopcorn_native_full_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdpopcornNativeFullContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookups run in field order, and the first one that returns null ends the block. Each
      // assignment to id comes before its lookup so the failure path can report it.
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_ctatext1;
      Button apsspNativeAdCtatext1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdCtatext1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_desc1;
      TextView apsspNativeAdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdDesc1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_icon_image1;
      ImageView apsspNativeAdIconImage1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdIconImage1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_main_image1;
      ImageView apsspNativeAdMainImage1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdMainImage1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_title1;
      TextView apsspNativeAdTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdTitle1 == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the layout root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new LayoutAdpopcornNativeFullContentBinding((FrameLayout) rootView, adClose, apsspNativeAdCtatext1, apsspNativeAdDesc1, apsspNativeAdIconImage1, apsspNativeAdMainImage1, apsspNativeAdTitle1, progressCloseBtn);
    }
    // id holds the first missing view. For example, if ad_close and apssp_native_ad_ctatext1 are
    // found but apssp_native_ad_desc1 is not, the message names apssp_native_ad_desc1 and the
    // later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
