/*
 * Binds a result layout rooted in a LinearLayout that holds one image view and six included
 * layouts, the latter exposed as their own binding objects. bind finds each child by id in
 * alphabetical order of id names and passes each included layout's view to that layout's bind. It
 * constructs the object only when all seven are present. The first missing id ends the lookups and
 * is reported by name in a NullPointerException. Any exception thrown by a nested bind passes
 * straight out, since nothing here catches it. LayoutQuizResult3Binding.bind builds one of these
 * for its container_right child.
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
 * The root is a LinearLayout here, unlike the ConstraintLayout roots of LayoutQuizOptionBinding
 * and LayoutQuizResult3Binding.
 */
public final class LayoutQuizResult3RightBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Six of the seven public fields are bindings of included layouts. Their views are reached
   * through those objects, and each one's root through its getRoot.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultDetailPatternBinding containerDetailPattern;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultDetailSentenceBinding containerDetailSentence;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultDetailWordBinding containerDetailWord;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultDetailWordImageBinding containerDetailWordImage;

  @NonNull
  public final android.widget.ImageView iconTts3;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultOthersBinding layoutOthers;

  @NonNull
  public final lib.lannovik.databinding.LayoutLearnlevelButtonsBinding learnlevelButtons;

  /**
   * Private, so bind is the sole source of instances and each field is non-null.
   */
  private LayoutQuizResult3RightBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull lib.lannovik.databinding.LayoutQuizResultDetailPatternBinding containerDetailPattern,
      @NonNull lib.lannovik.databinding.LayoutQuizResultDetailSentenceBinding containerDetailSentence,
      @NonNull lib.lannovik.databinding.LayoutQuizResultDetailWordBinding containerDetailWord,
      @NonNull lib.lannovik.databinding.LayoutQuizResultDetailWordImageBinding containerDetailWordImage,
      @NonNull android.widget.ImageView iconTts3,
      @NonNull lib.lannovik.databinding.LayoutQuizResultOthersBinding layoutOthers,
      @NonNull lib.lannovik.databinding.LayoutLearnlevelButtonsBinding learnlevelButtons) {
    this.rootView = rootView;
    this.containerDetailPattern = containerDetailPattern;
    this.containerDetailSentence = containerDetailSentence;
    this.containerDetailWord = containerDetailWord;
    this.containerDetailWordImage = containerDetailWordImage;
    this.iconTts3 = iconTts3;
    this.layoutOthers = layoutOthers;
    this.learnlevelButtons = learnlevelButtons;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResult3RightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResult3RightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the addView below does it, which
    // requires parent to be non-null.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result3_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as an existing tree, so a layout file
    // without a required id fails here too.
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResult3RightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so after a break id names the view that was missing. The
    // code after this block depends on that order of assignment.
    missingId: {
      id = lib.lannovik.R.id.container_detail_pattern;
      android.view.View containerDetailPattern = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailPattern == null) {
        break missingId;
      }
      // The nested bind runs at once, so it must succeed before container_detail_sentence is
      // searched; an exception from it skips everything that follows.
      lib.lannovik.databinding.LayoutQuizResultDetailPatternBinding binding_containerDetailPattern = lib.lannovik.databinding.LayoutQuizResultDetailPatternBinding.bind(containerDetailPattern);

      id = lib.lannovik.R.id.container_detail_sentence;
      android.view.View containerDetailSentence = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailSentence == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResultDetailSentenceBinding binding_containerDetailSentence = lib.lannovik.databinding.LayoutQuizResultDetailSentenceBinding.bind(containerDetailSentence);

      id = lib.lannovik.R.id.container_detail_word;
      android.view.View containerDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailWord == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResultDetailWordBinding binding_containerDetailWord = lib.lannovik.databinding.LayoutQuizResultDetailWordBinding.bind(containerDetailWord);

      id = lib.lannovik.R.id.container_detail_word_image;
      android.view.View containerDetailWordImage = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailWordImage == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResultDetailWordImageBinding binding_containerDetailWordImage = lib.lannovik.databinding.LayoutQuizResultDetailWordImageBinding.bind(containerDetailWordImage);

      id = lib.lannovik.R.id.icon_tts3;
      // The only direct view among the seven; a view with this id that is not an ImageView makes
      // this assignment throw a ClassCastException.
      android.widget.ImageView iconTts3 = ViewBindings.findChildViewById(rootView, id);
      if (iconTts3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_others;
      android.view.View layoutOthers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOthers == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResultOthersBinding binding_layoutOthers = lib.lannovik.databinding.LayoutQuizResultOthersBinding.bind(layoutOthers);

      id = lib.lannovik.R.id.learnlevel_buttons;
      android.view.View learnlevelButtons = ViewBindings.findChildViewById(rootView, id);
      if (learnlevelButtons == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutLearnlevelButtonsBinding binding_learnlevelButtons = lib.lannovik.databinding.LayoutLearnlevelButtonsBinding.bind(learnlevelButtons);

      // Reached only with all seven children found and bound; the cast requires the root passed in
      // to be a LinearLayout.
      return new LayoutQuizResult3RightBinding((android.widget.LinearLayout) rootView, binding_containerDetailPattern, binding_containerDetailSentence, binding_containerDetailWord, binding_containerDetailWordImage, iconTts3, binding_layoutOthers, binding_learnlevelButtons);
    }
    // With, say, container_detail_word and learnlevel_buttons both absent, the block stops at
    // container_detail_word and the message gives only its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
