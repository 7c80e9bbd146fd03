/*
 * Binds the views of one inflated layout to final fields: an AdPopcornSSPNativeAd view and an
 * included content layout, which gets its own nested binding. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each required id below the root in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;
import lib.page.core.databinding.LayoutAdpopcornNativeFullContentBinding;

/**
 * View binding for layout_adpopcorn_native_full_mediation.xml.
 */
public final class LayoutAdpopcornNativeFullMediationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  @NonNull
  public final LayoutAdpopcornNativeFullContentBinding adpopcornNativeAdView;

  private LayoutAdpopcornNativeFullMediationBinding(@NonNull FrameLayout rootView,
      @NonNull AdPopcornSSPNativeAd adpopcornNativeAd,
      @NonNull LayoutAdpopcornNativeFullContentBinding adpopcornNativeAdView) {
    this.rootView = rootView;
    this.adpopcornNativeAd = adpopcornNativeAd;
    this.adpopcornNativeAdView = adpopcornNativeAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdpopcornNativeFullMediationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdpopcornNativeFullMediationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns the new root rather than the parent,
    // while a non-null parent still supplies layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_adpopcorn_native_full_mediation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdpopcornNativeFullMediationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it still holds the missing id; a layout
    // lacking adpopcorn_native_ad fails before adpopcorn_native_ad_view is even tried.
    missingId: {
      id = R.id.adpopcorn_native_ad;
      AdPopcornSSPNativeAd adpopcornNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (adpopcornNativeAd == null) {
        break missingId;
      }

      id = R.id.adpopcorn_native_ad_view;
      android.view.View adpopcornNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (adpopcornNativeAdView == null) {
        break missingId;
      }
      // The included layout's root becomes the root of a nested binding, so its inner views are
      // reached through adpopcornNativeAdView rather than as fields here.
      LayoutAdpopcornNativeFullContentBinding binding_adpopcornNativeAdView = LayoutAdpopcornNativeFullContentBinding.bind(adpopcornNativeAdView);

      // Requires the view passed to bind to be a FrameLayout; any other type fails here with a
      // ClassCastException.
      return new LayoutAdpopcornNativeFullMediationBinding((FrameLayout) rootView, adpopcornNativeAd, binding_adpopcornNativeAdView);
    }
    // Only reached by a break, so id is set; it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
