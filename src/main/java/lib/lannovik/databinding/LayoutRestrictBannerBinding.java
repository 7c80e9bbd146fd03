/*
 * Binds layout_restrict_banner, a ConstraintLayout root with a close control and a description
 * TextView. inflate inflates the layout detached, optionally attaches it to a parent, and calls
 * bind. bind requires both views before building the holder, and throws a NullPointerException
 * naming whichever id is missing first.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutRestrictBannerBinding implements ViewBinding {
  /**
   * getRoot returns this. The cast in bind makes a root of any other class fail with
   * ClassCastException.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Declared as plain View, so the layout may use any widget type for the close control; callers
   * wanting widget-specific methods must cast.
   */
  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.widget.TextView textDesc;

  private LayoutRestrictBannerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnClose,
      @NonNull android.widget.TextView textDesc) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.textDesc = textDesc;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestrictBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestrictBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params because attachToRoot is false. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_restrict_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestrictBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // btn_close is checked before text_desc, so if both are missing the message names btn_close.
    missingId: {
      id = lib.lannovik.R.id.btn_close;
      android.view.View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_desc;
      android.widget.TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      return new LayoutRestrictBannerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnClose, textDesc);
    }
    // getResourceName converts the id remaining after the break into a package:type/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
