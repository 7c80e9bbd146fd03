/*
 * Binds the fragment_response_gpt layout, a ConstraintLayout root with 43 views found by id, to
 * typed final fields. The fields cover buttons, text, images, Lottie animations, two
 * RecyclerViews, a ScrollView and a ConstraintLayout Group. Both inflate overloads end in bind,
 * which looks up each id under the root in a fixed order and keeps the current id in one shared
 * local. At the first miss, bind throws with that id's resource name. The private constructor runs
 * only after all 43 views are found, and the instance holds nothing but these references.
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

public final class FragmentResponseGptBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The nine btn fields are typed as plain View, so only View methods such as setting a click
   * listener are available without a cast.
   */
  @NonNull
  public final android.view.View btnBack;

  @NonNull
  public final android.view.View btnClose;

  @NonNull
  public final android.view.View btnHistory;

  @NonNull
  public final android.view.View btnPrayCopy;

  @NonNull
  public final android.view.View btnPrayDownload;

  @NonNull
  public final android.view.View btnPrayShare;

  @NonNull
  public final android.view.View btnSentenceRefresh;

  @NonNull
  public final android.view.View btnUserOpinion;

  @NonNull
  public final android.view.View btnWordRefresh;

  /**
   * Typed as View like line4, so the widget class behind it is not exposed.
   */
  @NonNull
  public final android.view.View bubbleTooltip;

  /**
   * The only editable text view here; the binding reads nothing from it, so any input is left for
   * the caller to read.
   */
  @NonNull
  public final android.widget.EditText editOpinion;

  /**
   * fieldBest, fieldGood and fieldSoso share suffixes with the img and lottie fields below, but
   * the binding links none of them; any pairing lives in the layout or the caller.
   */
  @NonNull
  public final android.widget.FrameLayout fieldBest;

  @NonNull
  public final android.widget.FrameLayout fieldContinue;

  @NonNull
  public final android.widget.FrameLayout fieldEvalutateBtn;

  @NonNull
  public final android.widget.FrameLayout fieldEvalutateDone;

  @NonNull
  public final android.widget.FrameLayout fieldEvalutateOpinon;

  @NonNull
  public final android.widget.FrameLayout fieldGood;

  @NonNull
  public final android.widget.FrameLayout fieldReport;

  /**
   * Typed as TextView, unlike the FrameLayout fields around it, so text can be set on it directly.
   */
  @NonNull
  public final android.widget.TextView fieldShareDownload;

  @NonNull
  public final android.widget.FrameLayout fieldSoso;

  @NonNull
  public final android.widget.FrameLayout fieldTop;

  @NonNull
  public final android.widget.ImageView imgBest;

  @NonNull
  public final android.widget.ImageView imgGood;

  @NonNull
  public final android.widget.ImageView imgSoso;

  /**
   * LottieAnimationView from the com.airbnb.lottie library, so its animation methods can be called
   * on the field without a cast.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimal;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieBest;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieGood;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieSoso;

  /**
   * Both RecyclerViews are exposed as found; the binding sets no adapter or layout manager on
   * either.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerExampleSentence;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerExampleWord;

  @NonNull
  public final android.widget.ScrollView scroll;

  @NonNull
  public final android.widget.ImageView ttsIcon;

  @NonNull
  public final android.widget.TextView txtContent;

  @NonNull
  public final android.widget.TextView txtMain;

  @NonNull
  public final android.widget.TextView txtSub;

  @NonNull
  public final android.widget.TextView txtTop;

  /**
   * lottieLoading through fieldExampleSentence follow the alphabetical run above; the constructor
   * parameters and the lookups in bind use this same field order, and all three must stay aligned
   * when a view is added.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieLoading;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references; the binding
   * only exposes it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupEnd;

  @NonNull
  public final android.view.View line4;

  @NonNull
  public final android.widget.TextView txtBefore;

  @NonNull
  public final android.widget.TextView txtMean;

  @NonNull
  public final android.widget.FrameLayout fieldExampleWord;

  @NonNull
  public final android.widget.FrameLayout fieldExampleSentence;


  /**
   * Private, so instances come only from bind once every view is found; the parameter order must
   * match the argument list of the final call in bind.
   */
  private FragmentResponseGptBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnBack,
      @NonNull android.view.View btnClose,
      @NonNull android.view.View btnHistory,
      @NonNull android.view.View btnPrayCopy,
      @NonNull android.view.View btnPrayDownload,
      @NonNull android.view.View btnPrayShare,
      @NonNull android.view.View btnSentenceRefresh,
      @NonNull android.view.View btnUserOpinion,
      @NonNull android.view.View btnWordRefresh,
      @NonNull android.view.View bubbleTooltip,
      @NonNull android.widget.EditText editOpinion,
      @NonNull android.widget.FrameLayout fieldBest,
      @NonNull android.widget.FrameLayout fieldContinue,
      @NonNull android.widget.FrameLayout fieldEvalutateBtn,
      @NonNull android.widget.FrameLayout fieldEvalutateDone,
      @NonNull android.widget.FrameLayout fieldEvalutateOpinon,
      @NonNull android.widget.FrameLayout fieldGood,
      @NonNull android.widget.FrameLayout fieldReport,
      @NonNull android.widget.TextView fieldShareDownload,
      @NonNull android.widget.FrameLayout fieldSoso,
      @NonNull android.widget.FrameLayout fieldTop,
      @NonNull android.widget.ImageView imgBest,
      @NonNull android.widget.ImageView imgGood,
      @NonNull android.widget.ImageView imgSoso,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieAnimal,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieBest,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieGood,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieSoso,
      @NonNull androidx.recyclerview.widget.RecyclerView recyclerExampleSentence,
      @NonNull androidx.recyclerview.widget.RecyclerView recyclerExampleWord,
      @NonNull android.widget.ScrollView scroll,
      @NonNull android.widget.ImageView ttsIcon,
      @NonNull android.widget.TextView txtContent,
      @NonNull android.widget.TextView txtMain,
      @NonNull android.widget.TextView txtSub,
      @NonNull android.widget.TextView txtTop,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieLoading,
      @NonNull androidx.constraintlayout.widget.Group groupEnd,
      @NonNull android.view.View line4,
      @NonNull android.widget.TextView txtBefore,
      @NonNull android.widget.TextView txtMean,
      @NonNull android.widget.FrameLayout fieldExampleWord,
      @NonNull android.widget.FrameLayout fieldExampleSentence) {
    // Stores references only; no null checks are needed because bind has already rejected every
    // null lookup.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnHistory = btnHistory;
    this.btnPrayCopy = btnPrayCopy;
    this.btnPrayDownload = btnPrayDownload;
    this.btnPrayShare = btnPrayShare;
    this.btnSentenceRefresh = btnSentenceRefresh;
    this.btnUserOpinion = btnUserOpinion;
    this.btnWordRefresh = btnWordRefresh;
    this.bubbleTooltip = bubbleTooltip;
    this.editOpinion = editOpinion;
    this.fieldBest = fieldBest;
    this.fieldContinue = fieldContinue;
    this.fieldEvalutateBtn = fieldEvalutateBtn;
    this.fieldEvalutateDone = fieldEvalutateDone;
    this.fieldEvalutateOpinon = fieldEvalutateOpinon;
    this.fieldGood = fieldGood;
    this.fieldReport = fieldReport;
    this.fieldShareDownload = fieldShareDownload;
    this.fieldSoso = fieldSoso;
    this.fieldTop = fieldTop;
    this.imgBest = imgBest;
    this.imgGood = imgGood;
    this.imgSoso = imgSoso;
    this.lottieAnimal = lottieAnimal;
    this.lottieBest = lottieBest;
    this.lottieGood = lottieGood;
    this.lottieSoso = lottieSoso;
    this.recyclerExampleSentence = recyclerExampleSentence;
    this.recyclerExampleWord = recyclerExampleWord;
    this.scroll = scroll;
    this.ttsIcon = ttsIcon;
    this.txtContent = txtContent;
    this.txtMain = txtMain;
    this.txtSub = txtSub;
    this.txtTop = txtTop;
    this.lottieLoading = lottieLoading;
    this.groupEnd = groupEnd;
    this.line4 = line4;
    this.txtBefore = txtBefore;
    this.txtMean = txtMean;
    this.fieldExampleWord = fieldExampleWord;
    this.fieldExampleSentence = fieldExampleSentence;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the same view bind received, as its ConstraintLayout type.
    return rootView;
  }

  @NonNull
  public static FragmentResponseGptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResponseGptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout parameters; addView attaches the view when
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_response_gpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate fails in the same way as a direct bind when the
    // layout lacks an id.
    return bind(root);
  }

  @NonNull
  public static FragmentResponseGptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup below assigns id first and breaks out on null, so after the block id names the
    // first missing view, and later views are not searched.
    missingId: {
      id = lib.lannovik.R.id.btn_back;
      // findChildViewById searches below rootView for the id; the result type is inferred from the
      // variable, so a view of another class throws ClassCastException at this assignment.
      android.view.View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_close;
      android.view.View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_history;
      android.view.View btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_pray_copy;
      android.view.View btnPrayCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrayCopy == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_pray_download;
      android.view.View btnPrayDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPrayDownload == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_pray_share;
      android.view.View btnPrayShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPrayShare == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_sentence_refresh;
      android.view.View btnSentenceRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnSentenceRefresh == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_user_opinion;
      android.view.View btnUserOpinion = ViewBindings.findChildViewById(rootView, id);
      if (btnUserOpinion == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_word_refresh;
      android.view.View btnWordRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWordRefresh == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.bubble_tooltip;
      android.view.View bubbleTooltip = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTooltip == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.edit_opinion;
      // The variable is an EditText, so a plain TextView under edit_opinion fails with
      // ClassCastException here instead of later.
      android.widget.EditText editOpinion = ViewBindings.findChildViewById(rootView, id);
      if (editOpinion == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_best;
      android.widget.FrameLayout fieldBest = ViewBindings.findChildViewById(rootView, id);
      if (fieldBest == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_continue;
      android.widget.FrameLayout fieldContinue = ViewBindings.findChildViewById(rootView, id);
      if (fieldContinue == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_evalutate_btn;
      // The three field_evalutate lookups must match the layout's ids exactly as spelled, or the
      // lookup returns null and bind throws.
      android.widget.FrameLayout fieldEvalutateBtn = ViewBindings.findChildViewById(rootView, id);
      if (fieldEvalutateBtn == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_evalutate_done;
      android.widget.FrameLayout fieldEvalutateDone = ViewBindings.findChildViewById(rootView, id);
      if (fieldEvalutateDone == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_evalutate_opinon;
      android.widget.FrameLayout fieldEvalutateOpinon = ViewBindings.findChildViewById(rootView, id);
      if (fieldEvalutateOpinon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_good;
      android.widget.FrameLayout fieldGood = ViewBindings.findChildViewById(rootView, id);
      if (fieldGood == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_report;
      android.widget.FrameLayout fieldReport = ViewBindings.findChildViewById(rootView, id);
      if (fieldReport == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_share_download;
      // Checked as TextView, so the element under field_share_download must be a TextView or a
      // subclass of it.
      android.widget.TextView fieldShareDownload = ViewBindings.findChildViewById(rootView, id);
      if (fieldShareDownload == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_soso;
      android.widget.FrameLayout fieldSoso = ViewBindings.findChildViewById(rootView, id);
      if (fieldSoso == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_top;
      android.widget.FrameLayout fieldTop = ViewBindings.findChildViewById(rootView, id);
      if (fieldTop == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_best;
      android.widget.ImageView imgBest = ViewBindings.findChildViewById(rootView, id);
      if (imgBest == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_good;
      android.widget.ImageView imgGood = ViewBindings.findChildViewById(rootView, id);
      if (imgGood == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_soso;
      android.widget.ImageView imgSoso = ViewBindings.findChildViewById(rootView, id);
      if (imgSoso == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie_animal;
      // Each of the four Lottie lookups in this run needs a LottieAnimationView, or a subclass, as
      // the layout element.
      com.airbnb.lottie.LottieAnimationView lottieAnimal = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimal == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie_best;
      com.airbnb.lottie.LottieAnimationView lottieBest = ViewBindings.findChildViewById(rootView, id);
      if (lottieBest == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie_good;
      com.airbnb.lottie.LottieAnimationView lottieGood = ViewBindings.findChildViewById(rootView, id);
      if (lottieGood == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.lottie_soso;
      com.airbnb.lottie.LottieAnimationView lottieSoso = ViewBindings.findChildViewById(rootView, id);
      if (lottieSoso == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.recycler_example_sentence;
      // Returned as found; adapters are left for the caller to set after binding.
      androidx.recyclerview.widget.RecyclerView recyclerExampleSentence = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExampleSentence == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.recycler_example_word;
      androidx.recyclerview.widget.RecyclerView recyclerExampleWord = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExampleWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.scroll;
      android.widget.ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.tts_icon;
      android.widget.ImageView ttsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ttsIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_content;
      android.widget.TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_main;
      android.widget.TextView txtMain = ViewBindings.findChildViewById(rootView, id);
      if (txtMain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_sub;
      android.widget.TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_top;
      android.widget.TextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      // From here on the lookups follow the later fields; a miss here means every id before it,
      // through txt_top, was found.
      id = lib.lannovik.R.id.lottie_loading;
      com.airbnb.lottie.LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.group_end;
      // A Group is itself a View in the hierarchy, so it is found by id in the same way as the
      // others.
      androidx.constraintlayout.widget.Group groupEnd = ViewBindings.findChildViewById(rootView, id);
      if (groupEnd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.line4;
      android.view.View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_before;
      android.widget.TextView txtBefore = ViewBindings.findChildViewById(rootView, id);
      if (txtBefore == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.txt_mean;
      android.widget.TextView txtMean = ViewBindings.findChildViewById(rootView, id);
      if (txtMean == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_example_word;
      android.widget.FrameLayout fieldExampleWord = ViewBindings.findChildViewById(rootView, id);
      if (fieldExampleWord == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_example_sentence;
      android.widget.FrameLayout fieldExampleSentence = ViewBindings.findChildViewById(rootView, id);
      if (fieldExampleSentence == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned non-null; the root cast needs the layout's top
      // element to be a ConstraintLayout.
      return new FragmentResponseGptBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnBack, btnClose, btnHistory, btnPrayCopy, btnPrayDownload, btnPrayShare, btnSentenceRefresh, btnUserOpinion, btnWordRefresh, bubbleTooltip, editOpinion, fieldBest, fieldContinue, fieldEvalutateBtn, fieldEvalutateDone, fieldEvalutateOpinon, fieldGood, fieldReport, fieldShareDownload, fieldSoso, fieldTop, imgBest, imgGood, imgSoso, lottieAnimal, lottieBest, lottieGood, lottieSoso, recyclerExampleSentence, recyclerExampleWord, scroll, ttsIcon, txtContent, txtMain, txtSub, txtTop, lottieLoading, groupEnd, line4, txtBefore, txtMean, fieldExampleWord, fieldExampleSentence);
    }
    // Example: if every id through lottie_loading is found but group_end is missing, id still
    // holds R.id.group_end and the message ends in a name of the form package:id/group_end.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets an instance with some views
    // left unbound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
