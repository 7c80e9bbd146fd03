/*
 * Declares the typed view holder for the fragment_delivery_pattern layout: forty-nine public final
 * view fields, filled once by a protected constructor that a subclass calls with views it has
 * found. Static inflate and bind overloads are the entry points. Two-argument and one-argument
 * forms supply DataBindingUtil's default component and delegate to deprecated forms that take the
 * component as Object. Those in turn call ViewDataBinding.inflateInternal or bind with this
 * layout's resource id. Apart from the stored references and what the library superclass holds,
 * the class keeps no state.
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

/**
 * Being abstract, this type cannot be instantiated directly. inflate and bind return an instance
 * of a concrete subclass chosen by the library from the layout id.
 */
public abstract class FragmentDeliveryPatternBinding extends ViewDataBinding {
  /**
   * btnExplain1Tts to btnExplain6Tts are image views, one per numbered example group.
   */
  @NonNull
  public final android.widget.ImageView btnExplain1Tts;

  @NonNull
  public final android.widget.ImageView btnExplain2Tts;

  @NonNull
  public final android.widget.ImageView btnExplain3Tts;

  @NonNull
  public final android.widget.ImageView btnExplain4Tts;

  @NonNull
  public final android.widget.ImageView btnExplain5Tts;

  @NonNull
  public final android.widget.ImageView btnExplain6Tts;

  /**
   * btnFunDownload and btnFunShare are held as plain View. Callers needing a more specific type
   * must cast, and the cast depends on what the layout declares.
   */
  @NonNull
  public final android.view.View btnFunDownload;

  @NonNull
  public final android.view.View btnFunShare;

  @NonNull
  public final android.widget.ImageView btnTts;

  @NonNull
  public final android.widget.ImageView imageLogo;

  @NonNull
  public final android.widget.ImageView imgAppIcon;

  @NonNull
  public final android.widget.FrameLayout layoutExample1;

  @NonNull
  public final android.widget.FrameLayout layoutExample2;

  @NonNull
  public final android.widget.FrameLayout layoutExample3;

  @NonNull
  public final android.widget.FrameLayout layoutExample4;

  @NonNull
  public final android.widget.FrameLayout layoutExample5;

  @NonNull
  public final android.widget.FrameLayout layoutExample6;

  @NonNull
  public final android.widget.FrameLayout layoutFunMain;

  @NonNull
  public final android.widget.FrameLayout layoutFunScroll;

  /**
   * layoutPatternContent is a FrameLayout, so it can host child views added at run time.
   */
  @NonNull
  public final android.widget.FrameLayout layoutPatternContent;

  @NonNull
  public final android.view.View lineDeliveryExample1;

  @NonNull
  public final android.view.View lineDeliveryExample2;

  @NonNull
  public final android.view.View lineDeliveryExample3;

  @NonNull
  public final android.view.View lineDeliveryExample4;

  @NonNull
  public final android.view.View lineDeliveryExample5;

  @NonNull
  public final android.view.View lineShare;

  /**
   * lottieDelivery uses the Lottie library's view type, so this class depends on that library
   * being on the classpath.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieDelivery;

  /**
   * textExplainN and textExplainNMeaning come in six numbered pairs that line up with
   * layoutExampleN and btnExplainNTts.
   */
  @NonNull
  public final android.widget.TextView textExplain1;

  @NonNull
  public final android.widget.TextView textExplain1Meaning;

  @NonNull
  public final android.widget.TextView textExplain2;

  @NonNull
  public final android.widget.TextView textExplain2Meaning;

  @NonNull
  public final android.widget.TextView textExplain3;

  @NonNull
  public final android.widget.TextView textExplain3Meaning;

  @NonNull
  public final android.widget.TextView textExplain4;

  @NonNull
  public final android.widget.TextView textExplain4Meaning;

  @NonNull
  public final android.widget.TextView textExplain5;

  @NonNull
  public final android.widget.TextView textExplain5Meaning;

  @NonNull
  public final android.widget.TextView textExplain6;

  @NonNull
  public final android.widget.TextView textExplain6Meaning;

  @NonNull
  public final android.widget.TextView textFunExplain;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMeaning;

  @NonNull
  public final android.widget.TextView textShare;

  /**
   * textShortfrom, textSimilar and textWord each have a matching Title field declared just after
   * them.
   */
  @NonNull
  public final android.widget.TextView textShortfrom;

  @NonNull
  public final android.widget.TextView textShortfromTitle;

  @NonNull
  public final android.widget.TextView textSimilar;

  @NonNull
  public final android.widget.TextView textSimilarTitle;

  @NonNull
  public final android.widget.TextView textWord;

  @NonNull
  public final android.widget.TextView textWordTitle;


  /**
   * The forty-nine view parameters are positional. A subclass must pass them in exactly this
   * order, and two adjacent TextViews swapped by mistake would compile and silently bind to the
   * wrong fields.
   */
  protected FragmentDeliveryPatternBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnExplain1Tts,
      android.widget.ImageView btnExplain2Tts,
      android.widget.ImageView btnExplain3Tts,
      android.widget.ImageView btnExplain4Tts,
      android.widget.ImageView btnExplain5Tts,
      android.widget.ImageView btnExplain6Tts,
      android.view.View btnFunDownload,
      android.view.View btnFunShare,
      android.widget.ImageView btnTts,
      android.widget.ImageView imageLogo,
      android.widget.ImageView imgAppIcon,
      android.widget.FrameLayout layoutExample1,
      android.widget.FrameLayout layoutExample2,
      android.widget.FrameLayout layoutExample3,
      android.widget.FrameLayout layoutExample4,
      android.widget.FrameLayout layoutExample5,
      android.widget.FrameLayout layoutExample6,
      android.widget.FrameLayout layoutFunMain,
      android.widget.FrameLayout layoutFunScroll,
      android.widget.FrameLayout layoutPatternContent,
      android.view.View lineDeliveryExample1,
      android.view.View lineDeliveryExample2,
      android.view.View lineDeliveryExample3,
      android.view.View lineDeliveryExample4,
      android.view.View lineDeliveryExample5,
      android.view.View lineShare,
      com.airbnb.lottie.LottieAnimationView lottieDelivery,
      android.widget.TextView textExplain1,
      android.widget.TextView textExplain1Meaning,
      android.widget.TextView textExplain2,
      android.widget.TextView textExplain2Meaning,
      android.widget.TextView textExplain3,
      android.widget.TextView textExplain3Meaning,
      android.widget.TextView textExplain4,
      android.widget.TextView textExplain4Meaning,
      android.widget.TextView textExplain5,
      android.widget.TextView textExplain5Meaning,
      android.widget.TextView textExplain6,
      android.widget.TextView textExplain6Meaning,
      android.widget.TextView textFunExplain,
      android.widget.TextView textMainContent,
      android.widget.TextView textMeaning,
      android.widget.TextView textShare,
      android.widget.TextView textShortfrom,
      android.widget.TextView textShortfromTitle,
      android.widget.TextView textSimilar,
      android.widget.TextView textSimilarTitle,
      android.widget.TextView textWord,
      android.widget.TextView textWordTitle) {
    // Runs the library constructor first. _localFieldCount sets how many observable fields the
    // superclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExplain1Tts = btnExplain1Tts;
    this.btnExplain2Tts = btnExplain2Tts;
    this.btnExplain3Tts = btnExplain3Tts;
    this.btnExplain4Tts = btnExplain4Tts;
    this.btnExplain5Tts = btnExplain5Tts;
    this.btnExplain6Tts = btnExplain6Tts;
    this.btnFunDownload = btnFunDownload;
    this.btnFunShare = btnFunShare;
    this.btnTts = btnTts;
    this.imageLogo = imageLogo;
    this.imgAppIcon = imgAppIcon;
    this.layoutExample1 = layoutExample1;
    this.layoutExample2 = layoutExample2;
    this.layoutExample3 = layoutExample3;
    this.layoutExample4 = layoutExample4;
    this.layoutExample5 = layoutExample5;
    this.layoutExample6 = layoutExample6;
    this.layoutFunMain = layoutFunMain;
    this.layoutFunScroll = layoutFunScroll;
    this.layoutPatternContent = layoutPatternContent;
    this.lineDeliveryExample1 = lineDeliveryExample1;
    this.lineDeliveryExample2 = lineDeliveryExample2;
    this.lineDeliveryExample3 = lineDeliveryExample3;
    this.lineDeliveryExample4 = lineDeliveryExample4;
    this.lineDeliveryExample5 = lineDeliveryExample5;
    this.lineShare = lineShare;
    this.lottieDelivery = lottieDelivery;
    this.textExplain1 = textExplain1;
    this.textExplain1Meaning = textExplain1Meaning;
    this.textExplain2 = textExplain2;
    this.textExplain2Meaning = textExplain2Meaning;
    this.textExplain3 = textExplain3;
    this.textExplain3Meaning = textExplain3Meaning;
    this.textExplain4 = textExplain4;
    this.textExplain4Meaning = textExplain4Meaning;
    this.textExplain5 = textExplain5;
    this.textExplain5Meaning = textExplain5Meaning;
    this.textExplain6 = textExplain6;
    this.textExplain6Meaning = textExplain6Meaning;
    this.textFunExplain = textFunExplain;
    this.textMainContent = textMainContent;
    this.textMeaning = textMeaning;
    this.textShare = textShare;
    this.textShortfrom = textShortfrom;
    this.textShortfromTitle = textShortfromTitle;
    this.textSimilar = textSimilar;
    this.textSimilarTitle = textSimilarTitle;
    this.textWord = textWord;
    this.textWordTitle = textWordTitle;
  }

  @NonNull
  public static FragmentDeliveryPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one has been registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentDeliveryPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. With false, root only supplies layout
    // params for the new root view. If the layout id maps to another binding class, the generic
    // cast fails at the caller.
    return ViewDataBinding.<FragmentDeliveryPatternBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_pattern, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeliveryPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is never attached and the root's layout_ attributes
    // are not applied until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliveryPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false attach flag are fixed here. A caller wanting parent-based layout
    // params should use the three- or four-argument form.
    return ViewDataBinding.<FragmentDeliveryPatternBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_pattern, null, false, component);
  }

  public static FragmentDeliveryPatternBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from fragment_delivery_pattern. Binding any other
    // view does not yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeliveryPatternBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only while the library maps fragment_delivery_pattern to this class or a
    // subclass.
    return (FragmentDeliveryPatternBinding)bind(component, view, lib.lannovik.R.layout.fragment_delivery_pattern);
  }
}
