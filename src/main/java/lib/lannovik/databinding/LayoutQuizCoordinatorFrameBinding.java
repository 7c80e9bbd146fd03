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

public final class LayoutQuizCoordinatorFrameBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout bgQuiz;

  @NonNull
  public final android.view.View btnPlayGame;

  @NonNull
  public final android.view.View btnStartAiChatbot;

  @NonNull
  public final android.widget.FrameLayout containerQuizContent;

  private LayoutQuizCoordinatorFrameBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout bgQuiz,
      @NonNull android.view.View btnPlayGame,
      @NonNull android.view.View btnStartAiChatbot,
      @NonNull android.widget.FrameLayout containerQuizContent) {
    this.rootView = rootView;
    this.bgQuiz = bgQuiz;
    this.btnPlayGame = btnPlayGame;
    this.btnStartAiChatbot = btnStartAiChatbot;
    this.containerQuizContent = containerQuizContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_coordinator_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizCoordinatorFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.bg_quiz;
      android.widget.FrameLayout bgQuiz = ViewBindings.findChildViewById(rootView, id);
      if (bgQuiz == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_play_game;
      android.view.View btnPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayGame == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_start_ai_chatbot;
      android.view.View btnStartAiChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAiChatbot == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.container_quiz_content;
      android.widget.FrameLayout containerQuizContent = ViewBindings.findChildViewById(rootView, id);
      if (containerQuizContent == null) {
        break missingId;
      }

      return new LayoutQuizCoordinatorFrameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bgQuiz, btnPlayGame, btnStartAiChatbot, containerQuizContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
