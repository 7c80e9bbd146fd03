/*
 * Holds typed references to fourteen views of the fragment_delivery_sound layout and provides the
 * static entry points that create a binding for it. The inflate overloads inflate the layout
 * resource through ViewDataBinding.inflateInternal. The bind overloads attach to a view that has
 * already been inflated, through ViewDataBinding.bind. Both paths return the concrete binding that
 * the data binding runtime creates for the layout id, cast to this type. The protected constructor
 * is the only place the public final view fields are assigned.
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

public abstract class FragmentDeliverySoundBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgAppIcon;

  @NonNull
  public final android.widget.ImageView imageLogo;

  @NonNull
  public final android.view.View lineShare;

  @NonNull
  public final android.widget.ImageView btnTts;

  @NonNull
  public final android.widget.ImageView btnMainTts;

  @NonNull
  public final android.view.View btnFunDownload;

  @NonNull
  public final android.view.View btnFunShare;

  @NonNull
  public final android.widget.FrameLayout layoutFunMain;

  @NonNull
  public final android.widget.FrameLayout layoutFunScroll;

  @NonNull
  public final android.widget.TextView textFunExplain;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMeaning;

  @NonNull
  public final android.widget.TextView textShare;

  @NonNull
  public final android.widget.TextView textShortForm;


  /**
   * The parameter order differs from the order the fields are declared in. imgAppIcon comes first,
   * then btnFunDownload through textShortForm, and imageLogo, lineShare, btnTts and btnMainTts
   * come last. Swapping two arguments of the same type, such as btnTts and btnMainTts, still
   * compiles but connects the wrong view.
   */
  protected FragmentDeliverySoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgAppIcon,
      android.view.View btnFunDownload,
      android.view.View btnFunShare,
      android.widget.FrameLayout layoutFunMain,
      android.widget.FrameLayout layoutFunScroll,
      android.widget.TextView textFunExplain,
      android.widget.TextView textMainContent,
      android.widget.TextView textMeaning,
      android.widget.TextView textShare,
      android.widget.TextView textShortForm, android.widget.ImageView imageLogo, android.view.View lineShare,
      android.widget.ImageView btnTts, android.widget.ImageView btnMainTts) {
    // The base class records the component, the root and the observed-field count before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAppIcon = imgAppIcon;
    this.imageLogo = imageLogo;
    this.lineShare = lineShare;
    this.btnTts = btnTts;
    this.btnMainTts = btnMainTts;
    this.btnFunDownload = btnFunDownload;
    this.btnFunShare = btnFunShare;
    this.layoutFunMain = layoutFunMain;
    this.layoutFunScroll = layoutFunScroll;
    this.textFunExplain = textFunExplain;
    this.textMainContent = textMainContent;
    this.textMeaning = textMeaning;
    this.textShare = textShare;
    this.textShortForm = textShortForm;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static FragmentDeliverySoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentDeliverySoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_delivery_sound and adds it to root only when attachToRoot is
    // true. The generic argument types the binding that is returned.
    return ViewDataBinding.<FragmentDeliverySoundBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_sound, root, attachToRoot, component);
  }

  /**
   * Uses the default component, with no parent and no attaching, through the two-argument
   * overload.
   */
  @NonNull
  public static FragmentDeliverySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeliverySoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the inflated root is not attached, and no layout parameters come from a
    // container.
    return ViewDataBinding.<FragmentDeliverySoundBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_delivery_sound, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, using the default component.
   */
  public static FragmentDeliverySoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeliverySoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for the view, and the base-typed result is cast to
    // this type.
    return (FragmentDeliverySoundBinding)bind(component, view, lib.lannovik.R.layout.fragment_delivery_sound);
  }
}
