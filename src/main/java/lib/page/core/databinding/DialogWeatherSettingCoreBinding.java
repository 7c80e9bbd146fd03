/*
 * Declares the data-binding type for dialog_weather_setting_core, exposing eight views: three
 * LinearLayouts, a done Button, a permission CheckBox and the textC, textF and textTimePermission
 * TextViews. The protected constructor only stores views handed in by a subclass, which resolves
 * them from the layout. The static inflate and bind overloads send every request through
 * ViewDataBinding with this layout's id. When no component is given, they use DataBindingUtil's
 * default.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class DialogWeatherSettingCoreBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDone;

  @NonNull
  public final CheckBox checkPermission;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutTimeMother;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textTimePermission;

  /**
   * Parameter order is fixed: the button, the check box, then the setting, time and title layouts,
   * then the C, F and time-permission texts. The subclass casts each entry of its bindings array
   * into the matching slot, so a reorder here must be mirrored there.
   */
  protected DialogWeatherSettingCoreBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonDone, CheckBox checkPermission, LinearLayout layoutSetting, LinearLayout layoutTimeMother, LinearLayout layoutTitle, TextView textC, TextView textF, TextView textTimePermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDone = buttonDone;
    this.checkPermission = checkPermission;
    this.layoutSetting = layoutSetting;
    this.layoutTimeMother = layoutTimeMother;
    this.layoutTitle = layoutTitle;
    this.textC = textC;
    this.textF = textF;
    this.textTimePermission = textTimePermission;
  }

  @NonNull
  public static DialogWeatherSettingCoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which may be null if never set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_weather_setting_core, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogWeatherSettingCoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot reaches the inflater directly. When it is true and root is non-null, the tree
    // is added to root during inflation.
    return ViewDataBinding.<DialogWeatherSettingCoreBinding>inflateInternal(inflater, R.layout.dialog_weather_setting_core, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWeatherSettingCoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_weather_setting_core, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogWeatherSettingCoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so no parent layout params; the caller attaches the root.
    return ViewDataBinding.<DialogWeatherSettingCoreBinding>inflateInternal(inflater, R.layout.dialog_weather_setting_core, null, false, component);
  }

  public static DialogWeatherSettingCoreBinding bind(@NonNull View view) {
    // Binds an already-inflated tree of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogWeatherSettingCoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of dialog_weather_setting_core; the library picks the
    // binding from the layout id.
    return (DialogWeatherSettingCoreBinding)bind(component, view, R.layout.dialog_weather_setting_core);
  }
}
