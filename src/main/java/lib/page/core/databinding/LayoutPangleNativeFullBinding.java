/*
 * Holds direct references to the nine required views of layout_pangle_native_full, found once by
 * id. inflate builds the tree and passes it to bind. bind checks each child in turn and either
 * builds the holder or throws, naming the first view it could not find. getRoot returns the outer
 * FrameLayout that all these views sit under.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * View binding for layout_pangle_native_full.xml.
 */
public final class LayoutPangleNativeFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adLogo;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnCta;

  @NonNull
  public final FrameLayout fieldVideo;

  @NonNull
  public final ImageView imageMain;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView progressCloseBtn;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters are in alphabetical order, not in bind's lookup order, so bind passes its locals by
   * name into these positions.
   */
  private LayoutPangleNativeFullBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout adLogo,
      @NonNull TextView btnClose,
      @NonNull TextView btnCta,
      @NonNull FrameLayout fieldVideo,
      @NonNull ImageView imageMain,
      @NonNull ImageView imgIcon,
      @NonNull ImageView progressCloseBtn,
      @NonNull TextView textDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.btnClose = btnClose;
    this.btnCta = btnCta;
    this.fieldVideo = fieldVideo;
    this.imageMain = imageMain;
    this.imgIcon = imgIcon;
    this.progressCloseBtn = progressCloseBtn;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPangleNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPangleNativeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters. The view is added
    // below only when asked, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_pangle_native_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPangleNativeFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order: field_video, image_main, img_icon, text_title, text_desc,
    // btn_cta, ad_logo, btn_close, progress_close_btn. Example: if both text_title and btn_cta are
    // missing, the message names text_title because it is checked first.
    missingId: {
      id = R.id.field_video;
      FrameLayout fieldVideo = ViewBindings.findChildViewById(rootView, id);
      if (fieldVideo == null) {
        break missingId;
      }

      id = R.id.image_main;
      ImageView imageMain = ViewBindings.findChildViewById(rootView, id);
      if (imageMain == null) {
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

      id = R.id.btn_cta;
      TextView btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      // This child must be a RelativeLayout. A view of another type under this id would fail when
      // assigned.
      RelativeLayout adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. The arguments follow the
      // constructor's alphabetical order.
      return new LayoutPangleNativeFullBinding((FrameLayout) rootView, adLogo, btnClose, btnCta, fieldVideo, imageMain, imgIcon, progressCloseBtn, textDesc, textTitle);
    }
    // Reached only through a break, when id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
