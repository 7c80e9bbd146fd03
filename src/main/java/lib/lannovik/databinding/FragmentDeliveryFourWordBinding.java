/*
 * Declares view handles and factory methods for the four-word delivery layout, which has no data
 * variable: there is no view model field and the concrete subclass accepts no variable. The
 * constructor takes twenty-three views already resolved by id, in alphabetical field order, and
 * keeps each in a public final field. Callers get an instance through inflate with a
 * LayoutInflater or through bind on a view already inflated from the same layout. Because no
 * binding expression fills any view, text, images and listeners must all be set by the caller
 * through these fields.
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

public abstract class FragmentDeliveryFourWordBinding extends ViewDataBinding {
  /**
   * btnFunDownload, btnFunShare and btnMainTts are typed only as View, so they support click
   * listeners but no widget-specific calls without a cast.
   */
  @NonNull
  public final android.view.View btnFunDownload;

  @NonNull
  public final android.view.View btnFunShare;

  @NonNull
  public final android.view.View btnMainTts;

  @NonNull
  public final android.widget.ImageView btnTts;

  @NonNull
  public final android.widget.ImageView imageLogo;

  @NonNull
  public final android.widget.ImageView imgAppIcon;

  @NonNull
  public final android.widget.ImageView imgMain;

  /**
   * Exposed as FrameLayout, so callers can add or remove child views in these containers directly.
   */
  @NonNull
  public final android.widget.FrameLayout layoutFunMain;

  @NonNull
  public final android.widget.FrameLayout layoutFunScroll;

  @NonNull
  public final android.view.View lineShare;

  @NonNull
  public final android.widget.TextView textExample;

  @NonNull
  public final android.widget.TextView textExampleTitle;

  @NonNull
  public final android.widget.TextView textFunExplain;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMeaning;

  @NonNull
  public final android.widget.TextView textShare;

  @NonNull
  public final android.widget.TextView textShortfrom;

  @NonNull
  public final android.widget.TextView textShortfromTitle;

  @NonNull
  public final android.widget.TextView textSimilar;

  @NonNull
  public final android.widget.TextView textSimilarTitle;

  @NonNull
  public final android.widget.TextView textTtsContent;

  @NonNull
  public final android.widget.TextView textWord;

  @NonNull
  public final android.widget.TextView textWordTitle;


  /**
   * Argument order must match field order exactly, because the subclass passes slots of its
   * binding array by position; a swapped pair of same-typed views would compile and bind the wrong
   * ids.
   */
  protected FragmentDeliveryFourWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnFunDownload,
      android.view.View btnFunShare,
      android.view.View btnMainTts,
      android.widget.ImageView btnTts,
      android.widget.ImageView imageLogo,
      android.widget.ImageView imgAppIcon,
      android.widget.ImageView imgMain,
      android.widget.FrameLayout layoutFunMain,
      android.widget.FrameLayout layoutFunScroll,
      android.view.View lineShare,
      android.widget.TextView textExample,
      android.widget.TextView textExampleTitle,
      android.widget.TextView textFunExplain,
      android.widget.TextView textMainContent,
      android.widget.TextView textMeaning,
      android.widget.TextView textShare,
      android.widget.TextView textShortfrom,
      android.widget.TextView textShortfromTitle,
      android.widget.TextView textSimilar,
      android.widget.TextView textSimilarTitle,
      android.widget.TextView textTtsContent,
      android.widget.TextView textWord,
      android.widget.TextView textWordTitle) {
    // ViewDataBinding is set up first, as Java requires, before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFunDownload = btnFunDownload;
    this.btnFunShare = btnFunShare;
    this.btnMainTts = btnMainTts;
    this.btnTts = btnTts;
    this.imageLogo = imageLogo;
    this.imgAppIcon = imgAppIcon;
    this.imgMain = imgMain;
    this.layoutFunMain = layoutFunMain;
    this.layoutFunScroll = layoutFunScroll;
    this.lineShare = lineShare;
    this.textExample = textExample;
    this.textExampleTitle = textExampleTitle;
    this.textFunExplain = textFunExplain;
    this.textMainContent = textMainContent;
    this.textMeaning = textMeaning;
    this.textShare = textShare;
    this.textShortfrom = textShortfrom;
    this.textShortfromTitle = textShortfromTitle;
    this.textSimilar = textSimilar;
    this.textSimilarTitle = textSimilarTitle;
    this.textTtsContent = textTtsContent;
    this.textWord = textWord;
    this.textWordTitle = textWordTitle;
  }

  @NonNull
  public static FragmentDeliveryFourWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentDeliveryFourWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only provides layout
    // parameters for the inflated root element.
    return ViewDataBinding.<FragmentDeliveryFourWordBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_four_word, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeliveryFourWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parent-less overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliveryFourWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the returned view is detached and its root layout parameters
    // are dropped until a caller adds it to a container.
    return ViewDataBinding.<FragmentDeliveryFourWordBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_four_word, null, false, component);
  }

  public static FragmentDeliveryFourWordBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_delivery_four_word; it binds those views rather
    // than inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeliveryFourWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or builds the binding for view under this layout id and narrows it to this type.
    return (FragmentDeliveryFourWordBinding)bind(component, view, lib.lannovik.R.layout.fragment_delivery_four_word);
  }
}
