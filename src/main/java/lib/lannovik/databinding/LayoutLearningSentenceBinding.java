/*
 * Gives typed access to the views of the layout_learning_sentence layout. The inflate overloads
 * build that tree and pass its root to bind. bind checks eight IDs in a fixed order, turns the
 * report-error child into a nested ButtonReportErrorBinding, and passes the results to the private
 * constructor. Fields are final and set only there, so a returned binding never holds a null view.
 * A missing ID makes bind throw with that ID's resource name.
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

public final class LayoutLearningSentenceBinding implements ViewBinding {
  /**
   * Only getRoot exposes this; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds a binding object wrapping the view with ID button_report_error_sentence, not the view
   * itself.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorSentence;

  @NonNull
  public final android.widget.ImageView iconTtsSentence;

  @NonNull
  public final android.widget.FrameLayout layoutMainSentence;

  @NonNull
  public final android.widget.FrameLayout layoutTtsSentence;

  @NonNull
  public final android.widget.TextView textExplain;

  @NonNull
  public final android.widget.TextView textInformation;

  @NonNull
  public final android.widget.TextView textMainSentence;

  @NonNull
  public final android.widget.TextView textTtsSentence;

  private LayoutLearningSentenceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorSentence,
      @NonNull android.widget.ImageView iconTtsSentence,
      @NonNull android.widget.FrameLayout layoutMainSentence,
      @NonNull android.widget.FrameLayout layoutTtsSentence,
      @NonNull android.widget.TextView textExplain,
      @NonNull android.widget.TextView textInformation,
      @NonNull android.widget.TextView textMainSentence,
      @NonNull android.widget.TextView textTtsSentence) {
    this.rootView = rootView;
    this.buttonReportErrorSentence = buttonReportErrorSentence;
    this.iconTtsSentence = iconTtsSentence;
    this.layoutMainSentence = layoutMainSentence;
    this.layoutTtsSentence = layoutTtsSentence;
    this.textExplain = textExplain;
    this.textInformation = textInformation;
    this.textMainSentence = textMainSentence;
    this.textTtsSentence = textTtsSentence;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and a given parent only supplies layout params.
    // Attaching is done by hand so that bind always receives the inflated root rather than the
    // parent, which the inflater would return if it attached.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_sentence, parent, false);
    // addView on a null parent would throw, so callers must pass a parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningSentenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed check share the one throw below, and id is left holding
    // the ID that failed. For example, a tree lacking only text_explain breaks out with id set to
    // R.id.text_explain after the first four lookups succeed.
    missingId: {
      id = lib.lannovik.R.id.button_report_error_sentence;
      android.view.View buttonReportErrorSentence = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorSentence == null) {
        break missingId;
      }
      // Only the nested binding, not the raw view, is passed on to the constructor.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_buttonReportErrorSentence = lib.lannovik.databinding.ButtonReportErrorBinding.bind(buttonReportErrorSentence);

      id = lib.lannovik.R.id.icon_tts_sentence;
      android.widget.ImageView iconTtsSentence = ViewBindings.findChildViewById(rootView, id);
      if (iconTtsSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_sentence;
      android.widget.FrameLayout layoutMainSentence = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_tts_sentence;
      android.widget.FrameLayout layoutTtsSentence = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explain;
      android.widget.TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_information;
      android.widget.TextView textInformation = ViewBindings.findChildViewById(rootView, id);
      if (textInformation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_sentence;
      android.widget.TextView textMainSentence = ViewBindings.findChildViewById(rootView, id);
      if (textMainSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_tts_sentence;
      android.widget.TextView textTtsSentence = ViewBindings.findChildViewById(rootView, id);
      if (textTtsSentence == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since several arguments share
      // the types FrameLayout and TextView and a swap would still compile.
      return new LayoutLearningSentenceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_buttonReportErrorSentence, iconTtsSentence, layoutMainSentence, layoutTtsSentence, textExplain, textInformation, textMainSentence, textTtsSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, which keeps the @NonNull promise
    // on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
