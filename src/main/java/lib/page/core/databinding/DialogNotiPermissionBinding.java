/*
 * Holds typed references to the views of the dialog_noti_permission layout: a ConstraintLayout
 * root with title, description and OK TextViews. Both inflate overloads end in bind. bind looks up
 * each child by id under the root, then either builds the binding or throws, so a returned
 * instance has every field set.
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
 * View binding for dialog_noti_permission.xml.
 */
public final class DialogNotiPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given view to ConstraintLayout,
   * so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descPermission;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView titleField;

  private DialogNotiPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descPermission,
      @NonNull TextView okBtn,
      @NonNull TextView titleField) {
    this.rootView = rootView;
    this.descPermission = descPermission;
    this.okBtn = okBtn;
    this.titleField = titleField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotiPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built without parent layout params and
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotiPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens through addView below, so bind always
    // receives the layout's own root. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_noti_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotiPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. Lookups run title, description, then OK button.
    missingId: {
      id = R.id.title_field;
      TextView titleField = ViewBindings.findChildViewById(rootView, id);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.desc_permission;
      TextView descPermission = ViewBindings.findChildViewById(rootView, id);
      if (descPermission == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      return new DialogNotiPermissionBinding((ConstraintLayout) rootView, descPermission, okBtn, titleField);
    }
    // Reached only after a failed lookup. getResourceName turns the numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
