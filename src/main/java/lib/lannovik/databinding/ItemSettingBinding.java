/*
 * Finds the eight views of item_setting below a LinearLayout root and keeps them as final fields.
 * inflate always inflates without attaching, adds the view to the parent itself when asked, and
 * then calls bind. bind looks up each id in turn and builds the object only when all are found.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/** View binding of layout/item_setting.xml (one row of the settings list: icon, title, summary, optional toggle or radio, underline), in the form the view-binding generator writes. */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView imageItemSettingIcon;

  @NonNull
  public final android.widget.TextView textItemSettingTitle;

  @NonNull
  public final android.widget.TextView textItemSettingSummary;

  @NonNull
  public final android.widget.CheckBox checkItemSettingToggle;

  @NonNull
  public final android.widget.RadioButton radioItemSetting;

  @NonNull
  public final android.widget.ImageView shortIcon;

  @NonNull
  public final android.view.View underline;

  @NonNull
  public final android.view.View underlineGroup;

  private ItemSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView imageItemSettingIcon, @NonNull android.widget.TextView textItemSettingTitle, @NonNull android.widget.TextView textItemSettingSummary, @NonNull android.widget.CheckBox checkItemSettingToggle, @NonNull android.widget.RadioButton radioItemSetting, @NonNull android.widget.ImageView shortIcon, @NonNull android.view.View underline, @NonNull android.view.View underlineGroup) {
    this.rootView = rootView;
    this.imageItemSettingIcon = imageItemSettingIcon;
    this.textItemSettingTitle = textItemSettingTitle;
    this.textItemSettingSummary = textItemSettingSummary;
    this.checkItemSettingToggle = checkItemSettingToggle;
    this.radioItemSetting = radioItemSetting;
    this.shortIcon = shortIcon;
    this.underline = underline;
    this.underlineGroup = underlineGroup;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the inflated root and not the parent. Root
    // still takes layout parameters from parent when parent is non-null.
    View root = inflater.inflate(lib.lannovik.R.layout.item_setting, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, so a break leaves id holding the first
    // view that was not found.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, and the order of lookups
      // sets which missing id gets reported.
      id = lib.lannovik.R.id.image_item_setting_icon;
      android.widget.ImageView imageItemSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageItemSettingIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_item_setting_title;
      android.widget.TextView textItemSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemSettingTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_item_setting_summary;
      android.widget.TextView textItemSettingSummary = ViewBindings.findChildViewById(rootView, id);
      if (textItemSettingSummary == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.check_item_setting_toggle;
      android.widget.CheckBox checkItemSettingToggle = ViewBindings.findChildViewById(rootView, id);
      if (checkItemSettingToggle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.radio_item_setting;
      android.widget.RadioButton radioItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (radioItemSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.short_icon;
      android.widget.ImageView shortIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.underline;
      android.view.View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.underline_group;
      android.view.View underlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (underlineGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, even when
      // every child id was found.
      return new ItemSettingBinding((android.widget.LinearLayout) rootView, imageItemSettingIcon, textItemSettingTitle, textItemSettingSummary, checkItemSettingToggle, radioItemSetting, shortIcon, underline, underlineGroup);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
