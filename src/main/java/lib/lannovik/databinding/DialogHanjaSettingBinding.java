/*
 * Abstract data binding for the dialog_hanja_setting layout, built the same way as
 * DialogHanjaSetting2Binding. It has public final view fields, two nested ItemInfoboxBinding
 * objects and one bindable InfoBoxModel in mModel. Its view set differs: it adds grid and stroke
 * hide pairs, meanField, sizeStrokeBtn and strokeFontSizeValue, and has no TTS or word views.
 * Subclasses locate the views and pass them to the constructor, and the inflate and bind overloads
 * reach ViewDataBinding with this layout id.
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
 * Fields are final and set once by the constructor, so a field never changes after construction.
 */
public abstract class DialogHanjaSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button closeBtn;

  @NonNull
  public final android.widget.LinearLayout closeField;

  @NonNull
  public final android.widget.TextView currentPercent;

  @NonNull
  public final android.widget.ScrollView descField;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fixField;

  /**
   * The only SeekBar in this binding; this class leaves its range and progress alone.
   */
  @NonNull
  public final android.widget.SeekBar hanjaSettingProgress;

  /**
   * From here to hideStrokeToggle the fields alternate LinearLayout and Switch, one pair each for
   * Grid, Hanja, Img, Info, Mean, Select and Stroke.
   */
  @NonNull
  public final android.widget.LinearLayout hideGridBtn;

  @NonNull
  public final android.widget.Switch hideGridToggle;

  @NonNull
  public final android.widget.LinearLayout hideHanjaBtn;

  @NonNull
  public final android.widget.Switch hideHanjaToggle;

  @NonNull
  public final android.widget.LinearLayout hideImgBtn;

  @NonNull
  public final android.widget.Switch hideImgToggle;

  @NonNull
  public final android.widget.LinearLayout hideInfoBtn;

  @NonNull
  public final android.widget.Switch hideInfoToggle;

  @NonNull
  public final android.widget.LinearLayout hideMeanBtn;

  @NonNull
  public final android.widget.Switch hideMeanToggle;

  @NonNull
  public final android.widget.LinearLayout hideSelectBtn;

  @NonNull
  public final android.widget.Switch hideSelectToggle;

  @NonNull
  public final android.widget.LinearLayout hideStrokeBtn;

  @NonNull
  public final android.widget.Switch hideStrokeToggle;

  @NonNull
  public final android.widget.TextView infoFontSizeValue;

  @NonNull
  public final android.widget.LinearLayout infoboxField;

  @NonNull
  public final android.widget.LinearLayout initBtn;

  /**
   * These fields are bindings of included layouts rather than plain views, and their inner views
   * are reached through these objects.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemInfoboxBinding itemInfobox1;

  @NonNull
  public final lib.lannovik.databinding.ItemInfoboxBinding itemInfobox2;

  /**
   * meanField is a TextView that is present here but not in DialogHanjaSetting2Binding.
   */
  @NonNull
  public final android.widget.TextView meanField;

  @NonNull
  public final android.widget.TextView meanFontSizeValue;

  @NonNull
  public final android.widget.ScrollView scrollField;

  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View settingDivider;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout settingLayout;

  @NonNull
  public final android.widget.LinearLayout sizeMeanBtn;

  @NonNull
  public final android.widget.TextView sizeProgressTitle;

  /**
   * sizeStrokeBtn and strokeFontSizeValue are the stroke entries that this layout has in place of
   * the word1 and word2 views of dialog_hanja_setting2.
   */
  @NonNull
  public final android.widget.LinearLayout sizeStrokeBtn;

  @NonNull
  public final android.widget.LinearLayout sizeSummaryBtn;

  @NonNull
  public final android.widget.TextView strokeField;

  @NonNull
  public final android.widget.TextView strokeFontSizeValue;

  @NonNull
  public final android.widget.TextView summaryField;

  @NonNull
  public final android.widget.TextView testField;

  /**
   * Bindable backing field for the model variable; it is null until a value is stored, and
   * getModel returns it as is.
   */
  @Bindable
  protected lib.lannovik.learning.InfoBoxModel mModel;


  /**
   * Parameters follow the alphabetical order of the fields, and each is stored without change.
   * _localFieldCount passes through to ViewDataBinding.
   */
  protected DialogHanjaSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button closeBtn,
      android.widget.LinearLayout closeField,
      android.widget.TextView currentPercent,
      android.widget.ScrollView descField,
      androidx.constraintlayout.widget.ConstraintLayout fixField,
      android.widget.SeekBar hanjaSettingProgress,
      android.widget.LinearLayout hideGridBtn,
      android.widget.Switch hideGridToggle,
      android.widget.LinearLayout hideHanjaBtn,
      android.widget.Switch hideHanjaToggle,
      android.widget.LinearLayout hideImgBtn,
      android.widget.Switch hideImgToggle,
      android.widget.LinearLayout hideInfoBtn,
      android.widget.Switch hideInfoToggle,
      android.widget.LinearLayout hideMeanBtn,
      android.widget.Switch hideMeanToggle,
      android.widget.LinearLayout hideSelectBtn,
      android.widget.Switch hideSelectToggle,
      android.widget.LinearLayout hideStrokeBtn,
      android.widget.Switch hideStrokeToggle,
      android.widget.TextView infoFontSizeValue,
      android.widget.LinearLayout infoboxField,
      android.widget.LinearLayout initBtn,
      lib.lannovik.databinding.ItemInfoboxBinding itemInfobox1,
      lib.lannovik.databinding.ItemInfoboxBinding itemInfobox2,
      android.widget.TextView meanField,
      android.widget.TextView meanFontSizeValue,
      android.widget.ScrollView scrollField,
      android.view.View settingDivider,
      androidx.constraintlayout.widget.ConstraintLayout settingLayout,
      android.widget.LinearLayout sizeMeanBtn,
      android.widget.TextView sizeProgressTitle,
      android.widget.LinearLayout sizeStrokeBtn,
      android.widget.LinearLayout sizeSummaryBtn,
      android.widget.TextView strokeField,
      android.widget.TextView strokeFontSizeValue,
      android.widget.TextView summaryField,
      android.widget.TextView testField) {
    // ViewDataBinding has to be initialised before any field assignment below.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.closeField = closeField;
    this.currentPercent = currentPercent;
    this.descField = descField;
    this.fixField = fixField;
    this.hanjaSettingProgress = hanjaSettingProgress;
    this.hideGridBtn = hideGridBtn;
    this.hideGridToggle = hideGridToggle;
    this.hideHanjaBtn = hideHanjaBtn;
    this.hideHanjaToggle = hideHanjaToggle;
    this.hideImgBtn = hideImgBtn;
    this.hideImgToggle = hideImgToggle;
    this.hideInfoBtn = hideInfoBtn;
    this.hideInfoToggle = hideInfoToggle;
    this.hideMeanBtn = hideMeanBtn;
    this.hideMeanToggle = hideMeanToggle;
    this.hideSelectBtn = hideSelectBtn;
    this.hideSelectToggle = hideSelectToggle;
    this.hideStrokeBtn = hideStrokeBtn;
    this.hideStrokeToggle = hideStrokeToggle;
    this.infoFontSizeValue = infoFontSizeValue;
    this.infoboxField = infoboxField;
    this.initBtn = initBtn;
    this.itemInfobox1 = itemInfobox1;
    this.itemInfobox2 = itemInfobox2;
    this.meanField = meanField;
    this.meanFontSizeValue = meanFontSizeValue;
    this.scrollField = scrollField;
    this.settingDivider = settingDivider;
    this.settingLayout = settingLayout;
    this.sizeMeanBtn = sizeMeanBtn;
    this.sizeProgressTitle = sizeProgressTitle;
    this.sizeStrokeBtn = sizeStrokeBtn;
    this.sizeSummaryBtn = sizeSummaryBtn;
    this.strokeField = strokeField;
    this.strokeFontSizeValue = strokeFontSizeValue;
    this.summaryField = summaryField;
    this.testField = testField;
  }

  /**
   * A subclass implements this method, and getModel returns whatever that implementation writes to
   * mModel.
   */
  public abstract void setModel(@Nullable lib.lannovik.learning.InfoBoxModel model);

  @Nullable
  public lib.lannovik.learning.InfoBoxModel getModel() {
    // Returns null until a model has been stored.
    return mModel;
  }

  @NonNull
  public static DialogHanjaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogHanjaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_hanja_setting and binds it in one call, attaching the tree
    // to root only when attachToRoot is true.
    return ViewDataBinding.<DialogHanjaSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanjaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so it goes through the detached overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHanjaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<DialogHanjaSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_setting, null, false, component);
  }

  public static DialogHanjaSettingBinding bind(@NonNull View view) {
    // The view has to be the root of a dialog_hanja_setting layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanjaSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type.
    return (DialogHanjaSettingBinding)bind(component, view, lib.lannovik.R.layout.dialog_hanja_setting);
  }
}
