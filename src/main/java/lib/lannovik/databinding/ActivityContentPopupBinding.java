/*
 * Holds references to the root ConstraintLayout of activity_content_popup and seventeen child
 * views found by id. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, and then passes the tree to bind. bind looks up each required view in turn and
 * either builds the object from all of them or throws a NullPointerException naming the first
 * missing id's resource name. Nothing here observes data or rebinds, so the object is a fixed set
 * of view references.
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

public final class ActivityContentPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View btnDelivery;

  @NonNull
  public final android.view.View btnStudy;

  @NonNull
  public final android.widget.Button buttonClose;

  @NonNull
  public final android.widget.ImageButton buttonNext;

  @NonNull
  public final android.widget.ImageButton buttonPrev;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView dialogLottie;

  @NonNull
  public final android.widget.FrameLayout fieldClose;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.FrameLayout layoutButtons;

  @NonNull
  public final android.widget.FrameLayout layoutOverlayButtons;

  @NonNull
  public final android.widget.TextView layoutTitle;

  @NonNull
  public final android.widget.TextView textClose;

  @NonNull
  public final android.widget.TextView textExtraInfo;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView txtDeliveryCount;

  @NonNull
  public final android.widget.TextView txtNextDelivery;

  @NonNull
  public final android.widget.TextView txtTodayCount;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view is
   * present.
   */
  private ActivityContentPopupBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnDelivery,
      @NonNull android.view.View btnStudy,
      @NonNull android.widget.Button buttonClose,
      @NonNull android.widget.ImageButton buttonNext,
      @NonNull android.widget.ImageButton buttonPrev,
      @NonNull com.airbnb.lottie.LottieAnimationView dialogLottie,
      @NonNull android.widget.FrameLayout fieldClose,
      @NonNull android.widget.ImageView icon,
      @NonNull android.widget.FrameLayout layoutButtons,
      @NonNull android.widget.FrameLayout layoutOverlayButtons,
      @NonNull android.widget.TextView layoutTitle,
      @NonNull android.widget.TextView textClose,
      @NonNull android.widget.TextView textExtraInfo,
      @NonNull android.widget.TextView title,
      @NonNull android.widget.TextView txtDeliveryCount,
      @NonNull android.widget.TextView txtNextDelivery,
      @NonNull android.widget.TextView txtTodayCount) {
    this.rootView = rootView;
    this.btnDelivery = btnDelivery;
    this.btnStudy = btnStudy;
    this.buttonClose = buttonClose;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.dialogLottie = dialogLottie;
    this.fieldClose = fieldClose;
    this.icon = icon;
    this.layoutButtons = layoutButtons;
    this.layoutOverlayButtons = layoutOverlayButtons;
    this.layoutTitle = layoutTitle;
    this.textClose = textClose;
    this.textExtraInfo = textExtraInfo;
    this.title = title;
    this.txtDeliveryCount = txtDeliveryCount;
    this.txtNextDelivery = txtNextDelivery;
    this.txtTodayCount = txtTodayCount;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. The
    // parent, when given, still supplies layout params, and attaching is done just below.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_content_popup, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, and the root is appended as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // In this labelled block, each lookup stores its id in id before searching. A break therefore
    // leaves id holding the first missing view's id for the message after the block.
    missingId: {
      id = lib.lannovik.R.id.btn_delivery;
      // findChildViewById searches the descendants of rootView, and a null result ends the block.
      android.view.View btnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_study;
      android.view.View btnStudy = ViewBindings.findChildViewById(rootView, id);
      if (btnStudy == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_close;
      // The generic return is cast to Button on assignment, so a view of another type under this
      // id throws ClassCastException here rather than reaching the missing-view path.
      android.widget.Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_next;
      android.widget.ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_prev;
      android.widget.ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.dialog_lottie;
      com.airbnb.lottie.LottieAnimationView dialogLottie = ViewBindings.findChildViewById(rootView, id);
      if (dialogLottie == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_close;
      android.widget.FrameLayout fieldClose = ViewBindings.findChildViewById(rootView, id);
      if (fieldClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon;
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_buttons;
      android.widget.FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_overlay_buttons;
      android.widget.FrameLayout layoutOverlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayButtons == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_title;
      android.widget.TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_close;
      android.widget.TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_extra_info;
      android.widget.TextView textExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (textExtraInfo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_delivery_count;
      android.widget.TextView txtDeliveryCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryCount == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_next_delivery;
      android.widget.TextView txtNextDelivery = ViewBindings.findChildViewById(rootView, id);
      if (txtNextDelivery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_today_count;
      android.widget.TextView txtTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayCount == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups succeeded. The root is cast to
      // ConstraintLayout, so a layout with a different root type would throw ClassCastException.
      return new ActivityContentPopupBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnDelivery, btnStudy, buttonClose, buttonNext, buttonPrev, dialogLottie, fieldClose, icon, layoutButtons, layoutOverlayButtons, layoutTitle, textClose, textExtraInfo, title, txtDeliveryCount, txtNextDelivery, txtTodayCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that is absent is reported as a NullPointerException carrying that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
