/*
 * Binds the navigator_quiz_wrong layout, a LinearLayout root with answer and retry buttons, their
 * labels and a retry guide text, to typed final fields. inflate creates the tree without attaching
 * it, optionally adds it to the parent, then calls bind. bind resolves the five required ids in
 * order and returns the binding, or throws on the first id that is absent. Instances are immutable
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

public final class NavigatorQuizWrongBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout buttonAnswer3;

  @NonNull
  public final android.widget.LinearLayout buttonRetry3;

  @NonNull
  public final android.widget.TextView guideButtonRetry;

  @NonNull
  public final android.widget.TextView textAnswer3;

  @NonNull
  public final android.widget.TextView textRetry3;

  private NavigatorQuizWrongBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout buttonAnswer3,
      @NonNull android.widget.LinearLayout buttonRetry3,
      @NonNull android.widget.TextView guideButtonRetry,
      @NonNull android.widget.TextView textAnswer3,
      @NonNull android.widget.TextView textRetry3) {
    this.rootView = rootView;
    this.buttonAnswer3 = buttonAnswer3;
    this.buttonRetry3 = buttonRetry3;
    this.guideButtonRetry = guideButtonRetry;
    this.textAnswer3 = textAnswer3;
    this.textRetry3 = textRetry3;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorQuizWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorQuizWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root and not the parent.
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(lib.lannovik.R.layout.navigator_quiz_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorQuizWrongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is declared outside the labelled block so that after a break it still names the lookup
    // that failed, for the message below.
    missingId: {
      id = lib.lannovik.R.id.button_answer3;
      android.widget.LinearLayout buttonAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnswer3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_retry3;
      android.widget.LinearLayout buttonRetry3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.guide_button_retry;
      android.widget.TextView guideButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (guideButtonRetry == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_answer3;
      android.widget.TextView textAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_retry3;
      android.widget.TextView textRetry3 = ViewBindings.findChildViewById(rootView, id);
      if (textRetry3 == null) {
        break missingId;
      }

      // All five views are present at this point. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new NavigatorQuizWrongBinding((android.widget.LinearLayout) rootView, buttonAnswer3, buttonRetry3, guideButtonRetry, textAnswer3, textRetry3);
    }
    // Example: if button_answer3 and button_retry3 resolve but guide_button_retry does not, the
    // exception names guide_button_retry by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
