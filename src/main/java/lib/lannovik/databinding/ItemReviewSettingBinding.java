/*
 * Binds the item_review_setting layout, a row with a CheckBox toggle, an icon, a title, a summary
 * and an underline view, and declares no data variables. ItemReviewSettingBindingImpl in this
 * package extends it and supplies the views through the protected constructor. Callers get an
 * instance only from the static inflate or bind methods. Each of these hands item_review_setting's
 * resource id to ViewDataBinding, and the component-less forms pass on the default component.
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

public abstract class ItemReviewSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox checkItemSettingToggle;

  @NonNull
  public final android.widget.ImageView imageItemSettingIcon;

  @NonNull
  public final android.widget.TextView textItemSettingSummary;

  @NonNull
  public final android.widget.TextView textItemSettingTitle;

  @NonNull
  public final android.view.View underline;


  protected ItemReviewSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox checkItemSettingToggle,
      android.widget.ImageView imageItemSettingIcon,
      android.widget.TextView textItemSettingSummary,
      android.widget.TextView textItemSettingTitle,
      android.view.View underline) {
    // No observable fields are tracked by this layout, and ItemReviewSettingBindingImpl passes 0
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    // The view fields are final and set only here, so each binding keeps the same view objects for
    // its whole life.
    this.checkItemSettingToggle = checkItemSettingToggle;
    this.imageItemSettingIcon = imageItemSettingIcon;
    this.textItemSettingSummary = textItemSettingSummary;
    this.textItemSettingTitle = textItemSettingTitle;
    this.underline = underline;
  }

  @NonNull
  public static ItemReviewSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root and attachToRoot flag are passed through unchanged. Only the component is filled
    // in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemReviewSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_review_setting by resource id. attachToRoot true also adds the view to root,
    // and false uses root only for layout parameters.
    return ViewDataBinding.<ItemReviewSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_review_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReviewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReviewSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root view has no layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<ItemReviewSettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_review_setting, null, false, component);
  }

  public static ItemReviewSettingBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReviewSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_review_setting. The layout id is what
    // selects the binding class to build.
    return (ItemReviewSettingBinding)bind(component, view, lib.lannovik.R.layout.item_review_setting);
  }
}
