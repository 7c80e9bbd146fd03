/*
 * Declares the data-binding contract for layout_review_item. It exposes eleven view fields and one
 * bindable variable, a ReviewHolderItem kept in mHolderItem. Writing that variable and refreshing
 * views are left to the abstract setHolderItem and to the subclass returned by inflation or
 * binding. Every static entry point funnels into ViewDataBinding's inflateInternal or bind with
 * the layout_review_item id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent, and the overloads that take one are marked deprecated.
 * Callers set a holder item and let data binding push its values into the views, or read the
 * fields directly to attach listeners.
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

public abstract class LayoutReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnFavorite;

  @NonNull
  public final android.widget.ImageView btnLearned;

  @NonNull
  public final android.widget.ImageView btnUncertain;

  @NonNull
  public final android.widget.ImageView btnUnknown;

  @NonNull
  public final android.widget.FrameLayout containerBtnStudy;

  @NonNull
  public final android.view.View coverMean;

  @NonNull
  public final android.view.View coverWord;


  @NonNull
  public final android.widget.ImageView imageNext;

  @NonNull
  public final android.widget.TextView textDate;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView textWord;

  /**
   * The one bindable variable. It is only read here; the subclass's setHolderItem assigns it and
   * triggers a rebind.
   */
  @Bindable
  protected lib.lannovik.delivery.review.ReviewHolderItem mHolderItem;


  /**
   * The three leading arguments go unchanged to ViewDataBinding. The remaining views arrive
   * already resolved and cast by the caller, in this fixed parameter order.
   */
  protected LayoutReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnFavorite,
      android.widget.ImageView btnLearned,
      android.widget.ImageView btnUncertain,
      android.widget.ImageView btnUnknown,
      android.widget.FrameLayout containerBtnStudy,
      android.view.View coverMean,
      android.view.View coverWord,
      android.widget.ImageView imageNext,
      android.widget.TextView textDate,
      android.widget.TextView textMean,
      android.widget.TextView textWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFavorite = btnFavorite;
    this.btnLearned = btnLearned;
    this.btnUncertain = btnUncertain;
    this.btnUnknown = btnUnknown;
    this.containerBtnStudy = containerBtnStudy;
    this.coverMean = coverMean;
    this.coverWord = coverWord;
    this.imageNext = imageNext;
    this.textDate = textDate;
    this.textMean = textMean;
    this.textWord = textWord;
  }

  /**
   * Abstract so the concrete binding can record the change, notify observers and schedule a
   * rebind. null is accepted.
   */
  public abstract void setHolderItem(@Nullable lib.lannovik.delivery.review.ReviewHolderItem holderItem);

  /**
   * Returns whatever was last set, or null before any call to setHolderItem.
   */
  @Nullable
  public lib.lannovik.delivery.review.ReviewHolderItem getHolderItem() {
    return mHolderItem;
  }

  @NonNull
  public static LayoutReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_review_item and returns the binding cast to this type. root
    // and attachToRoot follow LayoutInflater's usual meaning.
    return ViewDataBinding.<LayoutReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates detached: root is null and attachToRoot false, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<LayoutReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_review_item, null, false, component);
  }

  public static LayoutReviewItemBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for the given view and layout id.
    // The cast to this abstract type is what callers receive.
    return (LayoutReviewItemBinding)bind(component, view, lib.lannovik.R.layout.layout_review_item);
  }
}
