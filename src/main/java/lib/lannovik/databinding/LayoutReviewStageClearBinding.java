/*
 * Gives typed access to the views of the review-stage-clear layout and to one bindable string,
 * nextStageName. Callers get an instance in one of two ways: an inflate overload creates the view
 * hierarchy, or bind attaches to a view that was already inflated. Each overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes one. The constructor fills the view fields once and they stay final. The string is changed
 * through the abstract setter, and the subclass pushes it into the views.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LayoutReviewStageClearBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView congratulationLottie;

  @NonNull
  public final android.widget.TextView nextStage;

  @NonNull
  public final android.widget.TextView reviewStage;

  @NonNull
  public final android.widget.TextView totalDuration;

  @NonNull
  public final android.widget.TextView totalWordCount;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView wordList;

  @Bindable
  protected java.lang.String mNextStageName;


  /**
   * The subclass passes the views already cast from its binding array. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected LayoutReviewStageClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.airbnb.lottie.LottieAnimationView congratulationLottie,
      android.widget.TextView nextStage,
      android.widget.TextView reviewStage,
      android.widget.TextView totalDuration,
      android.widget.TextView totalWordCount,
      androidx.recyclerview.widget.RecyclerView wordList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.congratulationLottie = congratulationLottie;
    this.nextStage = nextStage;
    this.reviewStage = reviewStage;
    this.totalDuration = totalDuration;
    this.totalWordCount = totalWordCount;
    this.wordList = wordList;
  }

  /**
   * Abstract because storing the value is not enough: the subclass must also mark it dirty so the
   * next binding pass applies it.
   */
  public abstract void setNextStageName(@Nullable java.lang.String nextStageName);

  @Nullable
  public java.lang.String getNextStageName() {
    // Returns the last value stored, or null before any set.
    return mNextStageName;
  }

  @NonNull
  public static LayoutReviewStageClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates layout_review_stage_clear. When attachToRoot is false, root only supplies layout
    // parameters, and the caller must add the returned binding's root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutReviewStageClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutReviewStageClearBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_stage_clear, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutReviewStageClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReviewStageClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and without parent
    // layout parameters.
    return ViewDataBinding.<LayoutReviewStageClearBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_stage_clear, null, false, component);
  }

  public static LayoutReviewStageClearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReviewStageClearBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that already exists. The cast assumes the view was inflated
    // from layout_review_stage_clear.
    return (LayoutReviewStageClearBinding)bind(component, view, lib.lannovik.R.layout.layout_review_stage_clear);
  }
}
