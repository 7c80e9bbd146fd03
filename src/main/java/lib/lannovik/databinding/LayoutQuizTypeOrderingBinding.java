/*
 * Binds layout_quiz_type_ordering, exposing a hint button, an included quiz-option binding, a
 * FlexboxLayout holding example rows, and TextViews for the question and the user's answer. Its
 * ids carry no size suffix (button_hint, text_question and so on). The path runs from either
 * inflate overload, through a detached inflation and optional manual attach, into bind. bind
 * requires all five views and then calls the private constructor. The public fields are final, and
 * a missing id surfaces as a NullPointerException naming it.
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

public final class LayoutQuizTypeOrderingBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind's cast means a root that is not a LinearLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton buttonHint;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption;

  /**
   * A FlexboxLayout from the Google flexbox library. Its presence is checked like any other view,
   * so the layout must contain one with id layout_example_rows.
   */
  @NonNull
  public final com.google.android.flexbox.FlexboxLayout layoutExampleRows;

  @NonNull
  public final android.widget.TextView textQuestion;

  @NonNull
  public final android.widget.TextView textUserAnswer;

  /**
   * Reached only through bind, which has already null-checked each argument.
   */
  private LayoutQuizTypeOrderingBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton buttonHint,
      @NonNull lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption,
      @NonNull com.google.android.flexbox.FlexboxLayout layoutExampleRows,
      @NonNull android.widget.TextView textQuestion,
      @NonNull android.widget.TextView textUserAnswer) {
    this.rootView = rootView;
    this.buttonHint = buttonHint;
    this.fieldQuizOption = fieldQuizOption;
    this.layoutExampleRows = layoutExampleRows;
    this.textQuestion = textQuestion;
    this.textUserAnswer = textUserAnswer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizTypeOrderingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizTypeOrderingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's role to layout params. The explicit addView below
    // attaches, and calling it with attachToParent true but a null parent would dereference null.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_type_ordering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizTypeOrderingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so breaking out leaves it naming the first absent view.
    // The checks run in this order: hint button, include, example rows, question, user answer.
    missingId: {
      id = lib.lannovik.R.id.button_hint;
      android.widget.ImageButton buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_quiz_option;
      android.view.View fieldQuizOption = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuizOption == null) {
        break missingId;
      }
      // Wraps the already null-checked include in its own binding before the remaining lookups
      // run.
      lib.lannovik.databinding.LayoutQuizOptionBinding binding_fieldQuizOption = lib.lannovik.databinding.LayoutQuizOptionBinding.bind(fieldQuizOption);

      id = lib.lannovik.R.id.layout_example_rows;
      com.google.android.flexbox.FlexboxLayout layoutExampleRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutExampleRows == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_question;
      android.widget.TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_user_answer;
      android.widget.TextView textUserAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textUserAnswer == null) {
        break missingId;
      }

      return new LayoutQuizTypeOrderingBinding((android.widget.LinearLayout) rootView, buttonHint, binding_fieldQuizOption, layoutExampleRows, textQuestion, textUserAnswer);
    }
    // getResourceName gives the package:type/entry form of the failing id, e.g. ending in
    // id/text_user_answer when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
