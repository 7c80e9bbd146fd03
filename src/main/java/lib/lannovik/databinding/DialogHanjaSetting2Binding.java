/*
 * Abstract data binding for the dialog_hanja_setting2 layout. It exposes each id-bearing view of
 * the layout as a public final field, including two nested ItemInfoboxBinding objects for included
 * layouts. It also holds one bindable variable, an InfoBoxModel kept in mModel. The constructor
 * only stores views that a subclass has already located. Storing a model through setModel is left
 * to that subclass, and getModel reads it back. The inflate and bind overloads all end in
 * ViewDataBinding with the dialog_hanja_setting2 layout id, using DataBindingUtil's default
 * component unless one is passed.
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
 * Each view field is final and is assigned once, in the constructor, so callers can use the fields
 * from construction on without null checks, as the NonNull annotations state.
 */
public abstract class DialogHanjaSetting2Binding extends ViewDataBinding {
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
   * The only SeekBar in this binding; this class neither reads nor sets its progress.
   */
  @NonNull
  public final android.widget.SeekBar hanjaSettingProgress;

  /**
   * From here down to hideWord2Toggle the fields alternate LinearLayout and Switch, one pair each
   * for Hanja, Img, Info, Mean, Select, Word1 and Word2.
   */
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
  public final android.widget.LinearLayout hideWord1Btn;

  @NonNull
  public final android.widget.Switch hideWord1Toggle;

  @NonNull
  public final android.widget.LinearLayout hideWord2Btn;

  @NonNull
  public final android.widget.Switch hideWord2Toggle;

  /**
   * iconTtsWord, layoutTtsWord and textTtsWord are the only TTS views; DialogHanjaSettingBinding
   * has none of them.
   */
  @NonNull
  public final android.widget.ImageView iconTtsWord;

  @NonNull
  public final android.widget.TextView infoFontSizeValue;

  @NonNull
  public final android.widget.LinearLayout infoboxField;

  @NonNull
  public final android.widget.LinearLayout initBtn;

  /**
   * These two fields are bindings of included layouts rather than plain views, and the views
   * inside those layouts are reached through these objects.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemInfoboxBinding itemInfobox1;

  @NonNull
  public final lib.lannovik.databinding.ItemInfoboxBinding itemInfobox2;

  @NonNull
  public final android.widget.LinearLayout layoutTtsWord;

  @NonNull
  public final android.widget.TextView meanFontSizeValue;

  @NonNull
  public final android.widget.ScrollView scrollField;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View settingDivider;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout settingLayout;

  /**
   * The four size*Btn fields here are LinearLayouts, while the *FontSizeValue fields are
   * TextViews; this class links none of them to each other.
   */
  @NonNull
  public final android.widget.LinearLayout sizeMeanBtn;

  @NonNull
  public final android.widget.TextView sizeProgressTitle;

  @NonNull
  public final android.widget.LinearLayout sizeSummaryBtn;

  @NonNull
  public final android.widget.LinearLayout sizeWord1Btn;

  @NonNull
  public final android.widget.LinearLayout sizeWord2Btn;

  @NonNull
  public final android.widget.TextView strokeField;

  @NonNull
  public final android.widget.TextView summaryField;

  @NonNull
  public final android.widget.TextView testField;

  @NonNull
  public final android.widget.TextView textMainWord;

  @NonNull
  public final android.widget.TextView textTtsWord;

  @NonNull
  public final android.widget.TextView word1FontSizeValue;

  @NonNull
  public final android.widget.TextView word2FontSizeValue;

  @Bindable
  protected lib.lannovik.learning.InfoBoxModel mModel;


  /**
   * Parameters follow the same alphabetical order as the fields, and each one is stored unchanged.
   * A subclass supplies the views, and _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected DialogHanjaSetting2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button closeBtn,
      android.widget.LinearLayout closeField,
      android.widget.TextView currentPercent,
      android.widget.ScrollView descField,
      androidx.constraintlayout.widget.ConstraintLayout fixField,
      android.widget.SeekBar hanjaSettingProgress,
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
      android.widget.LinearLayout hideWord1Btn,
      android.widget.Switch hideWord1Toggle,
      android.widget.LinearLayout hideWord2Btn,
      android.widget.Switch hideWord2Toggle,
      android.widget.ImageView iconTtsWord,
      android.widget.TextView infoFontSizeValue,
      android.widget.LinearLayout infoboxField,
      android.widget.LinearLayout initBtn,
      lib.lannovik.databinding.ItemInfoboxBinding itemInfobox1,
      lib.lannovik.databinding.ItemInfoboxBinding itemInfobox2,
      android.widget.LinearLayout layoutTtsWord,
      android.widget.TextView meanFontSizeValue,
      android.widget.ScrollView scrollField,
      android.view.View settingDivider,
      androidx.constraintlayout.widget.ConstraintLayout settingLayout,
      android.widget.LinearLayout sizeMeanBtn,
      android.widget.TextView sizeProgressTitle,
      android.widget.LinearLayout sizeSummaryBtn,
      android.widget.LinearLayout sizeWord1Btn,
      android.widget.LinearLayout sizeWord2Btn,
      android.widget.TextView strokeField,
      android.widget.TextView summaryField,
      android.widget.TextView testField,
      android.widget.TextView textMainWord,
      android.widget.TextView textTtsWord,
      android.widget.TextView word1FontSizeValue,
      android.widget.TextView word2FontSizeValue) {
    // The base constructor has to run first, because ViewDataBinding keeps the component and root
    // before any field is read.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.closeField = closeField;
    this.currentPercent = currentPercent;
    this.descField = descField;
    this.fixField = fixField;
    this.hanjaSettingProgress = hanjaSettingProgress;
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
    this.hideWord1Btn = hideWord1Btn;
    this.hideWord1Toggle = hideWord1Toggle;
    this.hideWord2Btn = hideWord2Btn;
    this.hideWord2Toggle = hideWord2Toggle;
    this.iconTtsWord = iconTtsWord;
    this.infoFontSizeValue = infoFontSizeValue;
    this.infoboxField = infoboxField;
    this.initBtn = initBtn;
    this.itemInfobox1 = itemInfobox1;
    this.itemInfobox2 = itemInfobox2;
    this.layoutTtsWord = layoutTtsWord;
    this.meanFontSizeValue = meanFontSizeValue;
    this.scrollField = scrollField;
    this.settingDivider = settingDivider;
    this.settingLayout = settingLayout;
    this.sizeMeanBtn = sizeMeanBtn;
    this.sizeProgressTitle = sizeProgressTitle;
    this.sizeSummaryBtn = sizeSummaryBtn;
    this.sizeWord1Btn = sizeWord1Btn;
    this.sizeWord2Btn = sizeWord2Btn;
    this.strokeField = strokeField;
    this.summaryField = summaryField;
    this.testField = testField;
    this.textMainWord = textMainWord;
    this.textTtsWord = textTtsWord;
    this.word1FontSizeValue = word1FontSizeValue;
    this.word2FontSizeValue = word2FontSizeValue;
  }

  /**
   * Implemented by a subclass; getModel sees only what that implementation writes to mModel.
   */
  public abstract void setModel(@Nullable lib.lannovik.learning.InfoBoxModel model);

  @Nullable
  public lib.lannovik.learning.InfoBoxModel getModel() {
    // Returns the stored reference; it is null before any model has been stored.
    return mModel;
  }

  @NonNull
  public static DialogHanjaSetting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Looks up the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogHanjaSetting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component arrives as Object and is given to inflateInternal together with this layout
    // id; when attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<DialogHanjaSetting2Binding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_setting2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanjaSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is available in this form, so it goes through the overload that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHanjaSetting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The caller has to attach the returned root itself, because neither a parent nor attach is
    // passed.
    return ViewDataBinding.<DialogHanjaSetting2Binding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_setting2, null, false, component);
  }

  public static DialogHanjaSetting2Binding bind(@NonNull View view) {
    // Binds with the default component; the view has to be the root of a dialog_hanja_setting2
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanjaSetting2Binding bind(@NonNull View view, @Nullable Object component) {
    // The generic binding that ViewDataBinding.bind returns is cast to this type.
    return (DialogHanjaSetting2Binding)bind(component, view, lib.lannovik.R.layout.dialog_hanja_setting2);
  }
}
