/*
 * Typed holder for layout_quiz_type_5x1_exam_switch. It exposes a hint button, an included
 * quiz-option binding, a LinearLayout named layoutOx with two ImageViews oImg and xImg, five
 * example TextViews and a main-word TextView. Callers obtain it through inflate or bind. inflate
 * inflates the layout detached, optionally adds it to a parent, and hands the root to bind. bind
 * resolves all eleven child views in a fixed order and passes them with the root to the private
 * constructor. The fields are final and public, so callers read them directly. A layout missing
 * any of these ids makes bind throw a NullPointerException naming the absent id.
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

public final class LayoutQuizType5x1ExamSwitchBinding implements ViewBinding {
  /**
   * Served by getRoot. bind casts whatever view it receives to LinearLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton buttonHint5x1Switch;

  /**
   * Typed as the included layout's own binding class, so the quiz-option children are reached
   * through it rather than by searching this root.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption;

  /**
   * layoutOx, oImg and xImg are separate fields, each looked up on its own. bind does not check
   * that the two images sit inside layoutOx; it only requires all three to exist somewhere below
   * the root.
   */
  @NonNull
  public final android.widget.LinearLayout layoutOx;

  @NonNull
  public final android.widget.ImageView oImg;

  @NonNull
  public final android.widget.TextView textExample15x1Switch;

  @NonNull
  public final android.widget.TextView textExample25x1Switch;

  @NonNull
  public final android.widget.TextView textExample35x1Switch;

  @NonNull
  public final android.widget.TextView textExample45x1Switch;

  @NonNull
  public final android.widget.TextView textExample55x1Switch;

  @NonNull
  public final android.widget.TextView textMainWord5x1Switch;

  @NonNull
  public final android.widget.ImageView xImg;

  /**
   * Private: the only caller is bind, which guarantees none of the twelve arguments is null.
   */
  private LayoutQuizType5x1ExamSwitchBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton buttonHint5x1Switch,
      @NonNull lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption,
      @NonNull android.widget.LinearLayout layoutOx,
      @NonNull android.widget.ImageView oImg,
      @NonNull android.widget.TextView textExample15x1Switch,
      @NonNull android.widget.TextView textExample25x1Switch,
      @NonNull android.widget.TextView textExample35x1Switch,
      @NonNull android.widget.TextView textExample45x1Switch,
      @NonNull android.widget.TextView textExample55x1Switch,
      @NonNull android.widget.TextView textMainWord5x1Switch,
      @NonNull android.widget.ImageView xImg) {
    this.rootView = rootView;
    this.buttonHint5x1Switch = buttonHint5x1Switch;
    this.fieldQuizOption = fieldQuizOption;
    this.layoutOx = layoutOx;
    this.oImg = oImg;
    this.textExample15x1Switch = textExample15x1Switch;
    this.textExample25x1Switch = textExample25x1Switch;
    this.textExample35x1Switch = textExample35x1Switch;
    this.textExample45x1Switch = textExample45x1Switch;
    this.textExample55x1Switch = textExample55x1Switch;
    this.textMainWord5x1Switch = textMainWord5x1Switch;
    this.xImg = xImg;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizType5x1ExamSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizType5x1ExamSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout-param generation while attachToRoot stays false. Attaching
    // is left to the addView below, which dereferences parent, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_type_5x1_exam_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizType5x1ExamSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is a single exit for every failed lookup. Because id is assigned before
    // each search, a break leaves it naming the first missing view. The order is: hint button,
    // include, layoutOx, oImg, examples one to five, main word, and finally xImg.
    missingId: {
      id = lib.lannovik.R.id.button_hint_5x1_switch;
      android.widget.ImageButton buttonHint5x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint5x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_quiz_option;
      // The include is checked for null before LayoutQuizOptionBinding.bind wraps it, so an absent
      // include reports field_quiz_option rather than failing inside the nested bind.
      android.view.View fieldQuizOption = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuizOption == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizOptionBinding binding_fieldQuizOption = lib.lannovik.databinding.LayoutQuizOptionBinding.bind(fieldQuizOption);

      id = lib.lannovik.R.id.layout_ox;
      android.widget.LinearLayout layoutOx = ViewBindings.findChildViewById(rootView, id);
      if (layoutOx == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o_img;
      android.widget.ImageView oImg = ViewBindings.findChildViewById(rootView, id);
      if (oImg == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example1_5x1_switch;
      android.widget.TextView textExample15x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample15x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example2_5x1_switch;
      android.widget.TextView textExample25x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample25x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example3_5x1_switch;
      android.widget.TextView textExample35x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample35x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example4_5x1_switch;
      android.widget.TextView textExample45x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample45x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example5_5x1_switch;
      android.widget.TextView textExample55x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample55x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_word_5x1_switch;
      android.widget.TextView textMainWord5x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textMainWord5x1Switch == null) {
        break missingId;
      }

      // xImg is checked last, so if both image views are missing the reported id is o_img, not
      // x_img.
      id = lib.lannovik.R.id.x_img;
      android.widget.ImageView xImg = ViewBindings.findChildViewById(rootView, id);
      if (xImg == null) {
        break missingId;
      }

      // Runs only once all eleven lookups succeed. The argument order must match the constructor's
      // parameter list, since several parameters share the TextView type and a swap would not be
      // caught by the compiler.
      return new LayoutQuizType5x1ExamSwitchBinding((android.widget.LinearLayout) rootView, buttonHint5x1Switch, binding_fieldQuizOption, layoutOx, oImg, textExample15x1Switch, textExample25x1Switch, textExample35x1Switch, textExample45x1Switch, textExample55x1Switch, textMainWord5x1Switch, xImg);
    }
    // Resources.getResourceName turns the id left by the break into a package:type/entry string
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
