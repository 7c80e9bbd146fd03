/*
 * Wraps the layout_learning_word_image view tree, rooted in a ConstraintLayout, in an object with
 * eight public fields: seven views and one ButtonReportErrorBinding for an included layout. Both
 * inflate overloads end in bind. bind looks up each ID in turn and wraps the include. It then
 * either returns a fully set instance or throws with the name of the first ID it could not find.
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
 * Instances come only from bind, which calls the private constructor after every lookup has
 * returned a non-null view, so no field is ever null.
 */
public final class LayoutLearningWordImageBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Built in bind from the view at button_report_error_word_image. It holds the include's binding
   * rather than its raw root view.
   */
  @NonNull
  public final lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWordImage;

  @NonNull
  public final android.widget.ImageView iconTtsWordImage;

  @NonNull
  public final android.widget.ImageView imageBeginnerImage;

  @NonNull
  public final android.widget.ImageView layoutMainWordImage;

  @NonNull
  public final android.widget.TextView textMainWordImage;

  @NonNull
  public final android.widget.TextView textMeanWordImage;

  @NonNull
  public final android.widget.TextView textTtsWordImage;

  @NonNull
  public final android.widget.TextView textVoice2SymbolImge;

  /**
   * Stores references only. bind has already checked each one for null, and the argument order
   * must match bind's return statement.
   */
  private LayoutLearningWordImageBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.databinding.ButtonReportErrorBinding buttonReportErrorWordImage,
      @NonNull android.widget.ImageView iconTtsWordImage,
      @NonNull android.widget.ImageView imageBeginnerImage,
      @NonNull android.widget.ImageView layoutMainWordImage,
      @NonNull android.widget.TextView textMainWordImage,
      @NonNull android.widget.TextView textMeanWordImage,
      @NonNull android.widget.TextView textTtsWordImage,
      @NonNull android.widget.TextView textVoice2SymbolImge) {
    this.rootView = rootView;
    this.buttonReportErrorWordImage = buttonReportErrorWordImage;
    this.iconTtsWordImage = iconTtsWordImage;
    this.imageBeginnerImage = imageBeginnerImage;
    this.layoutMainWordImage = layoutMainWordImage;
    this.textMainWordImage = textMainWordImage;
    this.textMeanWordImage = textMeanWordImage;
    this.textTtsWordImage = textTtsWordImage;
    this.textVoice2SymbolImge = textVoice2SymbolImge;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static LayoutLearningWordImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to resolve layout params and passes false to the inflater, so inflate returns
   * the layout root that bind expects. When attachToParent is true, the root is then added by
   * hand, and parent must be non-null.
   */
  @NonNull
  public static LayoutLearningWordImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_word_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight IDs in declaration order among rootView's descendants and stops at the first
   * one that is not found.
   */
  @NonNull
  public static LayoutLearningWordImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every break lands just after this block. The return inside it is the only exit on success.
    missingId: {
      // id is updated before each lookup, so after a break it still names the ID that failed.
      id = lib.lannovik.R.id.button_report_error_word_image;
      android.view.View buttonReportErrorWordImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorWordImage == null) {
        break missingId;
      }
      // The include has to be wrapped right after its lookup because the constructor takes a
      // ButtonReportErrorBinding, not a View.
      lib.lannovik.databinding.ButtonReportErrorBinding binding_buttonReportErrorWordImage = lib.lannovik.databinding.ButtonReportErrorBinding.bind(buttonReportErrorWordImage);

      id = lib.lannovik.R.id.icon_tts_word_image;
      // The generic lookup result is cast to ImageView on assignment, so a view of another class
      // at this ID throws ClassCastException here.
      android.widget.ImageView iconTtsWordImage = ViewBindings.findChildViewById(rootView, id);
      if (iconTtsWordImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_beginner_image;
      android.widget.ImageView imageBeginnerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageBeginnerImage == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_main_word_image;
      android.widget.ImageView layoutMainWordImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainWordImage == null) {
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

      // Casting rootView to ConstraintLayout means a root of any other class fails with
      // ClassCastException even when every ID was found.
      return new LayoutLearningWordImageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, binding_buttonReportErrorWordImage, iconTtsWordImage, imageBeginnerImage, layoutMainWordImage, textMainWordImage, textMeanWordImage, textTtsWordImage, textVoice2SymbolImge);
    }
    // If image_beginner_image is the first view absent, id still holds R.id.image_beginner_image.
    // getResourceName then turns it into a name of the form package:id/image_beginner_image for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
