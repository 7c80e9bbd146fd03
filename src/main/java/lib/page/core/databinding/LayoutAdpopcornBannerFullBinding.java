/*
 * Holds direct references to the close image, the banner and the progress close image of the
 * full-screen banner layout, found once by id when bind runs. It implements ViewBinding, so there
 * is no dirty flag or rebind. inflate builds the view tree, and bind looks the views up, either
 * returning a binding or throwing if one is missing.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_adpopcorn_banner_full.xml.
 */
public final class LayoutAdpopcornBannerFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final AdPopcornSSPBannerAd banner;

  @NonNull
  public final ImageView progressCloseBtn;

  private LayoutAdpopcornBannerFullBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adClose, @NonNull AdPopcornSSPBannerAd banner,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.banner = banner;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdpopcornBannerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdpopcornBannerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from the
    // parent but still returns the root itself, which bind needs; attaching is then done by hand.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_adpopcorn_banner_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdpopcornBannerFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.banner;
      AdPopcornSSPBannerAd banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout. All three views are
      // non-null here.
      return new LayoutAdpopcornBannerFullBinding((FrameLayout) rootView, adClose, banner,
          progressCloseBtn);
    }
    // Turns the failed id into its resource name for the message; for example, a missing banner
    // reports the name of R.id.banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
