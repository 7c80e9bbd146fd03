/*
 * Binds the dialog_share_reward layout, looking up a close view and an ok view by id under a
 * ConstraintLayout root. Inflation goes through bind, which throws if either view is absent and
 * otherwise builds the binding with both views.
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

public final class DialogShareRewardBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.view.View btnOk;

  private DialogShareRewardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnClose,
      @NonNull android.view.View btnOk) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned; parent, if given, still
    // supplies layout params. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_share_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first lookup that fails breaks out with id still naming that view, for example btn_ok
      // if only the close view was found.
      id = lib.lannovik.R.id.btn_close;
      android.view.View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_ok;
      android.view.View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Reached only when both views exist; rootView must be a ConstraintLayout or the cast
      // throws.
      return new DialogShareRewardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnClose, btnOk);
    }
    // The resource name of the id that failed becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
