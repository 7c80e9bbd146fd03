/*
 * Wraps the inflated exam layout: a report-error include held as a nested
 * LayoutButtonReportErrorBinding, plus eleven views (images, linear layouts and text views) under
 * a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves
 * each child id in order, binds the include, and builds the holder only if every lookup succeeds.
 * A missing id ends the search and is thrown as a NullPointerException naming that resource, so no
 * half-filled holder is ever returned.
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

public final class LayoutLearningExamBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built from the view found under button_report_error_exam.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutButtonReportErrorBinding buttonReportErrorExam;

  @NonNull
  public final android.widget.ImageView iconTtsExam;

  @NonNull
  public final android.widget.LinearLayout layoutMainExam;

  @NonNull
  public final android.widget.LinearLayout layoutOxSelect;

  @NonNull
  public final android.widget.LinearLayout layoutTextSelect;

  @NonNull
  public final android.widget.LinearLayout layoutTtsExam;

  /**
   * The two images are looked up separately under their own ids, and both are required.
   */
  @NonNull
  public final android.widget.ImageView oImg;

  @NonNull
  public final android.widget.TextView textExplainExam;

  @NonNull
  public final android.widget.TextView textInformationExam;

  @NonNull
  public final android.widget.TextView textMainExam;

  @NonNull
  public final android.widget.TextView textTtsExam;

  @NonNull
  public final android.widget.ImageView xImg;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LayoutLearningExamBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.LayoutButtonReportErrorBinding buttonReportErrorExam,
      @NonNull android.widget.ImageView iconTtsExam,
      @NonNull android.widget.LinearLayout layoutMainExam,
      @NonNull android.widget.LinearLayout layoutOxSelect,
      @NonNull android.widget.LinearLayout layoutTextSelect,
      @NonNull android.widget.LinearLayout layoutTtsExam,
      @NonNull android.widget.ImageView oImg,
      @NonNull android.widget.TextView textExplainExam,
      @NonNull android.widget.TextView textInformationExam,
      @NonNull android.widget.TextView textMainExam,
      @NonNull android.widget.TextView textTtsExam,
      @NonNull android.widget.ImageView xImg) {
    this.rootView = rootView;
    this.buttonReportErrorExam = buttonReportErrorExam;
    this.iconTtsExam = iconTtsExam;
    this.layoutMainExam = layoutMainExam;
    this.layoutOxSelect = layoutOxSelect;
    this.layoutTextSelect = layoutTextSelect;
    this.layoutTtsExam = layoutTtsExam;
    this.oImg = oImg;
    this.textExplainExam = textExplainExam;
    this.textInformationExam = textInformationExam;
    this.textMainExam = textMainExam;
    this.textTtsExam = textTtsExam;
    this.xImg = xImg;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root then has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root; attaching, if asked, is done by hand
    // below, so bind always receives the layout's own root.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_exam, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningExamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the listed order and id always holds the one being tried, so a break reports
    // exactly the first absent view.
    missingId: {
      id = lib.lannovik.R.id.button_report_error_exam;
      android.view.View buttonReportErrorExam = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorExam == null) {
        break missingId;
      }
      // The include's bind runs before the remaining lookups; an exception from it propagates out
      // unchanged and skips the missing-id message below.
      lib.lannovik.databinding.LayoutButtonReportErrorBinding binding_buttonReportErrorExam = lib.lannovik.databinding.LayoutButtonReportErrorBinding.bind(buttonReportErrorExam);

      id = lib.lannovik.R.id.icon_tts_exam;
      // A view under this id that is not an ImageView fails with a ClassCastException at this
      // assignment, not with the missing-id error.
      android.widget.ImageView iconTtsExam = ViewBindings.findChildViewById(rootView, id);
      if (iconTtsExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_exam;
      android.widget.LinearLayout layoutMainExam = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_ox_select;
      android.widget.LinearLayout layoutOxSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutOxSelect == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_text_select;
      android.widget.LinearLayout layoutTextSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextSelect == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_tts_exam;
      android.widget.LinearLayout layoutTtsExam = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o_img;
      android.widget.ImageView oImg = ViewBindings.findChildViewById(rootView, id);
      if (oImg == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explain_exam;
      android.widget.TextView textExplainExam = ViewBindings.findChildViewById(rootView, id);
      if (textExplainExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_information_exam;
      android.widget.TextView textInformationExam = ViewBindings.findChildViewById(rootView, id);
      if (textInformationExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_exam;
      android.widget.TextView textMainExam = ViewBindings.findChildViewById(rootView, id);
      if (textMainExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_tts_exam;
      android.widget.TextView textTtsExam = ViewBindings.findChildViewById(rootView, id);
      if (textTtsExam == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.x_img;
      android.widget.ImageView xImg = ViewBindings.findChildViewById(rootView, id);
      if (xImg == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root passed to bind is not a ConstraintLayout, even
      // though all children were found.
      return new LayoutLearningExamBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_buttonReportErrorExam, iconTtsExam, layoutMainExam, layoutOxSelect, layoutTextSelect, layoutTtsExam, oImg, textExplainExam, textInformationExam, textMainExam, textTtsExam, xImg);
    }
    // Example: a layout lacking x_img passes the other eleven lookups, breaks at the last one, and
    // the message names x_img by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
