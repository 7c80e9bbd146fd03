/*
 * Abstract data-binding holder for the item_matching_game layout, exposing eighteen child views as
 * public final fields and no bindable variables. The fields fall into six groups: two clickable
 * Views for the content and mean sides, four content-side View and ImageView pairs named bookmark,
 * known, uncertain and unknown, a FrameLayout, four Lottie animation views, and three TextViews.
 * Each inflate and bind overload passes the item_matching_game id to ViewDataBinding, which
 * returns the concrete subclass; that subclass fills these fields through the protected
 * constructor.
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

public abstract class ItemMatchingGameBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final android.view.View btnMatchContent;

  @NonNull
  public final android.view.View btnMatchContentBookmark;

  /**
   * Each of these four content-side Views has a matching ImageView below with the same suffix:
   * bookmark, known, uncertain, unknown.
   */
  @NonNull
  public final android.view.View btnMatchContentKnown;

  @NonNull
  public final android.view.View btnMatchContentUncertain;

  @NonNull
  public final android.view.View btnMatchContentUnknown;

  @NonNull
  public final android.view.View btnMatchMean;

  /**
   * The ImageView paired with btnMatchContentBookmark; the same pairing by suffix holds for the
   * next three fields.
   */
  @NonNull
  public final android.widget.ImageView imgMatchContentBookmark;

  @NonNull
  public final android.widget.ImageView imgMatchContentKnown;

  @NonNull
  public final android.widget.ImageView imgMatchContentUncertain;

  @NonNull
  public final android.widget.ImageView imgMatchContentUnknown;

  @NonNull
  public final android.widget.FrameLayout layoutMylistBtnMother;

  /**
   * Four LottieAnimationView fields, two for the content side and two for the mean side, each
   * driven through the Lottie library's view API.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieContent;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieContent2;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieMean;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieMean2;

  /**
   * The three TextViews show the content, its category and the mean. These names come from the
   * field names only; what text they hold is set outside this class.
   */
  @NonNull
  public final android.widget.TextView textMatchContent;

  @NonNull
  public final android.widget.TextView textMatchContentCategory;

  @NonNull
  public final android.widget.TextView textMatchMean;


  /**
   * Eighteen view parameters follow _localFieldCount, in the same order as the fields; a subclass
   * must pass them in exactly this order, because neighbouring parameters share types and a swap
   * would compile unnoticed.
   */
  protected ItemMatchingGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnMatchContent,
      android.view.View btnMatchContentBookmark,
      android.view.View btnMatchContentKnown,
      android.view.View btnMatchContentUncertain,
      android.view.View btnMatchContentUnknown,
      android.view.View btnMatchMean,
      android.widget.ImageView imgMatchContentBookmark,
      android.widget.ImageView imgMatchContentKnown,
      android.widget.ImageView imgMatchContentUncertain,
      android.widget.ImageView imgMatchContentUnknown,
      android.widget.FrameLayout layoutMylistBtnMother,
      com.airbnb.lottie.LottieAnimationView lottieContent,
      com.airbnb.lottie.LottieAnimationView lottieContent2,
      com.airbnb.lottie.LottieAnimationView lottieMean,
      com.airbnb.lottie.LottieAnimationView lottieMean2,
      android.widget.TextView textMatchContent,
      android.widget.TextView textMatchContentCategory,
      android.widget.TextView textMatchMean) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMatchContent = btnMatchContent;
    this.btnMatchContentBookmark = btnMatchContentBookmark;
    this.btnMatchContentKnown = btnMatchContentKnown;
    this.btnMatchContentUncertain = btnMatchContentUncertain;
    this.btnMatchContentUnknown = btnMatchContentUnknown;
    this.btnMatchMean = btnMatchMean;
    this.imgMatchContentBookmark = imgMatchContentBookmark;
    this.imgMatchContentKnown = imgMatchContentKnown;
    this.imgMatchContentUncertain = imgMatchContentUncertain;
    this.imgMatchContentUnknown = imgMatchContentUnknown;
    this.layoutMylistBtnMother = layoutMylistBtnMother;
    this.lottieContent = lottieContent;
    this.lottieContent2 = lottieContent2;
    this.lottieMean = lottieMean;
    this.lottieMean2 = lottieMean2;
    this.textMatchContent = textMatchContent;
    this.textMatchContentCategory = textMatchContentCategory;
    this.textMatchMean = textMatchMean;
  }

  @NonNull
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_matching_game, optionally attaching to root, and returns the
    // binding tied to that layout id.
    return ViewDataBinding.<ItemMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_game, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent, so the root's XML layout params stay unresolved.
    return ViewDataBinding.<ItemMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_game, null, false, component);
  }

  public static ItemMatchingGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatchingGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view was inflated from item_matching_game, since that id chooses
    // the binding the library builds.
    return (ItemMatchingGameBinding)bind(component, view, lib.lannovik.R.layout.item_matching_game);
  }
}
