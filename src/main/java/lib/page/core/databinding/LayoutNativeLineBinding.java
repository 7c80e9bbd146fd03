/*
 * Wraps layout_native_line: bind finds six required children (a button, two images, two texts and
 * a FrameLayout) under a FrameLayout root and stores them in public final fields. Both inflate
 * overloads end in bind, and the private constructor is only called from there, so every field is
 * non-null for any binding that exists.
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
 * View binding for layout_native_line.xml.
 */
public final class LayoutNativeLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView viewInfo;

  @NonNull
  public final FrameLayout viewMainImage;

  private LayoutNativeLineBinding(@NonNull FrameLayout rootView, @NonNull Button btnCta,
      @NonNull ImageView imgProfile, @NonNull TextView textDesc, @NonNull TextView textTitle,
      @NonNull ImageView viewInfo, @NonNull FrameLayout viewMainImage) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.imgProfile = imgProfile;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.viewInfo = viewInfo;
    this.viewMainImage = viewMainImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so only layout params come from the parent; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_native_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow field order here, btn_cta through view_main_image, and stop at the first view
    // not found; id is then the resource that gets reported. So a layout without text_desc gives
    // an exception naming text_desc even if later views are also absent.
    missingId: {
      id = R.id.btn_cta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_info;
      ImageView viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_main_image;
      FrameLayout viewMainImage = ViewBindings.findChildViewById(rootView, id);
      if (viewMainImage == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with a ClassCastException if the layout's root is
      // any other type.
      return new LayoutNativeLineBinding((FrameLayout) rootView, btnCta, imgProfile, textDesc,
          textTitle, viewInfo, viewMainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
