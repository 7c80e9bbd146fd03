/*
 * Binds the fragment_learn_sentence layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which resolves twenty-one required children by id in a fixed order and
 * then builds one holder whose fields never change. The report-error child is wrapped in its own
 * ButtonReportErrorBinding before the other lookups start. The first absent id aborts binding with
 * a NullPointerException that names it, so no holder is built from a partial set of views. The
 * scroll_view and sentence_ai_explanation_container ids are also used by the pattern layout's
 * binding; lookups are scoped to the given root, so each binding finds the views in its own tree.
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
 * Final, with only a private constructor, so every instance comes from bind after all of its
 * lookups have passed.
 */
public final class FragmentLearnSentenceBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds a nested binding for the report-error child, so that child's own views are reached
   * through this object rather than through a raw View.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorSentence;

  @NonNull
  public final android.widget.FrameLayout containerWordInfobox;

  @NonNull
  public final android.widget.FrameLayout containerWordInfoboxNote;

  @NonNull
  public final android.widget.FrameLayout headerInfo;

  @NonNull
  public final android.widget.ImageView imageBeginnerImage;

  @NonNull
  public final android.widget.FrameLayout layoutMainSentence;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.FrameLayout sentenceAiExplanationContainer;

  @NonNull
  public final android.widget.TextView textExplain;

  @NonNull
  public final android.widget.TextView textInformation;

  @NonNull
  public final android.widget.TextView textInformationTitle;

  @NonNull
  public final android.widget.TextView textMainCaution;

  @NonNull
  public final android.widget.TextView textMainCautionTitle;

  @NonNull
  public final android.widget.TextView textMainContext;

  @NonNull
  public final android.widget.TextView textMainContextTitle;

  @NonNull
  public final android.widget.TextView textMainSentence;

  @NonNull
  public final android.widget.TextView textPronunciation2;

  @NonNull
  public final android.widget.TextView textTtsSentence;

  @NonNull
  public final android.widget.ImageView ttsIcon;

  @NonNull
  public final android.webkit.WebView youtubeEmbed;

  @NonNull
  public final android.widget.FrameLayout youtubeEmbedContainer;

  /**
   * Called only from bind, after every view argument has been found non-null. The fields are
   * assigned once here and never reassigned.
   */
  private FragmentLearnSentenceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorSentence,
      @NonNull android.widget.FrameLayout containerWordInfobox,
      @NonNull android.widget.FrameLayout containerWordInfoboxNote,
      @NonNull android.widget.FrameLayout headerInfo,
      @NonNull android.widget.ImageView imageBeginnerImage,
      @NonNull android.widget.FrameLayout layoutMainSentence,
      @NonNull androidx.core.widget.NestedScrollView scrollView,
      @NonNull android.widget.FrameLayout sentenceAiExplanationContainer,
      @NonNull android.widget.TextView textExplain,
      @NonNull android.widget.TextView textInformation,
      @NonNull android.widget.TextView textInformationTitle,
      @NonNull android.widget.TextView textMainCaution,
      @NonNull android.widget.TextView textMainCautionTitle,
      @NonNull android.widget.TextView textMainContext,
      @NonNull android.widget.TextView textMainContextTitle,
      @NonNull android.widget.TextView textMainSentence,
      @NonNull android.widget.TextView textPronunciation2,
      @NonNull android.widget.TextView textTtsSentence,
      @NonNull android.widget.ImageView ttsIcon,
      @NonNull android.webkit.WebView youtubeEmbed,
      @NonNull android.widget.FrameLayout youtubeEmbedContainer) {
    this.rootView = rootView;
    this.buttonReportErrorSentence = buttonReportErrorSentence;
    this.containerWordInfobox = containerWordInfobox;
    this.containerWordInfoboxNote = containerWordInfoboxNote;
    this.headerInfo = headerInfo;
    this.imageBeginnerImage = imageBeginnerImage;
    this.layoutMainSentence = layoutMainSentence;
    this.scrollView = scrollView;
    this.sentenceAiExplanationContainer = sentenceAiExplanationContainer;
    this.textExplain = textExplain;
    this.textInformation = textInformation;
    this.textInformationTitle = textInformationTitle;
    this.textMainCaution = textMainCaution;
    this.textMainCautionTitle = textMainCautionTitle;
    this.textMainContext = textMainContext;
    this.textMainContextTitle = textMainContextTitle;
    this.textMainSentence = textMainSentence;
    this.textPronunciation2 = textPronunciation2;
    this.textTtsSentence = textTtsSentence;
    this.ttsIcon = ttsIcon;
    this.youtubeEmbed = youtubeEmbed;
    this.youtubeEmbedContainer = youtubeEmbedContainer;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that attachment can happen by hand below. Passing parent
    // still lets the inflater create layout parameters suited to it.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_learn_sentence, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which then requires a non-null parent. The root is
      // attached before bind looks up its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnSentenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its id into id before searching, so after any break out of this block,
    // id holds exactly the id that failed.
    missingId: {
      id = lib.lannovik.R.id.button_report_error_sentence;
      android.view.View buttonReportErrorSentence = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorSentence == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, ahead of the other nineteen
      // lookups. If any later lookup fails, this object is dropped and bind throws instead.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_buttonReportErrorSentence = lib.lannovik.databinding.ButtonReportErrorBinding.bind(buttonReportErrorSentence);

      id = lib.lannovik.R.id.container_word_infobox;
      android.widget.FrameLayout containerWordInfobox = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfobox == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.container_word_infobox_note;
      android.widget.FrameLayout containerWordInfoboxNote = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfoboxNote == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_info;
      android.widget.FrameLayout headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_beginner_image;
      android.widget.ImageView imageBeginnerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageBeginnerImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_sentence;
      android.widget.FrameLayout layoutMainSentence = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainSentence == null) {
        break missingId;
      }

      // This uses the same id constant as FragmentLearnPatternBinding, but the search is confined
      // to this rootView, so the result is this layout's scroll view.
      id = lib.lannovik.R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.sentence_ai_explanation_container;
      android.widget.FrameLayout sentenceAiExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentenceAiExplanationContainer == null) {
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

      id = lib.lannovik.R.id.text_information_title;
      android.widget.TextView textInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInformationTitle == null) {
        break missingId;
      }

      // Lookups run strictly in this order. If both text_main_caution and tts_icon are absent,
      // only text_main_caution is reported, because the first break ends the search.
      id = lib.lannovik.R.id.text_main_caution;
      android.widget.TextView textMainCaution = ViewBindings.findChildViewById(rootView, id);
      if (textMainCaution == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_caution_title;
      android.widget.TextView textMainCautionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainCautionTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_context;
      android.widget.TextView textMainContext = ViewBindings.findChildViewById(rootView, id);
      if (textMainContext == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_context_title;
      android.widget.TextView textMainContextTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainContextTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_sentence;
      android.widget.TextView textMainSentence = ViewBindings.findChildViewById(rootView, id);
      if (textMainSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_pronunciation2;
      android.widget.TextView textPronunciation2 = ViewBindings.findChildViewById(rootView, id);
      if (textPronunciation2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_tts_sentence;
      android.widget.TextView textTtsSentence = ViewBindings.findChildViewById(rootView, id);
      if (textTtsSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.tts_icon;
      android.widget.ImageView ttsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ttsIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.youtube_embed;
      // The assignment casts the found view to WebView. If the layout placed another view class
      // under youtube_embed, this line would throw ClassCastException rather than reach the null
      // check.
      android.webkit.WebView youtubeEmbed = ViewBindings.findChildViewById(rootView, id);
      if (youtubeEmbed == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.youtube_embed_container;
      android.widget.FrameLayout youtubeEmbedContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeEmbedContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast demands a ConstraintLayout
      // root and throws ClassCastException for any other root class.
      return new FragmentLearnSentenceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_buttonReportErrorSentence, containerWordInfobox, containerWordInfoboxNote, headerInfo, imageBeginnerImage, layoutMainSentence, scrollView, sentenceAiExplanationContainer, textExplain, textInformation, textInformationTitle, textMainCaution, textMainCautionTitle, textMainContext, textMainContextTitle, textMainSentence, textPronunciation2, textTtsSentence, ttsIcon, youtubeEmbed, youtubeEmbedContainer);
    }
    // Only reachable through a break. For example, a missing tts_icon yields "Missing required
    // view with ID: lib.lannovik:id/tts_icon", since getResourceName returns package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
