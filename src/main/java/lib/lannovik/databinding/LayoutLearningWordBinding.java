/*
 * Wraps the layout_learning_word view tree, whose root must be a ConstraintLayout, in an object
 * with twenty-three public final fields. Twenty-one of those fields are views and two are bindings
 * of included layouts. Both inflate overloads end in bind. bind looks up each required ID in a
 * fixed order, wraps the two includes in their own binding objects and then calls the private
 * constructor. If any ID is not found, no instance is built and bind throws instead, so callers
 * only ever hold an instance whose fields are all set.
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
 * Every field is final and is set once by the private constructor, which only bind calls, and only
 * after each lookup has returned a non-null view.
 */
public final class LayoutLearningWordBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root it is given
   * to that class.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View btnSwitchExampleType;

  /**
   * Holds a ButtonReportErrorBinding built in bind from the view found at
   * button_report_error_word. Callers reach the views of that include through this object, not
   * through a raw View.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWord;

  @NonNull
  public final android.widget.FrameLayout containerWordInfobox;

  @NonNull
  public final android.view.View dummyArea1;

  /**
   * Same pattern as buttonReportErrorWord: a LayoutItemExamplesBinding built in bind from the view
   * found at field_examples.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples;

  @NonNull
  public final android.widget.FrameLayout fieldSwitchExample;

  @NonNull
  public final android.widget.ImageView hanjaBackground2;

  @NonNull
  public final android.widget.FrameLayout hanjaTopLayout;

  @NonNull
  public final android.widget.ImageView iconTtsWord;

  @NonNull
  public final android.widget.ImageView imgExampleStart;

  @NonNull
  public final android.widget.ImageView imgSwitchExample;

  @NonNull
  public final android.widget.FrameLayout layoutExampleGame;

  @NonNull
  public final android.widget.FrameLayout layoutGrammerWord;

  @NonNull
  public final android.widget.FrameLayout layoutMainWord;

  @NonNull
  public final android.view.View lineSwitchExample;

  @NonNull
  public final android.widget.TextView textEmojiGuide;

  @NonNull
  public final android.widget.TextView textExampleStart;

  @NonNull
  public final android.widget.TextView textExampleType;

  @NonNull
  public final android.widget.TextView textGrammerWord;

  @NonNull
  public final android.widget.TextView textMainWord;

  @NonNull
  public final android.widget.TextView textMeanWord;

  @NonNull
  public final android.widget.TextView textTtsWord;

  @NonNull
  public final android.widget.TextView textVoice2SymbolWord;

  /**
   * Only stores references. All lookups and null checks happen in bind beforehand, and the
   * argument order must match the order bind passes them in its return statement.
   */
  private LayoutLearningWordBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnSwitchExampleType,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWord,
      @NonNull android.widget.FrameLayout containerWordInfobox,
      @NonNull android.view.View dummyArea1,
      @NonNull lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples,
      @NonNull android.widget.FrameLayout fieldSwitchExample,
      @NonNull android.widget.ImageView hanjaBackground2,
      @NonNull android.widget.FrameLayout hanjaTopLayout,
      @NonNull android.widget.ImageView iconTtsWord,
      @NonNull android.widget.ImageView imgExampleStart,
      @NonNull android.widget.ImageView imgSwitchExample,
      @NonNull android.widget.FrameLayout layoutExampleGame,
      @NonNull android.widget.FrameLayout layoutGrammerWord,
      @NonNull android.widget.FrameLayout layoutMainWord,
      @NonNull android.view.View lineSwitchExample,
      @NonNull android.widget.TextView textEmojiGuide,
      @NonNull android.widget.TextView textExampleStart,
      @NonNull android.widget.TextView textExampleType,
      @NonNull android.widget.TextView textGrammerWord,
      @NonNull android.widget.TextView textMainWord,
      @NonNull android.widget.TextView textMeanWord,
      @NonNull android.widget.TextView textTtsWord,
      @NonNull android.widget.TextView textVoice2SymbolWord) {
    this.rootView = rootView;
    this.btnSwitchExampleType = btnSwitchExampleType;
    this.buttonReportErrorWord = buttonReportErrorWord;
    this.containerWordInfobox = containerWordInfobox;
    this.dummyArea1 = dummyArea1;
    this.fieldExamples = fieldExamples;
    this.fieldSwitchExample = fieldSwitchExample;
    this.hanjaBackground2 = hanjaBackground2;
    this.hanjaTopLayout = hanjaTopLayout;
    this.iconTtsWord = iconTtsWord;
    this.imgExampleStart = imgExampleStart;
    this.imgSwitchExample = imgSwitchExample;
    this.layoutExampleGame = layoutExampleGame;
    this.layoutGrammerWord = layoutGrammerWord;
    this.layoutMainWord = layoutMainWord;
    this.lineSwitchExample = lineSwitchExample;
    this.textEmojiGuide = textEmojiGuide;
    this.textExampleStart = textExampleStart;
    this.textExampleType = textExampleType;
    this.textGrammerWord = textGrammerWord;
    this.textMainWord = textMainWord;
    this.textMeanWord = textMeanWord;
    this.textTtsWord = textTtsWord;
    this.textVoice2SymbolWord = textVoice2SymbolWord;
  }

  /**
   * Returns the same ConstraintLayout on every call. This is the view to place on screen or add to
   * a container.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static LayoutLearningWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes are resolved for that container. It
   * always passes false to the inflater and attaches by hand afterwards. Doing so keeps the value
   * returned by inflate equal to the layout root, which bind needs, instead of the parent.
   */
  @NonNull
  public static LayoutLearningWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_word, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in declaration order. The first ID that cannot be
   * found stops the search and leads to the exception at the end, so IDs after it are never looked
   * up.
   */
  @NonNull
  public static LayoutLearningWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block. The only way out on success is the
    // return inside it, so reaching the code after the block always means a view was missing.
    missingId: {
      // id is reassigned before every lookup and left untouched on a break, so after the block it
      // still holds the ID that failed.
      id = lib.lannovik.R.id.btn_switch_example_type;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      android.view.View btnSwitchExampleType = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_report_error_word;
      android.view.View buttonReportErrorWord = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorWord == null) {
        break missingId;
      }
      // The include root is wrapped in its own binding as soon as it is found. Only the wrapper is
      // passed on to the constructor, not the raw View.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_buttonReportErrorWord = lib.lannovik.databinding.ButtonReportErrorBinding.bind(buttonReportErrorWord);

      id = lib.lannovik.R.id.container_word_infobox;
      // The lookup is generic, so the result is cast to FrameLayout at this assignment. A view of
      // another class at this ID fails here with ClassCastException, not later in calling code.
      android.widget.FrameLayout containerWordInfobox = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfobox == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.dummy_area1;
      android.view.View dummyArea1 = ViewBindings.findChildViewById(rootView, id);
      if (dummyArea1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_examples;
      android.view.View fieldExamples = ViewBindings.findChildViewById(rootView, id);
      if (fieldExamples == null) {
        break missingId;
      }
      // Same wrapping step as for the report-error include, this time producing a
      // LayoutItemExamplesBinding from the view at field_examples.
      lib.lannovik.databinding.LayoutItemExamplesBinding binding_fieldExamples = lib.lannovik.databinding.LayoutItemExamplesBinding.bind(fieldExamples);

      id = lib.lannovik.R.id.field_switch_example;
      android.widget.FrameLayout fieldSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (fieldSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja_background2;
      android.widget.ImageView hanjaBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (hanjaBackground2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja_top_layout;
      android.widget.FrameLayout hanjaTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (hanjaTopLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_tts_word;
      android.widget.ImageView iconTtsWord = ViewBindings.findChildViewById(rootView, id);
      if (iconTtsWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_example_start;
      android.widget.ImageView imgExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (imgExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_switch_example;
      android.widget.ImageView imgSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_example_game;
      android.widget.FrameLayout layoutExampleGame = ViewBindings.findChildViewById(rootView, id);
      if (layoutExampleGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_grammer_word;
      android.widget.FrameLayout layoutGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_word;
      android.widget.FrameLayout layoutMainWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.line_switch_example;
      android.view.View lineSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (lineSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_emoji_guide;
      android.widget.TextView textEmojiGuide = ViewBindings.findChildViewById(rootView, id);
      if (textEmojiGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example_start;
      android.widget.TextView textExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (textExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_example_type;
      android.widget.TextView textExampleType = ViewBindings.findChildViewById(rootView, id);
      if (textExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_grammer_word;
      android.widget.TextView textGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (textGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_word;
      android.widget.TextView textMainWord = ViewBindings.findChildViewById(rootView, id);
      if (textMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_word;
      android.widget.TextView textMeanWord = ViewBindings.findChildViewById(rootView, id);
      if (textMeanWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_tts_word;
      android.widget.TextView textTtsWord = ViewBindings.findChildViewById(rootView, id);
      if (textTtsWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_voice2_symbol_word;
      android.widget.TextView textVoice2SymbolWord = ViewBindings.findChildViewById(rootView, id);
      if (textVoice2SymbolWord == null) {
        break missingId;
      }

      // All twenty-three lookups succeeded. rootView is cast to ConstraintLayout here, so a root
      // of any other class throws ClassCastException instead of yielding a binding.
      return new LayoutLearningWordBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnSwitchExampleType, binding_buttonReportErrorWord, containerWordInfobox, dummyArea1, binding_fieldExamples, fieldSwitchExample, hanjaBackground2, hanjaTopLayout, iconTtsWord, imgExampleStart, imgSwitchExample, layoutExampleGame, layoutGrammerWord, layoutMainWord, lineSwitchExample, textEmojiGuide, textExampleStart, textExampleType, textGrammerWord, textMainWord, textMeanWord, textTtsWord, textVoice2SymbolWord);
    }
    // Turns the failed ID into its full resource name for the message. For example, if
    // text_mean_word is the first view missing, id still holds R.id.text_mean_word and the message
    // ends in a name of the form package:id/text_mean_word.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a partly filled binding never reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
