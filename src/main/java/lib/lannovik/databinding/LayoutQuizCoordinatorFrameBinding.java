/*
 * Wraps a layout whose root is a ConstraintLayout and exposes five of its views and the bindings
 * of four included layouts as final fields. Callers either inflate the layout, which hands the new
 * root to bind, or call bind on a view tree they already have. bind looks up each required child
 * by id and binds each included layout through that layout's own binding class. It builds the
 * object only after all of these succeed, so a binding never exists with a part missing. The first
 * child that is not found ends the lookups and raises a NullPointerException naming its id.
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
 * The constructor is private, so instances come only from bind, and every field below is set to a
 * view found in the same tree as the root.
 */
public final class LayoutQuizCoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a caller can reach only View members without a cast.
   */
  @NonNull
  public final android.view.View aiChatbotButton;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView aiChatbotLottie;

  @NonNull
  public final android.widget.FrameLayout bgQuiz;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView btnPlayGame;

  @NonNull
  public final android.view.View btnStartAiChatbot;

  /**
   * Holds the binding object of an included layout rather than a view; that layout's root view
   * comes from the binding's getRoot.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizContentBinding containerQuizContent;

  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResult3Binding containerQuizResult3;

  @NonNull
  public final lib.lannovik.databinding.NavigatorQuizBinding navigator;

  @NonNull
  public final lib.lannovik.databinding.NavigatorQuizWrongBinding navigatorWrong;

  /**
   * Stores the references as given and checks nothing; bind has already rejected any null before
   * calling it.
   */
  private LayoutQuizCoordinatorFrameBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View aiChatbotButton,
      @NonNull com.airbnb.lottie.LottieAnimationView aiChatbotLottie,
      @NonNull android.widget.FrameLayout bgQuiz,
      @NonNull com.airbnb.lottie.LottieAnimationView btnPlayGame,
      @NonNull android.view.View btnStartAiChatbot,
      @NonNull lib.lannovik.databinding.LayoutQuizContentBinding containerQuizContent,
      @NonNull lib.lannovik.databinding.LayoutQuizResult3Binding containerQuizResult3,
      @NonNull lib.lannovik.databinding.NavigatorQuizBinding navigator,
      @NonNull lib.lannovik.databinding.NavigatorQuizWrongBinding navigatorWrong) {
    this.rootView = rootView;
    this.aiChatbotButton = aiChatbotButton;
    this.aiChatbotLottie = aiChatbotLottie;
    this.bgQuiz = bgQuiz;
    this.btnPlayGame = btnPlayGame;
    this.btnStartAiChatbot = btnStartAiChatbot;
    this.containerQuizContent = containerQuizContent;
    this.containerQuizResult3 = containerQuizResult3;
    this.navigator = navigator;
    this.navigatorWrong = navigatorWrong;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout parameters
    // for the root, and any attaching is done by the explicit addView below.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_coordinator_frame, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same lookups as a tree a caller passes to bind.
    return bind(root);
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first id that was not found. Lookups run in alphabetical order of the id names:
    // with bg_quiz and navigator both absent, the search stops at bg_quiz and nothing after it is
    // looked up.
    missingId: {
      id = lib.lannovik.R.id.ai_chatbot_button;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing has this id.
      android.view.View aiChatbotButton = ViewBindings.findChildViewById(rootView, id);
      if (aiChatbotButton == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.ai_chatbot_lottie;
      com.airbnb.lottie.LottieAnimationView aiChatbotLottie = ViewBindings.findChildViewById(rootView, id);
      if (aiChatbotLottie == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bg_quiz;
      android.widget.FrameLayout bgQuiz = ViewBindings.findChildViewById(rootView, id);
      if (bgQuiz == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_play_game;
      com.airbnb.lottie.LottieAnimationView btnPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_start_ai_chatbot;
      android.view.View btnStartAiChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAiChatbot == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.container_quiz_content;
      android.view.View containerQuizContent = ViewBindings.findChildViewById(rootView, id);
      if (containerQuizContent == null) {
        break missingId;
      }
      // The view found for an included layout is passed to that layout's own bind, which resolves
      // the views inside it before the next lookup here starts.
      lib.lannovik.databinding.LayoutQuizContentBinding binding_containerQuizContent = lib.lannovik.databinding.LayoutQuizContentBinding.bind(containerQuizContent);

      id = lib.lannovik.R.id.container_quiz_result3;
      android.view.View containerQuizResult3 = ViewBindings.findChildViewById(rootView, id);
      if (containerQuizResult3 == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutQuizResult3Binding binding_containerQuizResult3 = lib.lannovik.databinding.LayoutQuizResult3Binding.bind(containerQuizResult3);

      id = lib.lannovik.R.id.navigator;
      android.view.View navigator = ViewBindings.findChildViewById(rootView, id);
      if (navigator == null) {
        break missingId;
      }
      lib.lannovik.databinding.NavigatorQuizBinding binding_navigator = lib.lannovik.databinding.NavigatorQuizBinding.bind(navigator);

      id = lib.lannovik.R.id.navigator_wrong;
      android.view.View navigatorWrong = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrong == null) {
        break missingId;
      }
      lib.lannovik.databinding.NavigatorQuizWrongBinding binding_navigatorWrong = lib.lannovik.databinding.NavigatorQuizWrongBinding.bind(navigatorWrong);

      // Reached only when all nine lookups succeeded; the cast fails with a ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new LayoutQuizCoordinatorFrameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, aiChatbotButton, aiChatbotLottie, bgQuiz, btnPlayGame, btnStartAiChatbot, binding_containerQuizContent, binding_containerQuizResult3, binding_navigator, binding_navigatorWrong);
    }
    // getResourceName turns the failing integer id into its full resource name, such as one ending
    // in id/bg_quiz, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
