/*
 * Wraps a layout whose root is a ConstraintLayout and exposes nine of its children as final
 * fields: a button, two image buttons, three image views and three frame layouts. inflate creates
 * the tree and passes its root to bind, and bind can also be called on an existing tree. bind
 * finds every child by id before constructing anything. It throws a NullPointerException naming
 * the first id it cannot find, so a returned binding always has all nine views.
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

/**
 * The private constructor leaves bind as the only way to get an instance.
 */
public final class LayoutQuizOptionBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as Button, so in bind a view of another class under this id makes the assignment from
   * findChildViewById fail with a ClassCastException.
   */
  @NonNull
  public final android.widget.Button buttonDifficulty;

  @NonNull
  public final android.widget.ImageButton buttonQuizMode;

  @NonNull
  public final android.widget.ImageButton buttonSwitch;

  @NonNull
  public final android.widget.ImageView iconDifficultyEasy;

  @NonNull
  public final android.widget.ImageView iconDifficultyHard;

  @NonNull
  public final android.widget.ImageView iconDifficultyNormal;

  @NonNull
  public final android.widget.FrameLayout layoutButtonDifficulty;

  @NonNull
  public final android.widget.FrameLayout layoutButtonQuiz;

  @NonNull
  public final android.widget.FrameLayout layoutButtonSwitch;

  /**
   * Assigns each argument to its field with no checks of its own.
   */
  private LayoutQuizOptionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button buttonDifficulty,
      @NonNull android.widget.ImageButton buttonQuizMode,
      @NonNull android.widget.ImageButton buttonSwitch,
      @NonNull android.widget.ImageView iconDifficultyEasy,
      @NonNull android.widget.ImageView iconDifficultyHard,
      @NonNull android.widget.ImageView iconDifficultyNormal,
      @NonNull android.widget.FrameLayout layoutButtonDifficulty,
      @NonNull android.widget.FrameLayout layoutButtonQuiz,
      @NonNull android.widget.FrameLayout layoutButtonSwitch) {
    this.rootView = rootView;
    this.buttonDifficulty = buttonDifficulty;
    this.buttonQuizMode = buttonQuizMode;
    this.buttonSwitch = buttonSwitch;
    this.iconDifficultyEasy = iconDifficultyEasy;
    this.iconDifficultyHard = iconDifficultyHard;
    this.iconDifficultyNormal = iconDifficultyNormal;
    this.layoutButtonDifficulty = layoutButtonDifficulty;
    this.layoutButtonQuiz = layoutButtonQuiz;
    this.layoutButtonSwitch = layoutButtonSwitch;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached and the root receives
    // no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a given parent only shapes the root's layout
    // parameters here.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_option, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its id into id, so breaking out of this block leaves the id of the
    // missing view there. The order is alphabetical by id name: if icon_difficulty_hard and
    // layout_button_quiz were both absent, the block stops at icon_difficulty_hard and the message
    // names only that one.
    missingId: {
      id = lib.lannovik.R.id.button_difficulty;
      // The search covers views below rootView and returns null when none has this id; that null
      // is what ends the block.
      android.widget.Button buttonDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (buttonDifficulty == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_quiz_mode;
      android.widget.ImageButton buttonQuizMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuizMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_switch;
      android.widget.ImageButton buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_difficulty_easy;
      android.widget.ImageView iconDifficultyEasy = ViewBindings.findChildViewById(rootView, id);
      if (iconDifficultyEasy == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_difficulty_hard;
      android.widget.ImageView iconDifficultyHard = ViewBindings.findChildViewById(rootView, id);
      if (iconDifficultyHard == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_difficulty_normal;
      android.widget.ImageView iconDifficultyNormal = ViewBindings.findChildViewById(rootView, id);
      if (iconDifficultyNormal == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_button_difficulty;
      android.widget.FrameLayout layoutButtonDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonDifficulty == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_button_quiz;
      android.widget.FrameLayout layoutButtonQuiz = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonQuiz == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_button_switch;
      android.widget.FrameLayout layoutButtonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonSwitch == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the cast throws a ClassCastException if the
      // root is some other kind of view.
      return new LayoutQuizOptionBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonDifficulty, buttonQuizMode, buttonSwitch, iconDifficultyEasy, iconDifficultyHard, iconDifficultyNormal, layoutButtonDifficulty, layoutButtonQuiz, layoutButtonSwitch);
    }
    // Turns the integer id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
