/*
 * Holds typed references into the layout_quiz_content tree, rooted in a ConstraintLayout. It
 * exposes twenty-one plain views, two of them Lottie animation views, plus seven bindings of
 * included layouts. Four of the includes share the LayoutQuizTypeOrderingBinding type but are
 * found at different IDs, so each field wraps its own view subtree. Both inflate overloads lead
 * into bind, which looks up all IDs in declaration order. bind then either returns a complete
 * instance or throws with the name of the first ID it could not find.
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
 * All twenty-eight public fields are final and non-null once built, because the only constructor
 * is private and bind calls it only after every lookup succeeded.
 */
public final class LayoutQuizContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. Typed as ConstraintLayout because bind casts the given root to that
   * class.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView btnMatchGame;

  @NonNull
  public final android.widget.TextView btnRepeat;

  @NonNull
  public final android.widget.ImageView btnWrongNote;

  @NonNull
  public final android.widget.ImageView buttonCoupang;

  @NonNull
  public final android.widget.ImageView buttonFavoriteQuiz;

  @NonNull
  public final android.widget.ImageView buttonSimpleActionbar;

  /**
   * Declared as a plain View, so any view class at category_badge is accepted without a cast
   * failure.
   */
  @NonNull
  public final android.view.View categoryBadge;

  @NonNull
  public final android.widget.FrameLayout coupangField;

  @NonNull
  public final android.widget.FrameLayout fieldCategoryGuide;

  @NonNull
  public final android.widget.TextView fieldCategoryTitle;

  @NonNull
  public final android.widget.TextView fieldLearnModeDescription;

  /**
   * bind casts whatever sits at group_category to LinearLayout, so the layout must keep that class
   * at this ID.
   */
  @NonNull
  public final android.widget.LinearLayout groupCategory;

  @NonNull
  public final android.widget.LinearLayout groupCategoryPosition;

  @NonNull
  public final android.widget.ImageView imageLearnMode;

  @NonNull
  public final android.widget.ImageView imgCategory;

  @NonNull
  public final android.widget.ImageView imgCategoryPosition;

  /**
   * Binding of the include at layout_quiz_type_4x1, built in bind from the view found there. The
   * fields for the 4x1 switch and 5x1 exam switch includes follow the same pattern with their own
   * binding types.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizType4x1Binding layoutQuizType4x1;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizType4x1SwitchBinding layoutQuizType4x1Switch;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizType5x1ExamSwitchBinding layoutQuizType5x1ExamSwitch;

  /**
   * The four LayoutQuizTypeOrderingBinding fields each wrap a different included view. Views
   * reached through one of them are separate from those of the other three, even though the types
   * are the same.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingPattern;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingSentence;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingWordSpelling;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeSpelling;

  /**
   * Lottie animation views are looked up like any other view. bind neither starts nor configures
   * their animations.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottiPrevNudgeEnd;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottiPrevNudgeStart;

  @NonNull
  public final android.widget.TextView notiCoupang;

  @NonNull
  public final android.widget.TextView textCategory;

  @NonNull
  public final android.widget.TextView textCategoryPosition;

  /**
   * Only assigns. The argument order must match bind's return statement, where the seven include
   * slots receive wrapped bindings rather than raw views.
   */
  private LayoutQuizContentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView btnMatchGame,
      @NonNull android.widget.TextView btnRepeat,
      @NonNull android.widget.ImageView btnWrongNote,
      @NonNull android.widget.ImageView buttonCoupang,
      @NonNull android.widget.ImageView buttonFavoriteQuiz,
      @NonNull android.widget.ImageView buttonSimpleActionbar,
      @NonNull android.view.View categoryBadge,
      @NonNull android.widget.FrameLayout coupangField,
      @NonNull android.widget.FrameLayout fieldCategoryGuide,
      @NonNull android.widget.TextView fieldCategoryTitle,
      @NonNull android.widget.TextView fieldLearnModeDescription,
      @NonNull android.widget.LinearLayout groupCategory,
      @NonNull android.widget.LinearLayout groupCategoryPosition,
      @NonNull android.widget.ImageView imageLearnMode,
      @NonNull android.widget.ImageView imgCategory,
      @NonNull android.widget.ImageView imgCategoryPosition,
      @NonNull lib.lannovik.databinding.LayoutQuizType4x1Binding layoutQuizType4x1,
      @NonNull lib.lannovik.databinding.LayoutQuizType4x1SwitchBinding layoutQuizType4x1Switch,
      @NonNull lib.lannovik.databinding.LayoutQuizType5x1ExamSwitchBinding layoutQuizType5x1ExamSwitch,
      @NonNull lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingPattern,
      @NonNull lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingSentence,
      @NonNull lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeOrderingWordSpelling,
      @NonNull lib.lannovik.databinding.LayoutQuizTypeOrderingBinding layoutQuizTypeSpelling,
      @NonNull com.airbnb.lottie.LottieAnimationView lottiPrevNudgeEnd,
      @NonNull com.airbnb.lottie.LottieAnimationView lottiPrevNudgeStart,
      @NonNull android.widget.TextView notiCoupang,
      @NonNull android.widget.TextView textCategory,
      @NonNull android.widget.TextView textCategoryPosition) {
    this.rootView = rootView;
    this.btnMatchGame = btnMatchGame;
    this.btnRepeat = btnRepeat;
    this.btnWrongNote = btnWrongNote;
    this.buttonCoupang = buttonCoupang;
    this.buttonFavoriteQuiz = buttonFavoriteQuiz;
    this.buttonSimpleActionbar = buttonSimpleActionbar;
    this.categoryBadge = categoryBadge;
    this.coupangField = coupangField;
    this.fieldCategoryGuide = fieldCategoryGuide;
    this.fieldCategoryTitle = fieldCategoryTitle;
    this.fieldLearnModeDescription = fieldLearnModeDescription;
    this.groupCategory = groupCategory;
    this.groupCategoryPosition = groupCategoryPosition;
    this.imageLearnMode = imageLearnMode;
    this.imgCategory = imgCategory;
    this.imgCategoryPosition = imgCategoryPosition;
    this.layoutQuizType4x1 = layoutQuizType4x1;
    this.layoutQuizType4x1Switch = layoutQuizType4x1Switch;
    this.layoutQuizType5x1ExamSwitch = layoutQuizType5x1ExamSwitch;
    this.layoutQuizTypeOrderingPattern = layoutQuizTypeOrderingPattern;
    this.layoutQuizTypeOrderingSentence = layoutQuizTypeOrderingSentence;
    this.layoutQuizTypeOrderingWordSpelling = layoutQuizTypeOrderingWordSpelling;
    this.layoutQuizTypeSpelling = layoutQuizTypeSpelling;
    this.lottiPrevNudgeEnd = lottiPrevNudgeEnd;
    this.lottiPrevNudgeStart = lottiPrevNudgeStart;
    this.notiCoupang = notiCoupang;
    this.textCategory = textCategory;
    this.textCategoryPosition = textCategoryPosition;
  }

  /**
   * Returns the same ConstraintLayout on every call: the view to put on screen or into a
   * container.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater read layout params from parent
    // while still returning the layout root that bind expects.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_content, parent, false);
    // Attaching happens here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up twenty-eight IDs in declaration order. The first one missing stops the search, so a
   * layout lacking several views reports only the earliest in this order.
   */
  @NonNull
  public static LayoutQuizContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labelled block. The return inside it is the only exit
    // on success, so code after the block always means a view was missing.
    missingId: {
      // id is set before each lookup and left unchanged on a break, so it names the failing ID
      // when the message is built.
      id = lib.lannovik.R.id.btn_match_game;
      // findChildViewById searches rootView's children and their descendants, not the root itself,
      // and returns null when nothing matches. The generic result is cast to ImageView on
      // assignment.
      android.widget.ImageView btnMatchGame = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_repeat;
      // This ID is expected to hold a TextView. A view of another class here throws
      // ClassCastException rather than returning null.
      android.widget.TextView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_wrong_note;
      android.widget.ImageView btnWrongNote = ViewBindings.findChildViewById(rootView, id);
      if (btnWrongNote == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_coupang;
      android.widget.ImageView buttonCoupang = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoupang == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_favorite_quiz;
      android.widget.ImageView buttonFavoriteQuiz = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavoriteQuiz == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_simple_actionbar;
      android.widget.ImageView buttonSimpleActionbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleActionbar == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.category_badge;
      android.view.View categoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (categoryBadge == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.coupang_field;
      android.widget.FrameLayout coupangField = ViewBindings.findChildViewById(rootView, id);
      if (coupangField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_category_guide;
      android.widget.FrameLayout fieldCategoryGuide = ViewBindings.findChildViewById(rootView, id);
      if (fieldCategoryGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_category_title;
      android.widget.TextView fieldCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldCategoryTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_learn_mode_description;
      android.widget.TextView fieldLearnModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (fieldLearnModeDescription == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_category;
      android.widget.LinearLayout groupCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_category_position;
      android.widget.LinearLayout groupCategoryPosition = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoryPosition == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_learn_mode;
      android.widget.ImageView imageLearnMode = ViewBindings.findChildViewById(rootView, id);
      if (imageLearnMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_category;
      android.widget.ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_category_position;
      android.widget.ImageView imgCategoryPosition = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryPosition == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_quiz_type_4x1;
      android.view.View layoutQuizType4x1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizType4x1 == null) {
        break missingId;
      }
      // Each include is wrapped in its binding right after its lookup, because the constructor
      // takes binding objects in these slots, not raw views.
      lib.lannovik.databinding.LayoutQuizType4x1Binding binding_layoutQuizType4x1 = lib.lannovik.databinding.LayoutQuizType4x1Binding.bind(layoutQuizType4x1);

      id = lib.lannovik.R.id.layout_quiz_type_4x1_switch;
      android.view.View layoutQuizType4x1Switch = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizType4x1Switch == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizType4x1SwitchBinding binding_layoutQuizType4x1Switch = lib.lannovik.databinding.LayoutQuizType4x1SwitchBinding.bind(layoutQuizType4x1Switch);

      id = lib.lannovik.R.id.layout_quiz_type_5x1_exam_switch;
      android.view.View layoutQuizType5x1ExamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizType5x1ExamSwitch == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizType5x1ExamSwitchBinding binding_layoutQuizType5x1ExamSwitch = lib.lannovik.databinding.LayoutQuizType5x1ExamSwitchBinding.bind(layoutQuizType5x1ExamSwitch);

      id = lib.lannovik.R.id.layout_quiz_type_ordering_pattern;
      android.view.View layoutQuizTypeOrderingPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingPattern == null) {
        break missingId;
      }
      // The four ordering-type includes call the same LayoutQuizTypeOrderingBinding.bind, each on
      // the view at its own ID, giving four independent binding instances.
      lib.lannovik.databinding.LayoutQuizTypeOrderingBinding binding_layoutQuizTypeOrderingPattern = lib.lannovik.databinding.LayoutQuizTypeOrderingBinding.bind(layoutQuizTypeOrderingPattern);

      id = lib.lannovik.R.id.layout_quiz_type_ordering_sentence;
      android.view.View layoutQuizTypeOrderingSentence = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingSentence == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizTypeOrderingBinding binding_layoutQuizTypeOrderingSentence = lib.lannovik.databinding.LayoutQuizTypeOrderingBinding.bind(layoutQuizTypeOrderingSentence);

      id = lib.lannovik.R.id.layout_quiz_type_ordering_word_spelling;
      android.view.View layoutQuizTypeOrderingWordSpelling = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeOrderingWordSpelling == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizTypeOrderingBinding binding_layoutQuizTypeOrderingWordSpelling = lib.lannovik.databinding.LayoutQuizTypeOrderingBinding.bind(layoutQuizTypeOrderingWordSpelling);

      id = lib.lannovik.R.id.layout_quiz_type_spelling;
      android.view.View layoutQuizTypeSpelling = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuizTypeSpelling == null) {
        break missingId;
      }
      // The last of the four ordering-type wraps, built from the view at
      // layout_quiz_type_spelling.
      lib.lannovik.databinding.LayoutQuizTypeOrderingBinding binding_layoutQuizTypeSpelling = lib.lannovik.databinding.LayoutQuizTypeOrderingBinding.bind(layoutQuizTypeSpelling);

      id = lib.lannovik.R.id.lotti_prev_nudge_end;
      // Cast to LottieAnimationView on assignment, so the layout must hold that class at
      // lotti_prev_nudge_end; the same holds for the start view below.
      com.airbnb.lottie.LottieAnimationView lottiPrevNudgeEnd = ViewBindings.findChildViewById(rootView, id);
      if (lottiPrevNudgeEnd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lotti_prev_nudge_start;
      com.airbnb.lottie.LottieAnimationView lottiPrevNudgeStart = ViewBindings.findChildViewById(rootView, id);
      if (lottiPrevNudgeStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.noti_coupang;
      android.widget.TextView notiCoupang = ViewBindings.findChildViewById(rootView, id);
      if (notiCoupang == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_category;
      android.widget.TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_category_position;
      android.widget.TextView textCategoryPosition = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryPosition == null) {
        break missingId;
      }

      // Every lookup succeeded. rootView is cast to ConstraintLayout here, so a root of another
      // class throws ClassCastException instead of producing a binding.
      return new LayoutQuizContentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnMatchGame, btnRepeat, btnWrongNote, buttonCoupang, buttonFavoriteQuiz, buttonSimpleActionbar, categoryBadge, coupangField, fieldCategoryGuide, fieldCategoryTitle, fieldLearnModeDescription, groupCategory, groupCategoryPosition, imageLearnMode, imgCategory, imgCategoryPosition, binding_layoutQuizType4x1, binding_layoutQuizType4x1Switch, binding_layoutQuizType5x1ExamSwitch, binding_layoutQuizTypeOrderingPattern, binding_layoutQuizTypeOrderingSentence, binding_layoutQuizTypeOrderingWordSpelling, binding_layoutQuizTypeSpelling, lottiPrevNudgeEnd, lottiPrevNudgeStart, notiCoupang, textCategory, textCategoryPosition);
    }
    // Example: if lotti_prev_nudge_start is the first view absent, id still holds
    // R.id.lotti_prev_nudge_start. getResourceName then yields a name of the form
    // package:id/lotti_prev_nudge_start for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
