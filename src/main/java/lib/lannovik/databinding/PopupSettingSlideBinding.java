/*
 * The binding builds nothing itself: callers use inflate to create the view tree, or bind to wrap
 * a tree that already exists. bind resolves twelve required ids in a fixed order, from main_field
 * through empty_uncertain, and then passes them all to the private constructor. If any id is
 * absent it throws. Several fields are typed only as View, so callers must cast them to use
 * type-specific methods. All fields are final and set once, so the binding stays tied to one tree.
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

/** View binding of layout/popup_setting_slide.xml (the review popup of the settings: learned counts and the review list), in the form the view-binding generator writes. */
public final class PopupSettingSlideBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View mainField;

  @NonNull
  public final android.view.View popupMain;

  @NonNull
  public final android.view.View popupTitle;

  @NonNull
  public final android.widget.TextView todayCount;

  @NonNull
  public final android.widget.TextView yesterdayCount;

  @NonNull
  public final android.view.View btnStart;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listField;

  @NonNull
  public final android.view.View empty;

  @NonNull
  public final android.widget.TextView emptyTitle;

  @NonNull
  public final android.widget.TextView emptyFavorite;

  @NonNull
  public final android.widget.TextView emptyUnknown;

  @NonNull
  public final android.widget.TextView emptyUncertain;

  /**
   * Only bind calls this, after all twelve lookups have succeeded. The argument order must match
   * the order of the fields it assigns.
   */
  private PopupSettingSlideBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View mainField, @NonNull android.view.View popupMain, @NonNull android.view.View popupTitle, @NonNull android.widget.TextView todayCount, @NonNull android.widget.TextView yesterdayCount, @NonNull android.view.View btnStart, @NonNull androidx.recyclerview.widget.RecyclerView listField, @NonNull android.view.View empty, @NonNull android.widget.TextView emptyTitle, @NonNull android.widget.TextView emptyFavorite, @NonNull android.widget.TextView emptyUnknown, @NonNull android.widget.TextView emptyUncertain) {
    this.rootView = rootView;
    this.mainField = mainField;
    this.popupMain = popupMain;
    this.popupTitle = popupTitle;
    this.todayCount = todayCount;
    this.yesterdayCount = yesterdayCount;
    this.btnStart = btnStart;
    this.listField = listField;
    this.empty = empty;
    this.emptyTitle = emptyTitle;
    this.emptyFavorite = emptyFavorite;
    this.emptyUnknown = emptyUnknown;
    this.emptyUncertain = emptyUncertain;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSettingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that the returned view is the new root. When
    // attachToParent is true the root is added afterwards, and the parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(lib.lannovik.R.layout.popup_setting_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingSlideBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the missing id. Views are checked in
    // declaration order, so the error always reports the first absent one.
    missingId: {
      id = lib.lannovik.R.id.main_field;
      android.view.View mainField = ViewBindings.findChildViewById(rootView, id);
      if (mainField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_main;
      android.view.View popupMain = ViewBindings.findChildViewById(rootView, id);
      if (popupMain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_title;
      android.view.View popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.today_count;
      // findChildViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException at this assignment rather than returning null.
      android.widget.TextView todayCount = ViewBindings.findChildViewById(rootView, id);
      if (todayCount == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.yesterday_count;
      android.widget.TextView yesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayCount == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_start;
      android.view.View btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.list_field;
      // listField must be a RecyclerView in the layout. A plain view with this id fails the same
      // implicit cast.
      androidx.recyclerview.widget.RecyclerView listField = ViewBindings.findChildViewById(rootView, id);
      if (listField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.empty;
      android.view.View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.empty_title;
      android.widget.TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.empty_favorite;
      android.widget.TextView emptyFavorite = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavorite == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.empty_unknown;
      android.widget.TextView emptyUnknown = ViewBindings.findChildViewById(rootView, id);
      if (emptyUnknown == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.empty_uncertain;
      android.widget.TextView emptyUncertain = ViewBindings.findChildViewById(rootView, id);
      if (emptyUncertain == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new PopupSettingSlideBinding((android.widget.LinearLayout) rootView, mainField, popupMain, popupTitle, todayCount, yesterdayCount, btnStart, listField, empty, emptyTitle, emptyFavorite, emptyUnknown, emptyUncertain);
    }
    // Example: if every id through list_field resolves but empty is missing, the message ends with
    // the full resource name of empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
