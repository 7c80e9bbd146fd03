/*
 * Binds layout_digital_turbine_banner: a FrameLayout root with one required FrameLayout child,
 * banner. bind looks the child up and throws a NullPointerException naming it if absent, and the
 * inflate overloads inflate the layout and call bind. The exelbid banner mediation binding reuses
 * this bind on its included container.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_digital_turbine_banner.xml.
 */
public final class LayoutDigitalTurbineBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout banner;

  /**
   * Both arguments are FrameLayouts: the root and the banner child found below it.
   */
  private LayoutDigitalTurbineBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDigitalTurbineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDigitalTurbineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true then adds it to parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.layout_digital_turbine_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDigitalTurbineBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.banner;
      // Searched below rootView only, so a root that itself carries the banner id does not count.
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails this cast.
      return new LayoutDigitalTurbineBannerBinding((FrameLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
