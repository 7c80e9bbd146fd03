/*
 * Binds the fragment_quiz layout, whose two children are included layouts, so each field is a
 * binding over that included subtree instead of a plain view. bind finds each child by id and then
 * calls that child's own bind. The child's bind does its own lookups inside the subtree and can
 * throw for views missing there. Both inflate overloads end in bind.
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

public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final lib.lannovik.databinding.BubbleTodayCountBinding bubbleTodayCount;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding fieldQuiz;

  private FragmentQuizBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.BubbleTodayCountBinding bubbleTodayCount,
      @NonNull lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding fieldQuiz) {
    this.rootView = rootView;
    this.bubbleTodayCount = bubbleTodayCount;
    this.fieldQuiz = fieldQuiz;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView does the attaching, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order and stop at the first null; id then still holds that view's
    // id for the error message.
    missingId: {
      id = lib.lannovik.R.id.bubble_today_count;
      android.view.View bubbleTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTodayCount == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a failure inside the bubble layout comes
      // up before field_quiz is checked.
      lib.lannovik.databinding.BubbleTodayCountBinding binding_bubbleTodayCount = lib.lannovik.databinding.BubbleTodayCountBinding.bind(bubbleTodayCount);

      id = lib.lannovik.R.id.field_quiz;
      android.view.View fieldQuiz = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuiz == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding binding_fieldQuiz = lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding.bind(fieldQuiz);

      // The root cast needs the layout's top element to be a ConstraintLayout; any other class
      // throws ClassCastException.
      return new FragmentQuizBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_bubbleTodayCount, binding_fieldQuiz);
    }
    // For a missing field_quiz, for example, the message ends in its full name of the form
    // package:id/field_quiz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
