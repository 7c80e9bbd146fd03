/*
 * Binds the fragment_learn_word_image layout, rooted at a ConstraintLayout, to final, typed fields
 * for its views. inflate inflates that layout without attaching, attaches by hand if asked, then
 * calls bind. bind looks up 20 IDs in a fixed order and either builds the instance or throws
 * NullPointerException naming the first missing ID. One entry, button_report_error_word_image, is
 * wrapped in ButtonReportErrorBinding instead of being kept as a raw view.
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
 * The constructor is private, so every instance comes from bind and holds only views that bind
 * found non-null.
 */
public final class FragmentLearnWordImageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout bubbleBeginnerGuide;

  /**
   * Nested binding, so the views inside the report-error layout are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWordImage;

  @NonNull
  public final android.widget.ImageView imageBeginnerImage;

  @NonNull
  public final android.widget.ImageView imageBeginnerTop;

  @NonNull
  public final android.widget.ImageView imageTriangleBeginnerGuide;

  @NonNull
  public final android.widget.FrameLayout layoutBeginnerImageClose;

  @NonNull
  public final android.widget.FrameLayout layoutBeginnerImageOpen;

  @NonNull
  public final android.widget.FrameLayout layoutBeginnnerGuide;

  /**
   * Typed ImageView: bind casts whatever is under layout_detail_word_image to ImageView, so any
   * other view type there makes bind throw ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView layoutDetailWordImage;

  /**
   * Two fields here are NestedScrollView, this one and scrollView; they are looked up by different
   * IDs, layout_main_word_image and scroll_view.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView layoutMainWordImage;

  @NonNull
  public final android.widget.ImageView layoutTtsWordImage;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.FrameLayout sentenceAiExplanationContainer;

  @NonNull
  public final android.widget.TextView textBeginnerGuide1;

  @NonNull
  public final android.widget.TextView textBeginnerGuide2;

  @NonNull
  public final android.widget.TextView textBeginnerImageOpen;

  @NonNull
  public final android.widget.TextView textMainWordImage;

  @NonNull
  public final android.widget.TextView textMeanWordImage;

  @NonNull
  public final android.widget.TextView textTtsWordImage;

  @NonNull
  public final android.widget.TextView textVoice2SymbolImge;

  /**
   * Parameters follow the field order, and bind's constructor call must match it; several
   * neighbours share a type, so a swap would still compile.
   */
  private FragmentLearnWordImageBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.LinearLayout bubbleBeginnerGuide,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWordImage,
      @NonNull android.widget.ImageView imageBeginnerImage,
      @NonNull android.widget.ImageView imageBeginnerTop,
      @NonNull android.widget.ImageView imageTriangleBeginnerGuide,
      @NonNull android.widget.FrameLayout layoutBeginnerImageClose,
      @NonNull android.widget.FrameLayout layoutBeginnerImageOpen,
      @NonNull android.widget.FrameLayout layoutBeginnnerGuide,
      @NonNull android.widget.ImageView layoutDetailWordImage,
      @NonNull androidx.core.widget.NestedScrollView layoutMainWordImage,
      @NonNull android.widget.ImageView layoutTtsWordImage,
      @NonNull androidx.core.widget.NestedScrollView scrollView,
      @NonNull android.widget.FrameLayout sentenceAiExplanationContainer,
      @NonNull android.widget.TextView textBeginnerGuide1,
      @NonNull android.widget.TextView textBeginnerGuide2,
      @NonNull android.widget.TextView textBeginnerImageOpen,
      @NonNull android.widget.TextView textMainWordImage,
      @NonNull android.widget.TextView textMeanWordImage,
      @NonNull android.widget.TextView textTtsWordImage,
      @NonNull android.widget.TextView textVoice2SymbolImge) {
    this.rootView = rootView;
    this.bubbleBeginnerGuide = bubbleBeginnerGuide;
    this.buttonReportErrorWordImage = buttonReportErrorWordImage;
    this.imageBeginnerImage = imageBeginnerImage;
    this.imageBeginnerTop = imageBeginnerTop;
    this.imageTriangleBeginnerGuide = imageTriangleBeginnerGuide;
    this.layoutBeginnerImageClose = layoutBeginnerImageClose;
    this.layoutBeginnerImageOpen = layoutBeginnerImageOpen;
    this.layoutBeginnnerGuide = layoutBeginnnerGuide;
    this.layoutDetailWordImage = layoutDetailWordImage;
    this.layoutMainWordImage = layoutMainWordImage;
    this.layoutTtsWordImage = layoutTtsWordImage;
    this.scrollView = scrollView;
    this.sentenceAiExplanationContainer = sentenceAiExplanationContainer;
    this.textBeginnerGuide1 = textBeginnerGuide1;
    this.textBeginnerGuide2 = textBeginnerGuide2;
    this.textBeginnerImageOpen = textBeginnerImageOpen;
    this.textMainWordImage = textMainWordImage;
    this.textMeanWordImage = textMeanWordImage;
    this.textTtsWordImage = textTtsWordImage;
    this.textVoice2SymbolImge = textVoice2SymbolImge;
  }

  /**
   * Returns the root with its ConstraintLayout type kept, narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static FragmentLearnWordImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a parent is required in that case.
   */
  @NonNull
  public static FragmentLearnWordImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects, while parent
    // still supplies its layout params.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_learn_word_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required ID is absent, bind throws after any attach above has already happened.
    return bind(root);
  }

  /**
   * Every ID must be present under rootView; a root that is not a ConstraintLayout is only caught
   * by the cast after the lookups.
   */
  @NonNull
  public static FragmentLearnWordImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out with id still holding that ID. For example, if
    // layout_beginnner_guide is not found, id equals R.id.layout_beginnner_guide, and the message
    // names it; lookups match the ID name exactly as written.
    missingId: {
      id = lib.lannovik.R.id.bubble_beginner_guide;
      android.widget.LinearLayout bubbleBeginnerGuide = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBeginnerGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_report_error_word_image;
      android.view.View buttonReportErrorWordImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorWordImage == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before image_beginner_image
      // is checked.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_buttonReportErrorWordImage = lib.lannovik.databinding.ButtonReportErrorBinding.bind(buttonReportErrorWordImage);

      id = lib.lannovik.R.id.image_beginner_image;
      android.widget.ImageView imageBeginnerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageBeginnerImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_beginner_top;
      android.widget.ImageView imageBeginnerTop = ViewBindings.findChildViewById(rootView, id);
      if (imageBeginnerTop == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_triangle_beginner_guide;
      android.widget.ImageView imageTriangleBeginnerGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageTriangleBeginnerGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_beginner_image_close;
      android.widget.FrameLayout layoutBeginnerImageClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeginnerImageClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_beginner_image_open;
      android.widget.FrameLayout layoutBeginnerImageOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeginnerImageOpen == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_beginnner_guide;
      android.widget.FrameLayout layoutBeginnnerGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeginnnerGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_detail_word_image;
      android.widget.ImageView layoutDetailWordImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_word_image;
      androidx.core.widget.NestedScrollView layoutMainWordImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_tts_word_image;
      android.widget.ImageView layoutTtsWordImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsWordImage == null) {
        break missingId;
      }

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

      id = lib.lannovik.R.id.text_beginner_guide1;
      android.widget.TextView textBeginnerGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (textBeginnerGuide1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_beginner_guide2;
      android.widget.TextView textBeginnerGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (textBeginnerGuide2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_beginner_image_open;
      android.widget.TextView textBeginnerImageOpen = ViewBindings.findChildViewById(rootView, id);
      if (textBeginnerImageOpen == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_word_image;
      android.widget.TextView textMainWordImage = ViewBindings.findChildViewById(rootView, id);
      if (textMainWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_word_image;
      android.widget.TextView textMeanWordImage = ViewBindings.findChildViewById(rootView, id);
      if (textMeanWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_tts_word_image;
      android.widget.TextView textTtsWordImage = ViewBindings.findChildViewById(rootView, id);
      if (textTtsWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_voice2_symbol_imge;
      android.widget.TextView textVoice2SymbolImge = ViewBindings.findChildViewById(rootView, id);
      if (textVoice2SymbolImge == null) {
        break missingId;
      }

      // Only reached when all 20 lookups returned non-null, so the instance is complete.
      return new FragmentLearnWordImageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bubbleBeginnerGuide, binding_buttonReportErrorWordImage, imageBeginnerImage, imageBeginnerTop, imageTriangleBeginnerGuide, layoutBeginnerImageClose, layoutBeginnerImageOpen, layoutBeginnnerGuide, layoutDetailWordImage, layoutMainWordImage, layoutTtsWordImage, scrollView, sentenceAiExplanationContainer, textBeginnerGuide1, textBeginnerGuide2, textBeginnerImageOpen, textMainWordImage, textMeanWordImage, textTtsWordImage, textVoice2SymbolImge);
    }
    // Reached only by a break; the numeric id is converted to its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller either gets a full binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
