/*
 * Wraps the dialog_congratulation layout, exposing its ConstraintLayout root as well as a close
 * view, a share view, a LottieAnimationView and two TextViews as final fields. inflate builds the
 * view tree and defers to bind. bind finds the five children in order and throws
 * NullPointerException naming the first missing one. getRoot returns the root that bind was given.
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

public final class DialogCongratulationBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.view.View btnShare;

  /**
   * Typed as LottieAnimationView, so a view of another class under the lottie ID makes bind fail
   * with ClassCastException at the assignment of the lookup result.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottie;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textTop2;

  private DialogCongratulationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnClose,
      @NonNull android.view.View btnShare,
      @NonNull com.airbnb.lottie.LottieAnimationView lottie,
      @NonNull android.widget.TextView textTitle,
      @NonNull android.widget.TextView textTop2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShare = btnShare;
    this.lottie = lottie;
    this.textTitle = textTitle;
    this.textTop2 = textTop2;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView below; attachToParent true therefore needs a
    // non-null parent, or NullPointerException is thrown there.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_congratulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCongratulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored in id before its lookup, so the exception names the first view not found:
    // if text_title is missing, btn_close, btn_share and lottie were found, id holds text_title,
    // and the message names it.
    missingId: {
      id = lib.lannovik.R.id.btn_close;
      android.view.View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_share;
      android.view.View btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie;
      com.airbnb.lottie.LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_title;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_top2;
      android.widget.TextView textTop2 = ViewBindings.findChildViewById(rootView, id);
      if (textTop2 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even when all five
      // children were found.
      return new DialogCongratulationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnClose, btnShare, lottie, textTitle, textTop2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
