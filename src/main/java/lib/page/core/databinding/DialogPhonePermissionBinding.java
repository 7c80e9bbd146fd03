/*
 * Binds the dialog_phone_permission layout: a ConstraintLayout root with nine required children.
 * These include two ConstraintLayout rows, btnCallPermission and btnPerformancePermission, each
 * with a label, an info ImageView, a bubble text, a title and a cancel TextView. inflate always
 * inflates detached and hands the root to bind. bind finds the children by id in a fixed order and
 * throws NullPointerException naming the first absent one. The resulting object only exposes those
 * views through final fields.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for dialog_phone_permission.xml.
 */
public final class DialogPhonePermissionBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCallPermission;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final ConstraintLayout btnPerformancePermission;

  @NonNull
  public final ConstraintLayout fieldAll;

  @NonNull
  public final TextView labelPerformance;

  @NonNull
  public final TextView labelPhone;

  @NonNull
  public final TextView textBubble;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind after all nine lookups succeed; no field is ever
   * null.
   */
  private DialogPhonePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCallPermission,
      @NonNull TextView btnCancel,
      @NonNull ImageView btnInfo,
      @NonNull ConstraintLayout btnPerformancePermission,
      @NonNull ConstraintLayout fieldAll,
      @NonNull TextView labelPerformance,
      @NonNull TextView labelPhone,
      @NonNull TextView textBubble,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCallPermission = btnCallPermission;
    this.btnCancel = btnCancel;
    this.btnInfo = btnInfo;
    this.btnPerformancePermission = btnPerformancePermission;
    this.fieldAll = fieldAll;
    this.labelPerformance = labelPerformance;
    this.labelPhone = labelPhone;
    this.textBubble = textBubble;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhonePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned tree is detached, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhonePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater use parent's layout params but keep
    // the root detached until addView. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_phone_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhonePermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup jumps straight to the error path with id still holding the id it searched
    // for. For example, if field_all, text_title and btn_info are present but text_bubble is
    // absent, the break leaves id equal to R.id.text_bubble.
    missingId: {
      id = R.id.field_all;
      ConstraintLayout fieldAll = ViewBindings.findChildViewById(rootView, id);
      if (fieldAll == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.text_bubble;
      TextView textBubble = ViewBindings.findChildViewById(rootView, id);
      if (textBubble == null) {
        break missingId;
      }

      id = R.id.btn_call_permission;
      ConstraintLayout btnCallPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPermission == null) {
        break missingId;
      }

      id = R.id.label_phone;
      TextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.btn_performance_permission;
      ConstraintLayout btnPerformancePermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPerformancePermission == null) {
        break missingId;
      }

      id = R.id.label_performance;
      TextView labelPerformance = ViewBindings.findChildViewById(rootView, id);
      if (labelPerformance == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The constructor takes its views in alphabetical field order, not lookup order, so each
      // local must go to its matching slot. The cast succeeds only when the root is a
      // ConstraintLayout.
      return new DialogPhonePermissionBinding((ConstraintLayout) rootView, btnCallPermission, btnCancel, btnInfo, btnPerformancePermission, fieldAll, labelPerformance, labelPhone, textBubble, textTitle);
    }
    // Error path for any missing child. The message carries the resource name, not the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
