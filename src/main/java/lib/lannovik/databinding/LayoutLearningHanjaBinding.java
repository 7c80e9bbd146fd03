/*
 * Wraps the inflated hanja learning layout, a ConstraintLayout root with thirty-seven required
 * children: two nested bindings, two WebViews, and a mix of text views, images, frame and linear
 * layouts and plain Views. inflate creates the tree and passes its root to bind. bind resolves
 * each id in a fixed order, builds the two nested bindings as it reaches them, and constructs the
 * holder only when every lookup has succeeded. The first id not found stops the work and is thrown
 * as a NullPointerException carrying the resource name, so a returned holder never has an empty
 * field. The examples block is bound through LayoutItemExamplesBinding, so that layout's header,
 * five rows and container must also be present.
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

public final class LayoutLearningHanjaBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The only LinearLayout in this holder; it is looked up first, so a layout missing it fails
   * before anything else is checked.
   */
  @NonNull
  public final android.widget.LinearLayout containerHanjaInfobox;

  /**
   * Holds the whole LayoutItemExamplesBinding for the examples block, so its header, five example
   * rows and container are reached through this field rather than as fields here.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples;

  @NonNull
  public final android.widget.ImageView hanja1Background;

  @NonNull
  public final android.widget.ImageView hanja1Background2;

  /**
   * Kept as a plain View like the other View-typed fields here, so any subclass method needs a
   * cast by the caller.
   */
  @NonNull
  public final android.view.View hanja1BgCover;

  @NonNull
  public final android.view.View hanja1BtnSwitchExampleType;

  /**
   * This include is wrapped in ButtonReportErrorBinding, a different class from the
   * LayoutButtonReportErrorBinding used by the exam layout, so code shared between the two screens
   * cannot treat them as one type.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding hanja1ButtonReportErrorWord;

  @NonNull
  public final android.widget.TextView hanja1ExamInfo;

  /**
   * One of the two WebView fields, along with hanja1WriteField; both are fetched as WebView, so
   * another view class under either id fails at lookup.
   */
  @NonNull
  public final android.webkit.WebView hanja1Field;

  @NonNull
  public final android.view.View hanja1FieldSwitchExample;

  @NonNull
  public final android.widget.ImageView hanja1IconTtsWord;

  @NonNull
  public final android.widget.ImageView hanja1ImgExampleStart;

  @NonNull
  public final android.view.View hanja1LayoutExampleGame;

  @NonNull
  public final android.view.View hanja1LayoutGrammerWord;

  @NonNull
  public final android.view.View hanja1LayoutMainWord;

  @NonNull
  public final android.view.View hanja1MainDivider1;

  @NonNull
  public final android.widget.FrameLayout hanja1MainLayout;

  @NonNull
  public final android.view.View hanja1Setting2;

  /**
   * A plain View, while hanja1WriteShowBtn below is an ImageView, so the two show buttons cannot
   * be handled through one typed reference.
   */
  @NonNull
  public final android.view.View hanja1ShowBtn;

  @NonNull
  public final android.view.View hanja1StopAnimation;

  @NonNull
  public final android.widget.TextView hanja1StrokeCount;

  @NonNull
  public final android.widget.TextView hanja1TextExampleStart;

  /**
   * Typed as TextView, unlike hanja2TextExampleType, which is only a View.
   */
  @NonNull
  public final android.widget.TextView hanja1TextExampleType;

  @NonNull
  public final android.widget.TextView hanja1TextGrammerWord;

  @NonNull
  public final android.widget.TextView hanja1TextMainHanja;

  @NonNull
  public final android.widget.TextView hanja1TextMainWord;

  @NonNull
  public final android.widget.TextView hanja1TextMeanHanja;

  @NonNull
  public final android.widget.TextView hanja1TextMeanWord;

  @NonNull
  public final android.widget.TextView hanja1TextTtsWord;

  @NonNull
  public final android.widget.TextView hanja1TextVoice2SymbolWord;

  @NonNull
  public final android.widget.FrameLayout hanja1TopLayout;

  @NonNull
  public final android.view.View hanja1WriteAnimation;

  @NonNull
  public final android.webkit.WebView hanja1WriteField;

  @NonNull
  public final android.widget.FrameLayout hanja1WriteLayout;

  @NonNull
  public final android.widget.ImageView hanja1WriteShowBtn;

  @NonNull
  public final android.widget.TextView hanja1WriteTextMean;

  /**
   * Unlike hanja1TextExampleType, this is a plain View, so setting text on it needs a cast.
   */
  @NonNull
  public final android.view.View hanja2TextExampleType;

  /**
   * The parameter order mirrors the field order and the single call in bind; adding a view means
   * changing the field, this list and that call together.
   */
  private LayoutLearningHanjaBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.LinearLayout containerHanjaInfobox,
      @NonNull lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples,
      @NonNull android.widget.ImageView hanja1Background,
      @NonNull android.widget.ImageView hanja1Background2,
      @NonNull android.view.View hanja1BgCover,
      @NonNull android.view.View hanja1BtnSwitchExampleType,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding hanja1ButtonReportErrorWord,
      @NonNull android.widget.TextView hanja1ExamInfo,
      @NonNull android.webkit.WebView hanja1Field,
      @NonNull android.view.View hanja1FieldSwitchExample,
      @NonNull android.widget.ImageView hanja1IconTtsWord,
      @NonNull android.widget.ImageView hanja1ImgExampleStart,
      @NonNull android.view.View hanja1LayoutExampleGame,
      @NonNull android.view.View hanja1LayoutGrammerWord,
      @NonNull android.view.View hanja1LayoutMainWord,
      @NonNull android.view.View hanja1MainDivider1,
      @NonNull android.widget.FrameLayout hanja1MainLayout,
      @NonNull android.view.View hanja1Setting2,
      @NonNull android.view.View hanja1ShowBtn,
      @NonNull android.view.View hanja1StopAnimation,
      @NonNull android.widget.TextView hanja1StrokeCount,
      @NonNull android.widget.TextView hanja1TextExampleStart,
      @NonNull android.widget.TextView hanja1TextExampleType,
      @NonNull android.widget.TextView hanja1TextGrammerWord,
      @NonNull android.widget.TextView hanja1TextMainHanja,
      @NonNull android.widget.TextView hanja1TextMainWord,
      @NonNull android.widget.TextView hanja1TextMeanHanja,
      @NonNull android.widget.TextView hanja1TextMeanWord,
      @NonNull android.widget.TextView hanja1TextTtsWord,
      @NonNull android.widget.TextView hanja1TextVoice2SymbolWord,
      @NonNull android.widget.FrameLayout hanja1TopLayout,
      @NonNull android.view.View hanja1WriteAnimation,
      @NonNull android.webkit.WebView hanja1WriteField,
      @NonNull android.widget.FrameLayout hanja1WriteLayout,
      @NonNull android.widget.ImageView hanja1WriteShowBtn,
      @NonNull android.widget.TextView hanja1WriteTextMean,
      @NonNull android.view.View hanja2TextExampleType) {
    // Each field is assigned once here and, being final, keeps the same view for the holder's
    // lifetime.
    this.rootView = rootView;
    this.containerHanjaInfobox = containerHanjaInfobox;
    this.fieldExamples = fieldExamples;
    this.hanja1Background = hanja1Background;
    this.hanja1Background2 = hanja1Background2;
    this.hanja1BgCover = hanja1BgCover;
    this.hanja1BtnSwitchExampleType = hanja1BtnSwitchExampleType;
    this.hanja1ButtonReportErrorWord = hanja1ButtonReportErrorWord;
    this.hanja1ExamInfo = hanja1ExamInfo;
    this.hanja1Field = hanja1Field;
    this.hanja1FieldSwitchExample = hanja1FieldSwitchExample;
    this.hanja1IconTtsWord = hanja1IconTtsWord;
    this.hanja1ImgExampleStart = hanja1ImgExampleStart;
    this.hanja1LayoutExampleGame = hanja1LayoutExampleGame;
    this.hanja1LayoutGrammerWord = hanja1LayoutGrammerWord;
    this.hanja1LayoutMainWord = hanja1LayoutMainWord;
    this.hanja1MainDivider1 = hanja1MainDivider1;
    this.hanja1MainLayout = hanja1MainLayout;
    this.hanja1Setting2 = hanja1Setting2;
    this.hanja1ShowBtn = hanja1ShowBtn;
    this.hanja1StopAnimation = hanja1StopAnimation;
    this.hanja1StrokeCount = hanja1StrokeCount;
    this.hanja1TextExampleStart = hanja1TextExampleStart;
    this.hanja1TextExampleType = hanja1TextExampleType;
    this.hanja1TextGrammerWord = hanja1TextGrammerWord;
    this.hanja1TextMainHanja = hanja1TextMainHanja;
    this.hanja1TextMainWord = hanja1TextMainWord;
    this.hanja1TextMeanHanja = hanja1TextMeanHanja;
    this.hanja1TextMeanWord = hanja1TextMeanWord;
    this.hanja1TextTtsWord = hanja1TextTtsWord;
    this.hanja1TextVoice2SymbolWord = hanja1TextVoice2SymbolWord;
    this.hanja1TopLayout = hanja1TopLayout;
    this.hanja1WriteAnimation = hanja1WriteAnimation;
    this.hanja1WriteField = hanja1WriteField;
    this.hanja1WriteLayout = hanja1WriteLayout;
    this.hanja1WriteShowBtn = hanja1WriteShowBtn;
    this.hanja1WriteTextMean = hanja1WriteTextMean;
    this.hanja2TextExampleType = hanja2TextExampleType;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningHanjaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningHanjaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root, which bind needs; a true
    // value would return the parent instead.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_hanja, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningHanjaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the failing value; only
    // the return at the end of the block leaves the method normally.
    missingId: {
      id = lib.lannovik.R.id.container_hanja_infobox;
      android.widget.LinearLayout containerHanjaInfobox = ViewBindings.findChildViewById(rootView, id);
      if (containerHanjaInfobox == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_examples;
      // Fetched as a plain View because it is only handed on to the nested bind below.
      android.view.View fieldExamples = ViewBindings.findChildViewById(rootView, id);
      if (fieldExamples == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the examples view and throws its own
      // NullPointerException when one is missing; that exception propagates from here, so a
      // missing example row is reported under the inner id rather than through the message at the
      // end.
      lib.lannovik.databinding.LayoutItemExamplesBinding binding_fieldExamples = lib.lannovik.databinding.LayoutItemExamplesBinding.bind(fieldExamples);

      id = lib.lannovik.R.id.hanja1_background;
      android.widget.ImageView hanja1Background = ViewBindings.findChildViewById(rootView, id);
      if (hanja1Background == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_background2;
      android.widget.ImageView hanja1Background2 = ViewBindings.findChildViewById(rootView, id);
      if (hanja1Background2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_bg_cover;
      android.view.View hanja1BgCover = ViewBindings.findChildViewById(rootView, id);
      if (hanja1BgCover == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_btn_switch_example_type;
      android.view.View hanja1BtnSwitchExampleType = ViewBindings.findChildViewById(rootView, id);
      if (hanja1BtnSwitchExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_button_report_error_word;
      android.view.View hanja1ButtonReportErrorWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1ButtonReportErrorWord == null) {
        break missingId;
      }
      // Built as soon as its view is found, before the remaining lookups; an exception from this
      // bind stops the method before those lookups run.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_hanja1ButtonReportErrorWord = lib.lannovik.databinding.ButtonReportErrorBinding.bind(hanja1ButtonReportErrorWord);

      id = lib.lannovik.R.id.hanja1_exam_info;
      android.widget.TextView hanja1ExamInfo = ViewBindings.findChildViewById(rootView, id);
      if (hanja1ExamInfo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_field;
      // The inferred WebView type makes the assignment check the class, so a different view under
      // this id raises a ClassCastException here rather than the missing-id error.
      android.webkit.WebView hanja1Field = ViewBindings.findChildViewById(rootView, id);
      if (hanja1Field == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_field_switch_example;
      android.view.View hanja1FieldSwitchExample = ViewBindings.findChildViewById(rootView, id);
      if (hanja1FieldSwitchExample == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_icon_tts_word;
      android.widget.ImageView hanja1IconTtsWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1IconTtsWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_img_example_start;
      android.widget.ImageView hanja1ImgExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (hanja1ImgExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_layout_example_game;
      android.view.View hanja1LayoutExampleGame = ViewBindings.findChildViewById(rootView, id);
      if (hanja1LayoutExampleGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_layout_grammer_word;
      android.view.View hanja1LayoutGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1LayoutGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_layout_main_word;
      android.view.View hanja1LayoutMainWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1LayoutMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_main_divider1;
      // Asking for View accepts any view class, so for this and the other View-typed lookups only
      // a missing id can fail.
      android.view.View hanja1MainDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (hanja1MainDivider1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_main_layout;
      android.widget.FrameLayout hanja1MainLayout = ViewBindings.findChildViewById(rootView, id);
      if (hanja1MainLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_setting2;
      android.view.View hanja1Setting2 = ViewBindings.findChildViewById(rootView, id);
      if (hanja1Setting2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_show_btn;
      android.view.View hanja1ShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (hanja1ShowBtn == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_stop_animation;
      android.view.View hanja1StopAnimation = ViewBindings.findChildViewById(rootView, id);
      if (hanja1StopAnimation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_stroke_count;
      // The TextView lookups from here on check the class too; a non-text view under one of these
      // ids fails at its assignment.
      android.widget.TextView hanja1StrokeCount = ViewBindings.findChildViewById(rootView, id);
      if (hanja1StrokeCount == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_example_start;
      android.widget.TextView hanja1TextExampleStart = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextExampleStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_example_type;
      android.widget.TextView hanja1TextExampleType = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextExampleType == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_grammer_word;
      android.widget.TextView hanja1TextGrammerWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextGrammerWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_main_hanja;
      android.widget.TextView hanja1TextMainHanja = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextMainHanja == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_main_word;
      android.widget.TextView hanja1TextMainWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextMainWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_mean_hanja;
      android.widget.TextView hanja1TextMeanHanja = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextMeanHanja == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_mean_word;
      android.widget.TextView hanja1TextMeanWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextMeanWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_tts_word;
      android.widget.TextView hanja1TextTtsWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextTtsWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_text_voice2_symbol_word;
      android.widget.TextView hanja1TextVoice2SymbolWord = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TextVoice2SymbolWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_top_layout;
      android.widget.FrameLayout hanja1TopLayout = ViewBindings.findChildViewById(rootView, id);
      if (hanja1TopLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_write_animation;
      android.view.View hanja1WriteAnimation = ViewBindings.findChildViewById(rootView, id);
      if (hanja1WriteAnimation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_write_field;
      // The second WebView lookup, with the same class check as hanja1_field.
      android.webkit.WebView hanja1WriteField = ViewBindings.findChildViewById(rootView, id);
      if (hanja1WriteField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_write_layout;
      android.widget.FrameLayout hanja1WriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (hanja1WriteLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_write_show_btn;
      android.widget.ImageView hanja1WriteShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (hanja1WriteShowBtn == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja1_write_text_mean;
      android.widget.TextView hanja1WriteTextMean = ViewBindings.findChildViewById(rootView, id);
      if (hanja1WriteTextMean == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hanja2_text_example_type;
      // The last lookup; a layout that has every earlier id but lacks this one still throws,
      // naming this id.
      android.view.View hanja2TextExampleType = ViewBindings.findChildViewById(rootView, id);
      if (hanja2TextExampleType == null) {
        break missingId;
      }

      // The arguments must match the constructor order exactly; the cast requires the root to be a
      // ConstraintLayout, or a ClassCastException follows even after all children were found.
      return new LayoutLearningHanjaBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, containerHanjaInfobox, binding_fieldExamples, hanja1Background, hanja1Background2, hanja1BgCover, hanja1BtnSwitchExampleType, binding_hanja1ButtonReportErrorWord, hanja1ExamInfo, hanja1Field, hanja1FieldSwitchExample, hanja1IconTtsWord, hanja1ImgExampleStart, hanja1LayoutExampleGame, hanja1LayoutGrammerWord, hanja1LayoutMainWord, hanja1MainDivider1, hanja1MainLayout, hanja1Setting2, hanja1ShowBtn, hanja1StopAnimation, hanja1StrokeCount, hanja1TextExampleStart, hanja1TextExampleType, hanja1TextGrammerWord, hanja1TextMainHanja, hanja1TextMainWord, hanja1TextMeanHanja, hanja1TextMeanWord, hanja1TextTtsWord, hanja1TextVoice2SymbolWord, hanja1TopLayout, hanja1WriteAnimation, hanja1WriteField, hanja1WriteLayout, hanja1WriteShowBtn, hanja1WriteTextMean, hanja2TextExampleType);
    }
    // Example: if hanja1_stroke_count is absent, the twenty lookups before it succeed and both
    // nested bindings are built, then the break leaves id at hanja1_stroke_count and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
