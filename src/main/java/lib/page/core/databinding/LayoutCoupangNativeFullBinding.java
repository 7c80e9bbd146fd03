/*
 * Binds the ten required views of layout_coupang_native_full to final fields under a FrameLayout
 * root: an AdsNativeView, a button, four images and four texts. The inflate overloads inflate the
 * layout and pass its root to bind. bind checks each id in turn, in the same order as the
 * constructor's parameters. It either builds the binding or throws a NullPointerException naming
 * the first id not found, so no field is null once construction succeeds.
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
import com.telvilia.ads.custom.AdsNativeView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_coupang_native_full.xml.
 */
public final class LayoutCoupangNativeFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adClose;

  @NonNull
  public final AdsNativeView coupangNativeView;

  @NonNull
  public final Button creativeBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView optOut;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ImageView rocket;

  @NonNull
  public final TextView title;

  /**
   * All eleven references are supplied by bind; the constructor stores them without checks,
   * relying on bind having found each one.
   */
  private LayoutCoupangNativeFullBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adClose,
      @NonNull AdsNativeView coupangNativeView,
      @NonNull Button creativeBtn,
      @NonNull ImageView logo,
      @NonNull ImageView mainImage,
      @NonNull ImageView optOut,
      @NonNull TextView price,
      @NonNull TextView rating,
      @NonNull ImageView rocket,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.coupangNativeView = coupangNativeView;
    this.creativeBtn = creativeBtn;
    this.logo = logo;
    this.mainImage = mainImage;
    this.optOut = optOut;
    this.price = price;
    this.rating = rating;
    this.rocket = rocket;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoupangNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoupangNativeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; a non-null parent still supplies
    // layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_coupang_native_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoupangNativeFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Worked case: if ad_close and coupang_native_view are found but creative_btn is not, id still
    // equals R.id.creative_btn at the break. The message names that id, and logo through title are
    // never looked up.
    missingId: {
      id = R.id.ad_close;
      // findChildViewById searches below rootView, not rootView itself, and the result takes the
      // variable's type; a view with this id of an incompatible class fails with a
      // ClassCastException.
      TextView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.coupang_native_view;
      AdsNativeView coupangNativeView = ViewBindings.findChildViewById(rootView, id);
      if (coupangNativeView == null) {
        break missingId;
      }

      id = R.id.creative_btn;
      Button creativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (creativeBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.opt_out;
      ImageView optOut = ViewBindings.findChildViewById(rootView, id);
      if (optOut == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rocket;
      ImageView rocket = ViewBindings.findChildViewById(rootView, id);
      if (rocket == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LayoutCoupangNativeFullBinding((FrameLayout) rootView, adClose, coupangNativeView, creativeBtn, logo, mainImage, optOut, price, rating, rocket, title);
    }
    // id is always set here, since every exit from the block above is a break made after assigning
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
