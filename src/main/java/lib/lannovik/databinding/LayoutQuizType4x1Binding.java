/*
 * Wraps the layout_quiz_type_4x1 layout in a holder whose final fields point at its hint button,
 * its nested quiz-option binding, four example TextViews and a main-word TextView. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and then pass the root to
 * bind. bind looks up every required view by id and builds the instance through the private
 * constructor. Callers then read views directly from the public fields, which never change
 * afterwards. A layout lacking any listed id fails inside bind with a NullPointerException that
 * names the id.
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

public final class LayoutQuizType4x1Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose top
   * element is another type fails with ClassCastException instead of the missing-id message.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton buttonHint4x1;

  /**
   * Holds the binding object of the included quiz-option layout rather than its raw view, so that
   * layout's inner views are reached through this field.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption;

  @NonNull
  public final android.widget.TextView textExample14x1;

  @NonNull
  public final android.widget.TextView textExample24x1;

  @NonNull
  public final android.widget.TextView textExample34x1;

  @NonNull
  public final android.widget.TextView textExample44x1;

  @NonNull
  public final android.widget.TextView textMainWord4x1;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every
   * argument.
   */
  private LayoutQuizType4x1Binding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton buttonHint4x1,
      @NonNull lib.lannovik.databinding.LayoutQuizOptionBinding fieldQuizOption,
      @NonNull android.widget.TextView textExample14x1,
      @NonNull android.widget.TextView textExample24x1,
      @NonNull android.widget.TextView textExample34x1,
      @NonNull android.widget.TextView textExample44x1,
      @NonNull android.widget.TextView textMainWord4x1) {
    this.rootView = rootView;
    this.buttonHint4x1 = buttonHint4x1;
    this.fieldQuizOption = fieldQuizOption;
    this.textExample14x1 = textExample14x1;
    this.textExample24x1 = textExample24x1;
    this.textExample34x1 = textExample34x1;
    this.textExample44x1 = textExample44x1;
    this.textMainWord4x1 = textMainWord4x1;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizType4x1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizType4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root.
    // The addView below does the actual attaching, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_type_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizType4x1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching. A break out of this labeled block therefore leaves
    // id holding the first view that was not found. The fixed lookup order decides which id is
    // reported when several are absent.
    missingId: {
      id = lib.lannovik.R.id.button_hint_4x1;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and yields null when no match exists.
      android.widget.ImageButton buttonHint4x1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint4x1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_quiz_option;
      android.view.View fieldQuizOption = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuizOption == null) {
        break missingId;
      }
      // The included layout is bound right away, so any failure in its own view checks propagates
      // out of this call as well.
      lib.lannovik.databinding.LayoutQuizOptionBinding binding_fieldQuizOption = lib.lannovik.databinding.LayoutQuizOptionBinding.bind(fieldQuizOption);

      id = lib.lannovik.R.id.text_example1_4x1;
      android.widget.TextView textExample14x1 = ViewBindings.findChildViewById(rootView, id);
      if (textExample14x1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example2_4x1;
      android.widget.TextView textExample24x1 = ViewBindings.findChildViewById(rootView, id);
      if (textExample24x1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example3_4x1;
      android.widget.TextView textExample34x1 = ViewBindings.findChildViewById(rootView, id);
      if (textExample34x1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example4_4x1;
      android.widget.TextView textExample44x1 = ViewBindings.findChildViewById(rootView, id);
      if (textExample44x1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_word_4x1;
      android.widget.TextView textMainWord4x1 = ViewBindings.findChildViewById(rootView, id);
      if (textMainWord4x1 == null) {
        break missingId;
      }

      return new LayoutQuizType4x1Binding((android.widget.LinearLayout) rootView, buttonHint4x1, binding_fieldQuizOption, textExample14x1, textExample24x1, textExample34x1, textExample44x1, textMainWord4x1);
    }
    // Resources.getResourceName expands the leftover numeric id into a package:type/entry name. A
    // missing main-word view, for example, yields a message ending in id/text_main_word_4x1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
