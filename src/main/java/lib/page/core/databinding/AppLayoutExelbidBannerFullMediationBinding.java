/*
 * Binds the full-screen banner mediation layout, giving typed fields for two ExelBidAdView
 * instances, two close images and a nested binding for an included banner container. Both inflate
 * overloads end in bind, which resolves the views in a fixed order and throws on the first missing
 * one. A returned binding therefore holds every view, and the included container has already
 * passed its own bind.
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
import com.onnuridmc.exelbid.ExelBidAdView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;
import lib.page.core.databinding.LayoutDigitalTurbineBannerBinding;

/**
 * View binding for app_layout_exelbid_banner_full_mediation.xml.
 */
public final class AppLayoutExelbidBannerFullMediationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adClose;

  /**
   * A nested binding, not a View, so its fields reach the views inside the included layout.
   */
  @NonNull
  public final LayoutDigitalTurbineBannerBinding digitalTurbineContainer;

  @NonNull
  public final ExelBidAdView exelbidMrecView;

  @NonNull
  public final ExelBidAdView exelbidView;

  @NonNull
  public final ImageView progressCloseBtn;

  private AppLayoutExelbidBannerFullMediationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adClose,
      @NonNull LayoutDigitalTurbineBannerBinding digitalTurbineContainer,
      @NonNull ExelBidAdView exelbidMrecView,
      @NonNull ExelBidAdView exelbidView,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.digitalTurbineContainer = digitalTurbineContainer;
    this.exelbidMrecView = exelbidMrecView;
    this.exelbidView = exelbidView;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutExelbidBannerFullMediationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutExelbidBannerFullMediationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned root as the layout's own view rather than the parent;
    // attachment is done by addView below.
    View root = inflater.inflate(R.layout.app_layout_exelbid_banner_full_mediation, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutExelbidBannerFullMediationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each search, so a break leaves it naming the first view not found.
    // For example, if exelbid_view is missing, ad_close, the container and exelbid_mrec_view are
    // found, and the error names exelbid_view.
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.digital_turbine_container;
      // Typed as a plain View because only its id is checked here; the nested binding wraps it
      // next.
      android.view.View digitalTurbineContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalTurbineContainer == null) {
        break missingId;
      }
      // The container's own bind runs before exelbid_mrec_view and the later ids are checked, so a
      // problem inside the include surfaces first.
      LayoutDigitalTurbineBannerBinding binding_digitalTurbineContainer = LayoutDigitalTurbineBannerBinding.bind(digitalTurbineContainer);

      id = R.id.exelbid_mrec_view;
      ExelBidAdView exelbidMrecView = ViewBindings.findChildViewById(rootView, id);
      if (exelbidMrecView == null) {
        break missingId;
      }

      id = R.id.exelbid_view;
      ExelBidAdView exelbidView = ViewBindings.findChildViewById(rootView, id);
      if (exelbidView == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new AppLayoutExelbidBannerFullMediationBinding((FrameLayout) rootView, adClose, binding_digitalTurbineContainer, exelbidMrecView, exelbidView, progressCloseBtn);
    }
    // getResourceName gives the full package:type/entry name, so the message pins down the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
