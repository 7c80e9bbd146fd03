/*
 * Gives typed access to the views of the layout_learning_word2 layout. Both inflate overloads
 * build the tree and delegate to bind, which checks 28 IDs in a fixed order. bind wraps two of the
 * found views in nested bindings, LayoutItemExamplesBinding and ButtonReportErrorBinding. It then
 * hands the results, along with the root cast to ConstraintLayout, to the private constructor.
 * Fields are public and final but set only there, so a returned binding has all of them non-null.
 * A missing ID ends bind with a NullPointerException naming the first absent ID in lookup order,
 * and no ID after it is checked.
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

public final class LayoutLearningWord2Binding implements ViewBinding {
  /**
   * Private so that callers go through getRoot; its type relies on the cast in bind.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Binding of the view with ID field_examples, so that view's own children are reached through
   * this object's fields rather than through this class.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples;

  /**
   * One of several LinearLayout fields; their types are enforced by the cast in bind, not by the
   * ID alone.
   */
  @NonNull
  public final android.widget.LinearLayout o2BtnSwitchExampleType;

  @NonNull
  public final android.widget.LinearLayout o2ButtonMoreWord;

  /**
   * Also a nested binding, built from the view with ID o2_button_report_error_word.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding o2ButtonReportErrorWord;

  @NonNull
  public final android.widget.FrameLayout o2ContainerWordInfobox;

  /**
   * Typed as plain View, as are o2LineSwitchExample and o2MainDivider1, so bind's lookup of these
   * IDs accepts any view class.
   */
  @NonNull
  public final android.view.View o2DummyArea1;

  @NonNull
  public final android.widget.LinearLayout o2FieldSwitchExample;

  @NonNull
  public final android.widget.ImageView o2HanjaBackground2;

  /**
   * ImageButton, like o2PhotoViewBtn; the field's type fixes the class that the view with this ID
   * must have at bind time.
   */
  @NonNull
  public final android.widget.ImageButton o2HanjaSetting2;

  @NonNull
  public final android.widget.RelativeLayout o2HanjaTopLayout;

  @NonNull
  public final android.widget.ImageView o2ImgExampleStart;

  @NonNull
  public final android.widget.ImageView o2ImgSwitchExample;

  @NonNull
  public final android.widget.LinearLayout o2LayoutDetailWord;

  @NonNull
  public final android.widget.LinearLayout o2LayoutExampleGame;

  @NonNull
  public final android.widget.LinearLayout o2LayoutGrammerWord;

  @NonNull
  public final android.widget.LinearLayout o2LayoutMainWord;

  @NonNull
  public final android.view.View o2LineSwitchExample;

  @NonNull
  public final android.view.View o2MainDivider1;

  @NonNull
  public final android.widget.ImageButton o2PhotoViewBtn;

  /**
   * First of nine TextView fields, each looked up and cast in the same way.
   */
  @NonNull
  public final android.widget.TextView o2TextEmojiGuide;

  @NonNull
  public final android.widget.TextView o2TextExampleStart;

  @NonNull
  public final android.widget.TextView o2TextExampleType;

  @NonNull
  public final android.widget.TextView o2TextGrammerWord;

  @NonNull
  public final android.widget.TextView o2TextMainWord;

  @NonNull
  public final android.widget.TextView o2TextMeanWord;

  @NonNull
  public final android.widget.TextView o2TextMoreWord;

  @NonNull
  public final android.widget.TextView o2TextTtsWord;

  @NonNull
  public final android.widget.TextView o2TextVoice2SymbolWord;

  /**
   * Takes the root and 28 children in bind's lookup order; only bind calls it, after all lookups
   * have succeeded.
   */
  private LayoutLearningWord2Binding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples,
      @NonNull android.widget.LinearLayout o2BtnSwitchExampleType,
      @NonNull android.widget.LinearLayout o2ButtonMoreWord,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding o2ButtonReportErrorWord,
      @NonNull android.widget.FrameLayout o2ContainerWordInfobox,
      @NonNull android.view.View o2DummyArea1,
      @NonNull android.widget.LinearLayout o2FieldSwitchExample,
      @NonNull android.widget.ImageView o2HanjaBackground2,
      @NonNull android.widget.ImageButton o2HanjaSetting2,
      @NonNull android.widget.RelativeLayout o2HanjaTopLayout,
      @NonNull android.widget.ImageView o2ImgExampleStart,
      @NonNull android.widget.ImageView o2ImgSwitchExample,
      @NonNull android.widget.LinearLayout o2LayoutDetailWord,
      @NonNull android.widget.LinearLayout o2LayoutExampleGame,
      @NonNull android.widget.LinearLayout o2LayoutGrammerWord,
      @NonNull android.widget.LinearLayout o2LayoutMainWord,
      @NonNull android.view.View o2LineSwitchExample,
      @NonNull android.view.View o2MainDivider1,
      @NonNull android.widget.ImageButton o2PhotoViewBtn,
      @NonNull android.widget.TextView o2TextEmojiGuide,
      @NonNull android.widget.TextView o2TextExampleStart,
      @NonNull android.widget.TextView o2TextExampleType,
      @NonNull android.widget.TextView o2TextGrammerWord,
      @NonNull android.widget.TextView o2TextMainWord,
      @NonNull android.widget.TextView o2TextMeanWord,
      @NonNull android.widget.TextView o2TextMoreWord,
      @NonNull android.widget.TextView o2TextTtsWord,
      @NonNull android.widget.TextView o2TextVoice2SymbolWord) {
    // Plain reference assignments, so the binding and the view tree share the same view objects.
    this.rootView = rootView;
    this.fieldExamples = fieldExamples;
    this.o2BtnSwitchExampleType = o2BtnSwitchExampleType;
    this.o2ButtonMoreWord = o2ButtonMoreWord;
    this.o2ButtonReportErrorWord = o2ButtonReportErrorWord;
    this.o2ContainerWordInfobox = o2ContainerWordInfobox;
    this.o2DummyArea1 = o2DummyArea1;
    this.o2FieldSwitchExample = o2FieldSwitchExample;
    this.o2HanjaBackground2 = o2HanjaBackground2;
    this.o2HanjaSetting2 = o2HanjaSetting2;
    this.o2HanjaTopLayout = o2HanjaTopLayout;
    this.o2ImgExampleStart = o2ImgExampleStart;
    this.o2ImgSwitchExample = o2ImgSwitchExample;
    this.o2LayoutDetailWord = o2LayoutDetailWord;
    this.o2LayoutExampleGame = o2LayoutExampleGame;
    this.o2LayoutGrammerWord = o2LayoutGrammerWord;
    this.o2LayoutMainWord = o2LayoutMainWord;
    this.o2LineSwitchExample = o2LineSwitchExample;
    this.o2MainDivider1 = o2MainDivider1;
    this.o2PhotoViewBtn = o2PhotoViewBtn;
    this.o2TextEmojiGuide = o2TextEmojiGuide;
    this.o2TextExampleStart = o2TextExampleStart;
    this.o2TextExampleType = o2TextExampleType;
    this.o2TextGrammerWord = o2TextGrammerWord;
    this.o2TextMainWord = o2TextMainWord;
    this.o2TextMeanWord = o2TextMeanWord;
    this.o2TextMoreWord = o2TextMoreWord;
    this.o2TextTtsWord = o2TextTtsWord;
    this.o2TextVoice2SymbolWord = o2TextVoice2SymbolWord;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returned with its ConstraintLayout type, narrowing ViewBinding's View return so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static LayoutLearningWord2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached; the
    // caller must add it somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningWord2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A given parent only lets the inflater build fitting layout
    // params for the root, and the returned view is then the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_word2, parent, false);
    if (attachToParent) {
      // Attaching by hand requires a non-null parent whenever attachToParent is true, since
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningWord2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its ID into id before the search, so on any break id still names the view
    // that was not found; the throw after this block reads it.
    missingId: {
      id = lib.lannovik.R.id.field_examples;
      android.view.View fieldExamples = ViewBindings.findChildViewById(rootView, id);
      if (fieldExamples == null) {
        break missingId;
      }
      // The found view is bound immediately, before any later ID is checked, and only the nested
      // binding is kept for the constructor.
      lib.lannovik.databinding.LayoutItemExamplesBinding binding_fieldExamples = lib.lannovik.databinding.LayoutItemExamplesBinding.bind(fieldExamples);

      id = lib.lannovik.R.id.o2_btn_switch_example_type;
      // findChildViewById is generic, so the declared type of each local decides the cast applied
      // to its result. A view with this ID but of another class would throw ClassCastException
      // instead of breaking out.
      android.widget.LinearLayout o2BtnSwitchExampleType = ViewBindings.findChildViewById(rootView, id);
      if (o2BtnSwitchExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_button_more_word;
      android.widget.LinearLayout o2ButtonMoreWord = ViewBindings.findChildViewById(rootView, id);
      if (o2ButtonMoreWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_button_report_error_word;
      android.view.View o2ButtonReportErrorWord = ViewBindings.findChildViewById(rootView, id);
      if (o2ButtonReportErrorWord == null) {
        break missingId;
      }
      // Same handling as field_examples: the raw view is dropped after the nested
      // ButtonReportErrorBinding is built from it.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_o2ButtonReportErrorWord = lib.lannovik.databinding.ButtonReportErrorBinding.bind(o2ButtonReportErrorWord);

      id = lib.lannovik.R.id.o2_container_word_infobox;
      android.widget.FrameLayout o2ContainerWordInfobox = ViewBindings.findChildViewById(rootView, id);
      if (o2ContainerWordInfobox == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_dummy_area1;
      // Declared as View, so any view class with this ID passes and only a missing view fails.
      android.view.View o2DummyArea1 = ViewBindings.findChildViewById(rootView, id);
      if (o2DummyArea1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_field_switch_example;
      android.widget.LinearLayout o2FieldSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (o2FieldSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_hanja_background2;
      android.widget.ImageView o2HanjaBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (o2HanjaBackground2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_hanja_setting2;
      // The ImageButton type here means that a plain ImageView with this ID would fail the cast
      // rather than the null check.
      android.widget.ImageButton o2HanjaSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (o2HanjaSetting2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_hanja_top_layout;
      android.widget.RelativeLayout o2HanjaTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (o2HanjaTopLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_img_example_start;
      android.widget.ImageView o2ImgExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (o2ImgExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_img_switch_example;
      android.widget.ImageView o2ImgSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (o2ImgSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_layout_detail_word;
      android.widget.LinearLayout o2LayoutDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (o2LayoutDetailWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_layout_example_game;
      android.widget.LinearLayout o2LayoutExampleGame = ViewBindings.findChildViewById(rootView, id);
      if (o2LayoutExampleGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_layout_grammer_word;
      android.widget.LinearLayout o2LayoutGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (o2LayoutGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_layout_main_word;
      android.widget.LinearLayout o2LayoutMainWord = ViewBindings.findChildViewById(rootView, id);
      if (o2LayoutMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_line_switch_example;
      android.view.View o2LineSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (o2LineSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_main_divider1;
      // o2_main_divider1 is also taken as a plain View, so no narrower cast is applied.
      android.view.View o2MainDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (o2MainDivider1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_photo_view_btn;
      android.widget.ImageButton o2PhotoViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (o2PhotoViewBtn == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_emoji_guide;
      android.widget.TextView o2TextEmojiGuide = ViewBindings.findChildViewById(rootView, id);
      if (o2TextEmojiGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_example_start;
      android.widget.TextView o2TextExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (o2TextExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_example_type;
      android.widget.TextView o2TextExampleType = ViewBindings.findChildViewById(rootView, id);
      if (o2TextExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_grammer_word;
      android.widget.TextView o2TextGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_main_word;
      android.widget.TextView o2TextMainWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_mean_word;
      android.widget.TextView o2TextMeanWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextMeanWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_more_word;
      android.widget.TextView o2TextMoreWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextMoreWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.o2_text_tts_word;
      android.widget.TextView o2TextTtsWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextTtsWord == null) {
        break missingId;
      }

      // Last of the 28 checks. For example, if only this view is missing, 27 lookups succeed and
      // the message ends with the resource name of o2_text_voice2_symbol_word.
      id = lib.lannovik.R.id.o2_text_voice2_symbol_word;
      android.widget.TextView o2TextVoice2SymbolWord = ViewBindings.findChildViewById(rootView, id);
      if (o2TextVoice2SymbolWord == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast throws ClassCastException if the given root
      // is not a ConstraintLayout, and that happens only after all lookups have run.
      return new LayoutLearningWord2Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_fieldExamples, o2BtnSwitchExampleType, o2ButtonMoreWord, binding_o2ButtonReportErrorWord, o2ContainerWordInfobox, o2DummyArea1, o2FieldSwitchExample, o2HanjaBackground2, o2HanjaSetting2, o2HanjaTopLayout, o2ImgExampleStart, o2ImgSwitchExample, o2LayoutDetailWord, o2LayoutExampleGame, o2LayoutGrammerWord, o2LayoutMainWord, o2LineSwitchExample, o2MainDivider1, o2PhotoViewBtn, o2TextEmojiGuide, o2TextExampleStart, o2TextExampleType, o2TextGrammerWord, o2TextMainWord, o2TextMeanWord, o2TextMoreWord, o2TextTtsWord, o2TextVoice2SymbolWord);
    }
    // getResourceName maps the stored int back to its package:type/entry string, so the message
    // names the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means that a layout edit which drops or renames one of these IDs shows up the
    // first time bind runs, not as a null value later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
