/*
 * Binds layout_exelbid_native_full_mediation: a FrameLayout root with a plain FrameLayout
 * container and an included native content layout. bind finds the container, then finds the
 * included view and binds it with LayoutExelbidNativeFullContentBinding, so all eight of that
 * layout's views must also be present. Any missing id ends in a NullPointerException naming it.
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
import lib.page.core.databinding.LayoutExelbidNativeFullContentBinding;

/**
 * View binding for layout_exelbid_native_full_mediation.xml.
 */
public final class LayoutExelbidNativeFullMediationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A bare FrameLayout with no binding of its own.
   */
  @NonNull
  public final FrameLayout adfitNativeContainer;

  /**
   * Nested binding over the included layout, whose views are reached through its fields.
   */
  @NonNull
  public final LayoutExelbidNativeFullContentBinding exelbidNativeContainer;

  private LayoutExelbidNativeFullMediationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adfitNativeContainer,
      @NonNull LayoutExelbidNativeFullContentBinding exelbidNativeContainer) {
    this.rootView = rootView;
    this.adfitNativeContainer = adfitNativeContainer;
    this.exelbidNativeContainer = exelbidNativeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExelbidNativeFullMediationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExelbidNativeFullMediationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_exelbid_native_full_mediation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExelbidNativeFullMediationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.adfit_native_container;
      FrameLayout adfitNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adfitNativeContainer == null) {
        break missingId;
      }

      id = R.id.exelbid_native_container;
      // Found as a plain View; the nested bind then checks that it has the required children.
      android.view.View exelbidNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (exelbidNativeContainer == null) {
        break missingId;
      }
      // A failure inside this call throws from the nested bind, naming an inner id such as cta
      // rather than exelbid_native_container.
      LayoutExelbidNativeFullContentBinding binding_exelbidNativeContainer = LayoutExelbidNativeFullContentBinding.bind(exelbidNativeContainer);

      // The outer root must also be a FrameLayout for this cast.
      return new LayoutExelbidNativeFullMediationBinding((FrameLayout) rootView, adfitNativeContainer, binding_exelbidNativeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
