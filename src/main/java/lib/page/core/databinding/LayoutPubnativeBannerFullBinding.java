/*
 * Caches the views of layout_pubnative_banner_full, whose root is a FrameLayout, using plain view
 * binding with no dirty flags, variables or rebinding. inflate builds the tree and hands its root
 * to bind. bind looks up the four required children by id and either returns a binding holding
 * them or throws when one is absent.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.pubnative.lite.sdk.views.HyBidMRectAdView;

/**
 * View binding for layout_pubnative_banner_full.xml.
 */
public final class LayoutPubnativeBannerFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adClose;

  @NonNull
  public final HyBidMRectAdView banner;

  @NonNull
  public final HyBidMRectAdView mrecBanner;

  @NonNull
  public final ImageView progressCloseBtn;

  private LayoutPubnativeBannerFullBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adClose,
      @NonNull HyBidMRectAdView banner,
      @NonNull HyBidMRectAdView mrecBanner,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.banner = banner;
    this.mrecBanner = mrecBanner;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPubnativeBannerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPubnativeBannerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params and attaching
    // happens by hand afterwards; attachToParent true with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_pubnative_banner_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPubnativeBannerFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before searching, so a break leaves id naming the first missing
    // view, checked in the order banner, mrec_banner, ad_close, progress_close_btn.
    missingId: {
      id = R.id.banner;
      HyBidMRectAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.mrec_banner;
      HyBidMRectAdView mrecBanner = ViewBindings.findChildViewById(rootView, id);
      if (mrecBanner == null) {
        break missingId;
      }

      id = R.id.ad_close;
      TextView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout's root to be a
      // FrameLayout, otherwise a ClassCastException is thrown.
      return new LayoutPubnativeBannerFullBinding((FrameLayout) rootView, adClose, banner, mrecBanner, progressCloseBtn);
    }
    // Resolves the numeric id to its resource name, so the exception message shows which view is
    // missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
