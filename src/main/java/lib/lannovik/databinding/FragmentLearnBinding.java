/*
 * Gives typed access to the views of the fragment_learn layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree and passes it to bind, which looks up each
 * required child id under the root in a fixed order, stops at the first one it does not find and
 * throws a NullPointerException naming it. Three children are included layouts, and each is
 * wrapped in its own binding (BubbleTodayCountBinding, LayoutLearnlevelButtonsBinding,
 * LayoutCoverBinding) before the private constructor stores every reference. Once built, the
 * object only holds final references, and getRoot returns the root for a fragment or activity to
 * display.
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
 * Final, and built only through bind, so an instance exists only when every required view was
 * found.
 */
public final class FragmentLearnBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Declared first but passed last to the constructor; fields are assigned by name, so the
   * difference in order has no effect.
   */
  @NonNull
  public final android.view.View categoryBadge;

  @NonNull
  public final android.view.View aiChatbotButton;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView aiChatbotLottie;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animFlipGuide;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animFlipMoreGuide;

  @NonNull
  public final android.view.View animSlideBg;

  @NonNull
  public final android.widget.FrameLayout bgLearning;

  @NonNull
  public final android.view.View btnMatchGame;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView btnPlayGame;

  @NonNull
  public final android.widget.TextView btnRepeat;

  @NonNull
  public final android.view.View btnStartAiChatbot;

  /**
   * Holds the binding of an included layout rather than the raw view; its own fields reach the
   * views inside that include.
   */
  @NonNull
  public final lib.lannovik.databinding.BubbleTodayCountBinding bubbleTodayCount;

  @NonNull
  public final android.widget.ImageView buttonFavorite;

  @NonNull
  public final android.widget.FrameLayout fieldCategoryGuide;

  @NonNull
  public final lib.lannovik.databinding.LayoutLearnlevelButtonsBinding fieldLearnlevelButtons;

  @NonNull
  public final android.widget.FrameLayout fieldNotiBottomHelper;

  @NonNull
  public final android.widget.FrameLayout fieldNotiHelper;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.FrameLayout groupCategory;

  @NonNull
  public final android.widget.FrameLayout groupCategoryPosition;

  @NonNull
  public final android.widget.FrameLayout groupMain;

  @NonNull
  public final android.widget.ImageView imageView13;

  @NonNull
  public final android.widget.ImageView imgCategory;

  @NonNull
  public final android.widget.ImageView imgCategoryPosition;

  @NonNull
  public final lib.lannovik.databinding.LayoutCoverBinding layoutCover;

  /**
   * Typed as the app's BottomNavigator, so the element with id learn_navigator must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final lib.lannovik.BottomNavigator learnNavigator;

  @NonNull
  public final android.widget.ImageView popupFavorite;

  @NonNull
  public final android.widget.TextView textCategory;

  @NonNull
  public final android.widget.TextView textCategoryPosition;

  @NonNull
  public final android.widget.TextView textCategoryTooltip;

  @NonNull
  public final android.widget.TextView textFlipGuide;

  @NonNull
  public final android.widget.TextView textFlipMoreGuide;

  @NonNull
  public final android.view.View tooltip;

  /**
   * Takes the root and then every child in the order bind passes them; a change to the layout's
   * ids needs matching changes here, in the fields and in the call inside bind.
   */
  private FragmentLearnBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View aiChatbotButton,
      @NonNull com.airbnb.lottie.LottieAnimationView aiChatbotLottie,
      @NonNull com.airbnb.lottie.LottieAnimationView animFlipGuide,
      @NonNull com.airbnb.lottie.LottieAnimationView animFlipMoreGuide,
      @NonNull android.view.View animSlideBg,
      @NonNull android.widget.FrameLayout bgLearning,
      @NonNull android.view.View btnMatchGame,
      @NonNull com.airbnb.lottie.LottieAnimationView btnPlayGame,
      @NonNull android.widget.TextView btnRepeat,
      @NonNull android.view.View btnStartAiChatbot,
      @NonNull lib.lannovik.databinding.BubbleTodayCountBinding bubbleTodayCount,
      @NonNull android.widget.ImageView buttonFavorite,
      @NonNull android.widget.FrameLayout fieldCategoryGuide,
      @NonNull lib.lannovik.databinding.LayoutLearnlevelButtonsBinding fieldLearnlevelButtons,
      @NonNull android.widget.FrameLayout fieldNotiBottomHelper,
      @NonNull android.widget.FrameLayout fieldNotiHelper,
      @NonNull android.widget.FrameLayout fragmentContainer,
      @NonNull android.widget.FrameLayout groupCategory,
      @NonNull android.widget.FrameLayout groupCategoryPosition,
      @NonNull android.widget.FrameLayout groupMain,
      @NonNull android.widget.ImageView imageView13,
      @NonNull android.widget.ImageView imgCategory,
      @NonNull android.widget.ImageView imgCategoryPosition,
      @NonNull lib.lannovik.databinding.LayoutCoverBinding layoutCover,
      @NonNull lib.lannovik.BottomNavigator learnNavigator,
      @NonNull android.widget.ImageView popupFavorite,
      @NonNull android.widget.TextView textCategory,
      @NonNull android.widget.TextView textCategoryPosition,
      @NonNull android.widget.TextView textCategoryTooltip,
      @NonNull android.widget.TextView textFlipGuide,
      @NonNull android.widget.TextView textFlipMoreGuide,
      @NonNull android.view.View tooltip, @NonNull android.view.View categoryBadge) {
    this.rootView = rootView;
    this.categoryBadge = categoryBadge;
    this.aiChatbotButton = aiChatbotButton;
    this.aiChatbotLottie = aiChatbotLottie;
    this.animFlipGuide = animFlipGuide;
    this.animFlipMoreGuide = animFlipMoreGuide;
    this.animSlideBg = animSlideBg;
    this.bgLearning = bgLearning;
    this.btnMatchGame = btnMatchGame;
    this.btnPlayGame = btnPlayGame;
    this.btnRepeat = btnRepeat;
    this.btnStartAiChatbot = btnStartAiChatbot;
    this.bubbleTodayCount = bubbleTodayCount;
    this.buttonFavorite = buttonFavorite;
    this.fieldCategoryGuide = fieldCategoryGuide;
    this.fieldLearnlevelButtons = fieldLearnlevelButtons;
    this.fieldNotiBottomHelper = fieldNotiBottomHelper;
    this.fieldNotiHelper = fieldNotiHelper;
    this.fragmentContainer = fragmentContainer;
    this.groupCategory = groupCategory;
    this.groupCategoryPosition = groupCategoryPosition;
    this.groupMain = groupMain;
    this.imageView13 = imageView13;
    this.imgCategory = imgCategory;
    this.imgCategoryPosition = imgCategoryPosition;
    this.layoutCover = layoutCover;
    this.learnNavigator = learnNavigator;
    this.popupFavorite = popupFavorite;
    this.textCategory = textCategory;
    this.textCategoryPosition = textCategoryPosition;
    this.textCategoryTooltip = textCategoryTooltip;
    this.textFlipGuide = textFlipGuide;
    this.textFlipMoreGuide = textFlipMoreGuide;
    this.tooltip = tooltip;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the top of the inflated
   * tree.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires parent to be non-null whenever attachToParent is true, since parent.addView would
   * otherwise throw NullPointerException.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, while false stops the
    // inflater from attaching; attaching is done below, so the returned root is always the
    // layout's own root, not the parent.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Each required view is looked up under rootView in field order, and id is updated before every
   * lookup so that when one returns null it still holds the id that failed.
   */
  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block is the single exit for every missing-view case: a break skips the
    // constructor call and lands on the error path after the block.
    missingId: {
      // For example, if every lookup before bg_learning succeeds and bg_learning is absent, id
      // holds R.id.bg_learning when the break runs, and the exception message ends with that id's
      // resource name.
      id = lib.lannovik.R.id.ai_chatbot_button;
      android.view.View aiChatbotButton = ViewBindings.findChildViewById(rootView, id);
      if (aiChatbotButton == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.ai_chatbot_lottie;
      com.airbnb.lottie.LottieAnimationView aiChatbotLottie = ViewBindings.findChildViewById(rootView, id);
      if (aiChatbotLottie == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.anim_flip_guide;
      com.airbnb.lottie.LottieAnimationView animFlipGuide = ViewBindings.findChildViewById(rootView, id);
      if (animFlipGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.anim_flip_more_guide;
      com.airbnb.lottie.LottieAnimationView animFlipMoreGuide = ViewBindings.findChildViewById(rootView, id);
      if (animFlipMoreGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.anim_slide_bg;
      android.view.View animSlideBg = ViewBindings.findChildViewById(rootView, id);
      if (animSlideBg == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bg_learning;
      android.widget.FrameLayout bgLearning = ViewBindings.findChildViewById(rootView, id);
      if (bgLearning == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_match_game;
      android.view.View btnMatchGame = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_play_game;
      com.airbnb.lottie.LottieAnimationView btnPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_repeat;
      android.widget.TextView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_start_ai_chatbot;
      android.view.View btnStartAiChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAiChatbot == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bubble_today_count;
      android.view.View bubbleTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTodayCount == null) {
        break missingId;
      }
      // The included layout is bound right after its view is found, so a problem inside the
      // include surfaces from BubbleTodayCountBinding.bind before the remaining ids are checked.
      lib.lannovik.databinding.BubbleTodayCountBinding binding_bubbleTodayCount = lib.lannovik.databinding.BubbleTodayCountBinding.bind(bubbleTodayCount);

      id = lib.lannovik.R.id.button_favorite;
      android.widget.ImageView buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_category_guide;
      android.widget.FrameLayout fieldCategoryGuide = ViewBindings.findChildViewById(rootView, id);
      if (fieldCategoryGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_learnlevel_buttons;
      android.view.View fieldLearnlevelButtons = ViewBindings.findChildViewById(rootView, id);
      if (fieldLearnlevelButtons == null) {
        break missingId;
      }
      // Same pattern for the level buttons include: the raw view is replaced by its binding before
      // the constructor call.
      lib.lannovik.databinding.LayoutLearnlevelButtonsBinding binding_fieldLearnlevelButtons = lib.lannovik.databinding.LayoutLearnlevelButtonsBinding.bind(fieldLearnlevelButtons);

      id = lib.lannovik.R.id.field_noti_bottom_helper;
      android.widget.FrameLayout fieldNotiBottomHelper = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiBottomHelper == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_noti_helper;
      android.widget.FrameLayout fieldNotiHelper = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiHelper == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.fragment_container;
      android.widget.FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_category;
      android.widget.FrameLayout groupCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_category_position;
      android.widget.FrameLayout groupCategoryPosition = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoryPosition == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_main;
      android.widget.FrameLayout groupMain = ViewBindings.findChildViewById(rootView, id);
      if (groupMain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_view13;
      android.widget.ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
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

      id = lib.lannovik.R.id.layout_cover;
      android.view.View layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }
      // Wraps the cover include; only the binding, not the raw view, reaches the constructor.
      lib.lannovik.databinding.LayoutCoverBinding binding_layoutCover = lib.lannovik.databinding.LayoutCoverBinding.bind(layoutCover);

      id = lib.lannovik.R.id.learn_navigator;
      lib.lannovik.BottomNavigator learnNavigator = ViewBindings.findChildViewById(rootView, id);
      if (learnNavigator == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_favorite;
      android.widget.ImageView popupFavorite = ViewBindings.findChildViewById(rootView, id);
      if (popupFavorite == null) {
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

      id = lib.lannovik.R.id.text_category_tooltip;
      android.widget.TextView textCategoryTooltip = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTooltip == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_flip_guide;
      android.widget.TextView textFlipGuide = ViewBindings.findChildViewById(rootView, id);
      if (textFlipGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_flip_more_guide;
      android.widget.TextView textFlipMoreGuide = ViewBindings.findChildViewById(rootView, id);
      if (textFlipMoreGuide == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.tooltip;
      android.view.View tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      // category_badge is checked last, matching its last place in the constructor's parameter
      // list.
      id = lib.lannovik.R.id.category_badge;

      android.view.View categoryBadge = ViewBindings.findChildViewById(rootView, id);

      if (categoryBadge == null) {

        break missingId;

      }


      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even when all children exist.
      return new FragmentLearnBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, aiChatbotButton, aiChatbotLottie, animFlipGuide, animFlipMoreGuide, animSlideBg, bgLearning, btnMatchGame, btnPlayGame, btnRepeat, btnStartAiChatbot, binding_bubbleTodayCount, buttonFavorite, fieldCategoryGuide, binding_fieldLearnlevelButtons, fieldNotiBottomHelper, fieldNotiHelper, fragmentContainer, groupCategory, groupCategoryPosition, groupMain, imageView13, imgCategory, imgCategoryPosition, binding_layoutCover, learnNavigator, popupFavorite, textCategory, textCategoryPosition, textCategoryTooltip, textFlipGuide, textFlipMoreGuide, tooltip, categoryBadge);
    }
    // Only reached through a break, so id is the id of the first missing view; getResourceName
    // turns it into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tooltip view gives "Missing required view with ID: " followed by the
    // resource name of R.id.tooltip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
