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

public final class LayoutQuizResultDetailPatternBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout fieldPatternDetail;

  @NonNull
  public final android.widget.FrameLayout headerExplanation;

  @NonNull
  public final android.widget.FrameLayout layoutExplanation;

  @NonNull
  public final android.widget.TextView textExplanation;

  private LayoutQuizResultDetailPatternBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout fieldPatternDetail,
      @NonNull android.widget.FrameLayout headerExplanation,
      @NonNull android.widget.FrameLayout layoutExplanation,
      @NonNull android.widget.TextView textExplanation) {
    this.rootView = rootView;
    this.fieldPatternDetail = fieldPatternDetail;
    this.headerExplanation = headerExplanation;
    this.layoutExplanation = layoutExplanation;
    this.textExplanation = textExplanation;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_detail_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.field_pattern_detail;
      android.widget.FrameLayout fieldPatternDetail = ViewBindings.findChildViewById(rootView, id);
      if (fieldPatternDetail == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_explanation;
      android.widget.FrameLayout headerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (headerExplanation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_explanation;
      android.widget.FrameLayout layoutExplanation = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplanation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explanation;
      android.widget.TextView textExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textExplanation == null) {
        break missingId;
      }

      return new LayoutQuizResultDetailPatternBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, fieldPatternDetail, headerExplanation, layoutExplanation, textExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
