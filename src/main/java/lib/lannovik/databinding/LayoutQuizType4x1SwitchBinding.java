/*
 * Gives typed access to layout_quiz_type_4x1_switch: a hint button, four example TextViews, a
 * main-word TextView, and the binding of an included quiz-option layout. Each view id in this
 * layout carries a _switch suffix, except the include, which keeps the plain field_quiz_option id.
 * Construction always runs inflate, then bind, then the private constructor, so every public field
 * is non-null once an instance exists. bind checks each id in turn and stops at the first absent
 * one, raising a NullPointerException that carries that view's resource name.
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

public final class LayoutQuizType4x1SwitchBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot hands out. bind's cast makes a non-LinearLayout root fail with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton buttonHint4x1Switch;

  /**
   * Exposes the nested quiz-option binding rather than a View, so its children are reached as
   * fieldQuizOption's own fields.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption;

  @NonNull
  public final android.widget.TextView textExample14x1Switch;

  @NonNull
  public final android.widget.TextView textExample24x1Switch;

  @NonNull
  public final android.widget.TextView textExample34x1Switch;

  @NonNull
  public final android.widget.TextView textExample44x1Switch;

  @NonNull
  public final android.widget.TextView textMainWord4x1Switch;

  private LayoutQuizType4x1SwitchBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton buttonHint4x1Switch,
      @NonNull lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption,
      @NonNull android.widget.TextView textExample14x1Switch,
      @NonNull android.widget.TextView textExample24x1Switch,
      @NonNull android.widget.TextView textExample34x1Switch,
      @NonNull android.widget.TextView textExample44x1Switch,
      @NonNull android.widget.TextView textMainWord4x1Switch) {
    this.rootView = rootView;
    this.buttonHint4x1Switch = buttonHint4x1Switch;
    this.fieldQuizOption = fieldQuizOption;
    this.textExample14x1Switch = textExample14x1Switch;
    this.textExample24x1Switch = textExample24x1Switch;
    this.textExample34x1Switch = textExample34x1Switch;
    this.textExample44x1Switch = textExample44x1Switch;
    this.textMainWord4x1Switch = textMainWord4x1Switch;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizType4x1SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizType4x1SwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the root's layout params without
    // adding it. Attaching happens only through the explicit addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_type_4x1_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizType4x1SwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes id before testing the result. On any break, id names the first missing
    // view in this order: the hint button, the include, the four examples, then the main word.
    missingId: {
      id = lib.lannovik.R.id.button_hint_4x1_switch;
      android.widget.ImageButton buttonHint4x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint4x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_quiz_option;
      // The include is found as a plain View and only then wrapped by
      // LayoutQuizOptionBinding.bind. A null here is caught before that wrapping call.
      android.view.View fieldQuizOption = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuizOption == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizOptionBinding binding_fieldQuizOption = lib.lannovik.databinding.LayoutQuizOptionBinding.bind(fieldQuizOption);

      id = lib.lannovik.R.id.text_example1_4x1_switch;
      android.widget.TextView textExample14x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample14x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example2_4x1_switch;
      android.widget.TextView textExample24x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample24x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example3_4x1_switch;
      android.widget.TextView textExample34x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample34x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example4_4x1_switch;
      android.widget.TextView textExample44x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textExample44x1Switch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_word_4x1_switch;
      android.widget.TextView textMainWord4x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (textMainWord4x1Switch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast here is the one place a wrong
      // root type would fail.
      return new LayoutQuizType4x1SwitchBinding((android.widget.LinearLayout) rootView, buttonHint4x1Switch, binding_fieldQuizOption, textExample14x1Switch, textExample24x1Switch, textExample34x1Switch, textExample44x1Switch, textMainWord4x1Switch);
    }
    // getResourceName produces a readable package:type/entry string from the id left by the break,
    // e.g. one ending in id/button_hint_4x1_switch when the hint button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
