/*
 * View binding for the dialog_loading layout. inflate turns the layout into views; bind looks up
 * four required children by id under a ConstraintLayout root and exposes them as final fields.
 * Every inflate path ends in bind, so a missing child fails the same way whether the views were
 * inflated here or elsewhere. No variables or observable state are held; the fields are fixed
 * after construction.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView iconNoti;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieComplete;

  @NonNull
  public final android.widget.ProgressBar stepProgress;

  @NonNull
  public final android.widget.TextView textComment;

  private DialogLoadingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView iconNoti,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieComplete,
      @NonNull android.widget.ProgressBar stepProgress,
      @NonNull android.widget.TextView textComment) {
    this.rootView = rootView;
    this.iconNoti = iconNoti;
    this.lottieComplete = lottieComplete;
    this.stepProgress = stepProgress;
    this.textComment = textComment;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attachment is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // set to the first view that was not found. For example, if lottie_complete is absent, the
    // error names that id and the later lookups never run.
    missingId: {
      id = lib.lannovik.R.id.icon_noti;
      android.widget.ImageView iconNoti = ViewBindings.findChildViewById(rootView, id);
      if (iconNoti == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie_complete;
      com.airbnb.lottie.LottieAnimationView lottieComplete = ViewBindings.findChildViewById(rootView, id);
      if (lottieComplete == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.step_progress;
      android.widget.ProgressBar stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_comment;
      android.widget.TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogLoadingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iconNoti, lottieComplete, stepProgress, textComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
