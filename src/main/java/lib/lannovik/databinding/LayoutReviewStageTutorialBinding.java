/*
 * Gives typed access to the two text views of the review-stage tutorial layout, content and next;
 * the layout has no bindable variables. Instances come from an inflate overload, which creates the
 * view hierarchy, or from bind, which attaches to a view already inflated. Each overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes it. The constructor assigns the view fields once and they are final.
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

public abstract class LayoutReviewStageTutorialBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView content;

  @NonNull
  public final android.widget.TextView next;


  /**
   * The subclass passes the views already cast from its binding array, and passes 0 for
   * _localFieldCount because nothing is observed.
   */
  protected LayoutReviewStageTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView content,
      android.widget.TextView next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.next = next;
  }

  @NonNull
  public static LayoutReviewStageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutReviewStageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutReviewStageTutorialBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_stage_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutReviewStageTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReviewStageTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the result stays detached and gets no parent layout parameters.
    return ViewDataBinding.<LayoutReviewStageTutorialBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_stage_tutorial, null, false, component);
  }

  public static LayoutReviewStageTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReviewStageTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_review_stage_tutorial.
    return (LayoutReviewStageTutorialBinding)bind(component, view, lib.lannovik.R.layout.layout_review_stage_tutorial);
  }
}
