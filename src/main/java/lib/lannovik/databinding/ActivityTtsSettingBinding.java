/*
 * Declares the data-binding class for the activity_tts_setting layout, exposing its views as final
 * fields along with a bindable TtsSettingViewModel. The static inflate and bind factories pass the
 * layout ID and a binding component to ViewDataBinding's inflateInternal or bind, and return the
 * result as this type. Variants without a component use DataBindingUtil's default one.
 * setViewModel is abstract, so assigning the model, and any view updates that follow, is left to a
 * subclass; getViewModel only reads the stored field.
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

public abstract class ActivityTtsSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView buttonClose;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout12;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout13;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout14;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout15;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout16;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout17;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final com.google.android.material.slider.Slider slider2;

  @NonNull
  public final com.google.android.material.slider.Slider slider3;

  @NonNull
  public final android.widget.TextView textView70;

  @NonNull
  public final android.widget.TextView textView71;

  @NonNull
  public final android.widget.TextView textView72;

  @NonNull
  public final android.widget.TextView textView73;

  @NonNull
  public final android.widget.TextView textView74;

  @NonNull
  public final android.widget.TextView textView75;

  @NonNull
  public final android.widget.TextView textView76;

  @NonNull
  public final android.widget.TextView textView77;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout titleContainer;

  @Bindable
  protected lib.lannovik.setting.tts.TtsSettingViewModel mViewModel;


  /**
   * Protected, so only subclasses create instances; _bindingComponent, _root and _localFieldCount
   * go to ViewDataBinding unchanged, and each view argument is kept in its matching final field.
   */
  protected ActivityTtsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView buttonClose,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout12,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout13,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout14,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout15,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout16,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout17,
      androidx.constraintlayout.widget.ConstraintLayout container,
      com.google.android.material.slider.Slider slider2,
      com.google.android.material.slider.Slider slider3,
      android.widget.TextView textView70,
      android.widget.TextView textView71,
      android.widget.TextView textView72,
      android.widget.TextView textView73,
      android.widget.TextView textView74,
      android.widget.TextView textView75,
      android.widget.TextView textView76,
      android.widget.TextView textView77,
      android.widget.TextView title,
      androidx.constraintlayout.widget.ConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.constraintLayout12 = constraintLayout12;
    this.constraintLayout13 = constraintLayout13;
    this.constraintLayout14 = constraintLayout14;
    this.constraintLayout15 = constraintLayout15;
    this.constraintLayout16 = constraintLayout16;
    this.constraintLayout17 = constraintLayout17;
    this.container = container;
    this.slider2 = slider2;
    this.slider3 = slider3;
    this.textView70 = textView70;
    this.textView71 = textView71;
    this.textView72 = textView72;
    this.textView73 = textView73;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Declared abstract here, so any non-null binding returned by the factories below is a subclass
   * instance that supplies this method.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.setting.tts.TtsSettingViewModel viewModel);

  @Nullable
  public lib.lannovik.setting.tts.TtsSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTtsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns null unless the app has installed one with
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
  public static ActivityTtsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, so with attachToRoot true the inflated
    // view is added to root during inflation.
    return ViewDataBinding.<ActivityTtsSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_tts_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTtsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTtsSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument variant with no parent and no attachment, so the new tree stands
    // alone until the caller places it.
    return ViewDataBinding.<ActivityTtsSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_tts_setting, null, false, component);
  }

  public static ActivityTtsSettingBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTtsSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's ID and casts the result to this type.
    return (ActivityTtsSettingBinding)bind(component, view, lib.lannovik.R.layout.activity_tts_setting);
  }
}
