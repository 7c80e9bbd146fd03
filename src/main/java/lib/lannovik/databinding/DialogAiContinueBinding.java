/*
 * Wraps the dialog_ai_continue layout so callers get its root ConstraintLayout and three children
 * as typed final fields: a close view, an enter view and a question EditText. Both inflate methods
 * build the view tree and then hand it to bind. bind looks up every child and throws as soon as
 * one is absent. getRoot returns the same root that bind received.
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

public final class DialogAiContinueBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.view.View btnEnter;

  @NonNull
  public final android.widget.EditText editQuestion;

  private DialogAiContinueBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnClose,
      @NonNull android.view.View btnEnter,
      @NonNull android.widget.EditText editQuestion) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.editQuestion = editQuestion;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, so parent only supplies layout
    // parameters here; with attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_ai_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiContinueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step overwrites id before searching, so a break leaves id naming the first missing
    // view; for example, if btn_enter is absent, the exception message carries the resource name
    // of btn_enter, not btn_close.
    missingId: {
      id = lib.lannovik.R.id.btn_close;
      android.view.View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_enter;
      android.view.View btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.edit_question;
      android.widget.EditText editQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editQuestion == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after all three lookups have succeeded.
      return new DialogAiContinueBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnClose, btnEnter, editQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
