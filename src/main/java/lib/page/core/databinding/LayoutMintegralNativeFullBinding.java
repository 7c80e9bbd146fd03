/*
 * Wraps layout_mintegral_native_full: bind looks up six required children, two of them the library
 * views MBMediaView and MBAdChoice, under a FrameLayout root. Inflation builds the tree and calls
 * bind. The private constructor is reached only from bind, so every public field is non-null once
 * a binding exists.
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
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.widget.MBAdChoice;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_mintegral_native_full.xml.
 */
public final class LayoutMintegralNativeFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final MBAdChoice customChoice;

  @NonNull
  public final MBMediaView customMedia;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private LayoutMintegralNativeFullBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnClose,
      @NonNull MBAdChoice customChoice,
      @NonNull MBMediaView customMedia,
      @NonNull ImageView imgIcon,
      @NonNull TextView textDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.customChoice = customChoice;
    this.customMedia = customMedia;
    this.imgIcon = imgIcon;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMintegralNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMintegralNativeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so that inflation only applies the parent's layout params; the
    // explicit addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mintegral_native_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMintegralNativeFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run custom_media, custom_choice, img_icon, text_title, text_desc, btn_close, unlike
    // the field order, and the block exits at the first null with id still on that view. So if
    // img_icon and btn_close are both absent, only img_icon is reported.
    missingId: {
      id = R.id.custom_media;
      // findChildViewById's generic return is inferred as MBMediaView, so a view with this id of
      // another type fails with a ClassCastException rather than the missing-view exception.
      MBMediaView customMedia = ViewBindings.findChildViewById(rootView, id);
      if (customMedia == null) {
        break missingId;
      }

      id = R.id.custom_choice;
      MBAdChoice customChoice = ViewBindings.findChildViewById(rootView, id);
      if (customChoice == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order, not the lookup order above.
      return new LayoutMintegralNativeFullBinding((FrameLayout) rootView, btnClose, customChoice, customMedia, imgIcon, textDesc, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
