/*
 * Binds the activity_alpha_cross_infinity layout under a FrameLayout root: twelve plain views,
 * including the infinity versions of the hint, long-hint and grid views, plus three included
 * sub-layouts held as their own binding objects. Inflation goes through bind, which resolves each
 * id in a fixed order and wraps each included container right after finding it. bind then either
 * returns a binding with every field set or throws on the first missing id.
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
public final class ActivityAlphaCrossInfinityBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot as the FrameLayout that bind cast it to.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.HorizontalScrollView attrField;
  @NonNull
  public final android.widget.ImageView bgPhotoField;
  @NonNull
  public final android.widget.LinearLayout evenWordMeanList;
  @NonNull
  public final android.widget.FrameLayout hammerHintContainer;
  @NonNull
  public final android.widget.FrameLayout hammerSmashContainer;
  @NonNull
  public final android.widget.TextView stageField;
  @NonNull
  public final android.widget.TextView watchField;
  @NonNull
  public final lib.lannovik.games.infinity.InfinityHammerTimeView hint;
  @NonNull
  public final lib.lannovik.games.infinity.InfinityThunderTimeView longHint;
  @NonNull
  public final lib.lannovik.games.infinity.InfinityCustomGridView quizPageFiled;
  @NonNull
  public final android.widget.ImageView menuBtn;
  @NonNull
  public final android.widget.FrameLayout playGameContainer;
  /**
   * These three fields hold nested binding objects rather than views; the raw container view is
   * not kept as a field of this class.
   */
  @NonNull
  public final LayoutInfinityGameLevelClearBinding levelClearContainer;
  @NonNull
  public final LayoutInfinityGameStageClearBinding stageClearContainer;
  @NonNull
  public final LayoutReviewStageTutorialBinding reviewStageTtsContainer;
  /**
   * The parameter order differs from the field order, with menuBtn last. The call in bind must
   * follow this parameter order, not the declaration order above.
   */
  private ActivityAlphaCrossInfinityBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.HorizontalScrollView attrField,
      @NonNull android.widget.ImageView bgPhotoField,
      @NonNull android.widget.LinearLayout evenWordMeanList,
      @NonNull android.widget.FrameLayout hammerHintContainer,
      @NonNull android.widget.FrameLayout hammerSmashContainer,
      @NonNull android.widget.TextView stageField,
      @NonNull android.widget.TextView watchField,
      @NonNull lib.lannovik.games.infinity.InfinityHammerTimeView hint,
      @NonNull lib.lannovik.games.infinity.InfinityThunderTimeView longHint,
      @NonNull lib.lannovik.games.infinity.InfinityCustomGridView quizPageFiled,
      @NonNull android.widget.FrameLayout playGameContainer,
      @NonNull LayoutInfinityGameLevelClearBinding levelClearContainer,
      @NonNull LayoutInfinityGameStageClearBinding stageClearContainer,
      @NonNull LayoutReviewStageTutorialBinding reviewStageTtsContainer,
      @NonNull android.widget.ImageView menuBtn) {
    this.rootView = rootView;
    this.attrField = attrField;
    this.bgPhotoField = bgPhotoField;
    this.evenWordMeanList = evenWordMeanList;
    this.hammerHintContainer = hammerHintContainer;
    this.hammerSmashContainer = hammerSmashContainer;
    this.stageField = stageField;
    this.watchField = watchField;
    this.hint = hint;
    this.longHint = longHint;
    this.quizPageFiled = quizPageFiled;
    this.menuBtn = menuBtn;
    this.playGameContainer = playGameContainer;
    this.levelClearContainer = levelClearContainer;
    this.stageClearContainer = stageClearContainer;
    this.reviewStageTtsContainer = reviewStageTtsContainer;
  }
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlphaCrossInfinityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlphaCrossInfinityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is the layout root,
    // which bind needs. Attaching happens separately below.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_alpha_cross_infinity, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlphaCrossInfinityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each miss leaves id set to the id being looked up and breaks out of this block to the error
    // path that follows it.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if watch_field and play_game_container are both absent, watch_field is named.
      id = lib.lannovik.R.id.attr_field;
      android.widget.HorizontalScrollView attrField = ViewBindings.findChildViewById(rootView, id);
      if (attrField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bg_photo_field;
      android.widget.ImageView bgPhotoField = ViewBindings.findChildViewById(rootView, id);
      if (bgPhotoField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.even_word_mean_list;
      android.widget.LinearLayout evenWordMeanList = ViewBindings.findChildViewById(rootView, id);
      if (evenWordMeanList == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hammer_hint_container;
      android.widget.FrameLayout hammerHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hammerHintContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hammer_smash_container;
      android.widget.FrameLayout hammerSmashContainer = ViewBindings.findChildViewById(rootView, id);
      if (hammerSmashContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.stage_field;
      android.widget.TextView stageField = ViewBindings.findChildViewById(rootView, id);
      if (stageField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.watch_field;
      android.widget.TextView watchField = ViewBindings.findChildViewById(rootView, id);
      if (watchField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.hint;
      // The typed local casts the lookup result, so a view with this id but another class in the
      // XML fails with ClassCastException instead of the missing-view error.
      lib.lannovik.games.infinity.InfinityHammerTimeView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.long_hint;
      lib.lannovik.games.infinity.InfinityThunderTimeView longHint = ViewBindings.findChildViewById(rootView, id);
      if (longHint == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.quiz_page_filed;
      lib.lannovik.games.infinity.InfinityCustomGridView quizPageFiled = ViewBindings.findChildViewById(rootView, id);
      if (quizPageFiled == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.play_game_container;
      android.widget.FrameLayout playGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (playGameContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.level_clear_container;
      // Included layouts are first found as plain Views, so this null check covers only whether
      // the container is present. Its inner structure is left to the nested bind.
      android.view.View levelClearContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (levelClearContainer_ == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so anything its bind throws surfaces
      // before later ids in this method are checked.
      LayoutInfinityGameLevelClearBinding levelClearContainer = LayoutInfinityGameLevelClearBinding.bind(levelClearContainer_);

      id = lib.lannovik.R.id.stage_clear_container;
      android.view.View stageClearContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (stageClearContainer_ == null) {
        break missingId;
      }
      LayoutInfinityGameStageClearBinding stageClearContainer = LayoutInfinityGameStageClearBinding.bind(stageClearContainer_);

      id = lib.lannovik.R.id.review_stage_tts_container;
      android.view.View reviewStageTtsContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (reviewStageTtsContainer_ == null) {
        break missingId;
      }
      LayoutReviewStageTutorialBinding reviewStageTtsContainer = LayoutReviewStageTutorialBinding.bind(reviewStageTtsContainer_);

      id = lib.lannovik.R.id.menu_btn;
      android.widget.ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with menuBtn last. Swapping two views
      // of the same type here would still compile but would bind the wrong view.
      return new ActivityAlphaCrossInfinityBinding((android.widget.FrameLayout) rootView, attrField, bgPhotoField, evenWordMeanList, hammerHintContainer, hammerSmashContainer, stageField, watchField, hint, longHint, quizPageFiled, playGameContainer, levelClearContainer, stageClearContainer, reviewStageTtsContainer, menuBtn);
    }
    // id still holds the value of the failed lookup; getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so it cannot be told apart by type from
    // other null failures; the message prefix marks it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
