/*
 * Binds a result layout rooted in a ConstraintLayout that holds three plain views, a frame layout
 * and two included layouts; each included layout is wrapped in its own binding. bind looks up the
 * six children in order, binds the two included layouts as it goes, and builds the object only
 * when all succeed. Otherwise it throws a NullPointerException naming the first id not found.
 * LayoutQuizCoordinatorFrameBinding reaches this class by calling its bind on the view it finds
 * under container_quiz_result3.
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

public final class LayoutQuizResult3Binding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View buttonSimpleLearned;

  @NonNull
  public final android.view.View buttonSimpleUncertain;

  @NonNull
  public final android.view.View buttonSimpleUnknown;

  /**
   * A binding, not a view: it comes from LayoutQuizResult3RightBinding.bind, which itself requires
   * seven children of its own.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResult3RightBinding containerRight;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResult3WrongBinding containerWrong;

  @NonNull
  public final android.widget.FrameLayout layoutSimpleLearnlevelButtons;

  /**
   * Only bind calls this, with references it has already checked for null.
   */
  private LayoutQuizResult3Binding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View buttonSimpleLearned,
      @NonNull android.view.View buttonSimpleUncertain,
      @NonNull android.view.View buttonSimpleUnknown,
      @NonNull lib.lannovik.databinding.LayoutQuizResult3RightBinding containerRight,
      @NonNull lib.lannovik.databinding.LayoutQuizResult3WrongBinding containerWrong,
      @NonNull android.widget.FrameLayout layoutSimpleLearnlevelButtons) {
    this.rootView = rootView;
    this.buttonSimpleLearned = buttonSimpleLearned;
    this.buttonSimpleUncertain = buttonSimpleUncertain;
    this.buttonSimpleUnknown = buttonSimpleUnknown;
    this.containerRight = containerRight;
    this.containerWrong = containerWrong;
    this.layoutSimpleLearnlevelButtons = layoutSimpleLearnlevelButtons;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResult3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResult3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attaching under this method's
    // control, while a parent can still supply layout parameters.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result3, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResult3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id, which the code after the
    // block reports.
    missingId: {
      id = lib.lannovik.R.id.button_simple_learned;
      android.view.View buttonSimpleLearned = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleLearned == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_simple_uncertain;
      android.view.View buttonSimpleUncertain = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleUncertain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_simple_unknown;
      android.view.View buttonSimpleUnknown = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleUnknown == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.container_right;
      android.view.View containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }
      // If the view under container_right lacks one of its own required children, the
      // NullPointerException thrown inside this nested bind leaves this method before
      // container_wrong is looked up. The message then names the nested id.
      lib.lannovik.databinding.LayoutQuizResult3RightBinding binding_containerRight = lib.lannovik.databinding.LayoutQuizResult3RightBinding.bind(containerRight);

      id = lib.lannovik.R.id.container_wrong;
      android.view.View containerWrong = ViewBindings.findChildViewById(rootView, id);
      if (containerWrong == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResult3WrongBinding binding_containerWrong = lib.lannovik.databinding.LayoutQuizResult3WrongBinding.bind(containerWrong);

      id = lib.lannovik.R.id.layout_simple_learnlevel_buttons;
      android.widget.FrameLayout layoutSimpleLearnlevelButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimpleLearnlevelButtons == null) {
        break missingId;
      }

      // Reached only with all six children found; a root that is not a ConstraintLayout fails the
      // cast.
      return new LayoutQuizResult3Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonSimpleLearned, buttonSimpleUncertain, buttonSimpleUnknown, binding_containerRight, binding_containerWrong, layoutSimpleLearnlevelButtons);
    }
    // For example, with container_wrong absent the message ends with the resource name of
    // container_wrong.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
