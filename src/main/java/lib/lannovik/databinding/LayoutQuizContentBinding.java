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

public final class LayoutQuizContentBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout layoutQuizTypeOrderingPattern;

  @NonNull
  public final android.widget.FrameLayout layoutQuizTypeOrderingSentence;

  @NonNull
  public final android.widget.FrameLayout layoutQuizTypeOrderingWordSpelling;

  @NonNull
  public final android.widget.FrameLayout layoutQuizTypeSpelling;

  private LayoutQuizContentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout layoutQuizTypeOrderingPattern,
      @NonNull android.widget.FrameLayout layoutQuizTypeOrderingSentence,
      @NonNull android.widget.FrameLayout layoutQuizTypeOrderingWordSpelling,
      @NonNull android.widget.FrameLayout layoutQuizTypeSpelling) {
    this.rootView = rootView;
    this.layoutQuizTypeOrderingPattern = layoutQuizTypeOrderingPattern;
    this.layoutQuizTypeOrderingSentence = layoutQuizTypeOrderingSentence;
    this.layoutQuizTypeOrderingWordSpelling = layoutQuizTypeOrderingWordSpelling;
    this.layoutQuizTypeSpelling = layoutQuizTypeSpelling;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.layout_quiz_type_ordering_pattern;
      android.widget.FrameLayout layoutQuizTypeOrderingPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_quiz_type_ordering_sentence;
      android.widget.FrameLayout layoutQuizTypeOrderingSentence = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_quiz_type_ordering_word_spelling;
      android.widget.FrameLayout layoutQuizTypeOrderingWordSpelling = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingWordSpelling == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_quiz_type_spelling;
      android.widget.FrameLayout layoutQuizTypeSpelling = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeSpelling == null) {
        break missingId;
      }

      return new LayoutQuizContentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, layoutQuizTypeOrderingPattern, layoutQuizTypeOrderingSentence, layoutQuizTypeOrderingWordSpelling, layoutQuizTypeSpelling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
