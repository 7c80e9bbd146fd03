/*
 * Holds typed references to the layout_action_bar views: four ImageView buttons, a TextClock and
 * two TextViews under a ConstraintLayout root. Both inflate overloads first inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind looks up all seven
 * children in a fixed order and stops at the first one that is absent. A binding is therefore
 * returned only when every field has a view. Callers reach the children through the public final
 * fields and the root through getRoot.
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

public final class LayoutActionBarBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete type, so callers get ConstraintLayout
   * methods without a cast.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView btnChangeMode;

  @NonNull
  public final android.widget.ImageView btnDelivery;

  @NonNull
  public final android.widget.ImageView btnSearch;

  @NonNull
  public final android.widget.ImageView btnSetting;

  @NonNull
  public final android.widget.TextView textAmpm;

  /**
   * The only TextClock here; the other text fields are plain TextViews, while this widget keeps
   * its own time text.
   */
  @NonNull
  public final android.widget.TextClock textClock;

  @NonNull
  public final android.widget.TextView textDate;

  private LayoutActionBarBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView btnChangeMode,
      @NonNull android.widget.ImageView btnDelivery,
      @NonNull android.widget.ImageView btnSearch,
      @NonNull android.widget.ImageView btnSetting,
      @NonNull android.widget.TextView textAmpm,
      @NonNull android.widget.TextClock textClock,
      @NonNull android.widget.TextView textDate) {
    this.rootView = rootView;
    this.btnChangeMode = btnChangeMode;
    this.btnDelivery = btnDelivery;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.textAmpm = textAmpm;
    this.textClock = textClock;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; with a null parent, the layout parameters
    // declared on the root are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent separately so that bind receives the layout's own root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in this order: btn_change_mode, btn_delivery, btn_search, btn_setting,
    // text_ampm, text_clock, text_date. If btn_search were absent, the first two would succeed, id
    // would be left at btn_search, and control would jump to the throw below.
    missingId: {
      id = lib.lannovik.R.id.btn_change_mode;
      android.widget.ImageView btnChangeMode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_delivery;
      android.widget.ImageView btnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnDelivery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_search;
      android.widget.ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_setting;
      android.widget.ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_ampm;
      android.widget.TextView textAmpm = ViewBindings.findChildViewById(rootView, id);
      if (textAmpm == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_clock;
      android.widget.TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_date;
      android.widget.TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the root to be a
      // ConstraintLayout.
      return new LayoutActionBarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnChangeMode, btnDelivery, btnSearch, btnSetting, textAmpm, textClock, textDate);
    }
    // Uses the root view's resources to render the missing id's name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
