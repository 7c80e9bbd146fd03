/*
 * Holds typed references to the root ConstraintLayout of the activity_game_grammer layout, its
 * four example TextViews and its QuizTextView question. inflate builds the tree and passes the
 * root to bind. bind looks up each child by id and constructs the holder only once all five are
 * found; otherwise it throws with the missing id's name.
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

public final class ActivityGameGrammerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView example01;

  @NonNull
  public final android.widget.TextView example02;

  @NonNull
  public final android.widget.TextView example03;

  @NonNull
  public final android.widget.TextView example04;

  @NonNull
  public final lib.lannovik.games.grammer.QuizTextView question;

  /**
   * Private, so every instance comes from bind after all five views were found non-null.
   */
  private ActivityGameGrammerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.TextView example01,
      @NonNull android.widget.TextView example02,
      @NonNull android.widget.TextView example03,
      @NonNull android.widget.TextView example04,
      @NonNull lib.lannovik.games.grammer.QuizTextView question) {
    this.rootView = rootView;
    this.example01 = example01;
    this.example02 = example02;
    this.example03 = example03;
    this.example04 = example04;
    this.question = question;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameGrammerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameGrammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards lets parent supply layout params while
    // bind still gets the inflated root rather than parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_game_grammer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameGrammerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before its null check, so the break leaves id on the first missing view.
    // If example03 is absent, the message names example03, and example04 and question are never
    // looked up.
    missingId: {
      id = lib.lannovik.R.id.example01;
      android.widget.TextView example01 = ViewBindings.findChildViewById(rootView, id);
      if (example01 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.example02;
      android.widget.TextView example02 = ViewBindings.findChildViewById(rootView, id);
      if (example02 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.example03;
      android.widget.TextView example03 = ViewBindings.findChildViewById(rootView, id);
      if (example03 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.example04;
      android.widget.TextView example04 = ViewBindings.findChildViewById(rootView, id);
      if (example04 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.question;
      lib.lannovik.games.grammer.QuizTextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityGameGrammerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, example01, example02, example03, example04, question);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
