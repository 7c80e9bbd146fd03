/*
 * Binds the notification permission bottom sheet, giving typed access to its container, title and
 * done button over a ConstraintLayout root. Both inflate overloads end in bind, which finds the
 * three views in order and throws on the first one missing. A returned binding never holds a
 * missing view.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for bottom_sheet_noti_permission.xml.
 */
public final class BottomSheetNotiPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout fieldAll;

  @NonNull
  public final TextView textTitle;

  private BottomSheetNotiPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDone,
      @NonNull ConstraintLayout fieldAll,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.fieldAll = fieldAll;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNotiPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNotiPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the layout's own view and not
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_noti_permission, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNotiPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each search records its id first, so after a break id names the missing view. For example,
    // with field_all and text_title present but btn_done absent, the exception names btn_done.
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

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The constructor takes btnDone first even though it was looked up last. The cast assumes a
      // ConstraintLayout root.
      return new BottomSheetNotiPermissionBinding((ConstraintLayout) rootView, btnDone, fieldAll, textTitle);
    }
    // The full resource name makes the message identify the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
