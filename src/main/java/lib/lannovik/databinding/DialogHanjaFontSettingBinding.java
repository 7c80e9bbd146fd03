/*
 * View binding for dialog_hanja_font_setting that holds direct references to the root
 * ConstraintLayout, two Buttons, two TextViews and a RecyclerView. inflate inflates the layout and
 * passes the root to bind. bind looks up each required child by id and builds the instance through
 * the private constructor. A missing child stops the lookup and raises NullPointerException naming
 * that id. Unlike the data-binding classes in this document, it keeps no dirty state and schedules
 * no rebinds.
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

public final class DialogHanjaFontSettingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.widget.Button buttonOk;

  @NonNull
  public final android.widget.TextView layoutTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listFont;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private DialogHanjaFontSettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button buttonCancel,
      @NonNull android.widget.Button buttonOk,
      @NonNull android.widget.TextView layoutTitle,
      @NonNull androidx.recyclerview.widget.RecyclerView listFont,
      @NonNull android.widget.TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.layoutTitle = layoutTitle;
    this.listFont = listFont;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogHanjaFontSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHanjaFontSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets LayoutParams from it. Attaching is done by hand below,
    // because inflate with attach set to true returns the parent, and bind needs the layout root.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_hanja_font_setting, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHanjaFontSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // first missing view. The order checked is button_cancel, button_ok, layout_title, list_font,
    // then text_title.
    missingId: {
      id = lib.lannovik.R.id.button_cancel;
      android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_ok;
      android.widget.Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_title;
      android.widget.TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.list_font;
      androidx.recyclerview.widget.RecyclerView listFont = ViewBindings.findChildViewById(rootView, id);
      if (listFont == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_title;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogHanjaFontSettingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonCancel, buttonOk, layoutTitle, listFont, textTitle);
    }
    // Turns the numeric id into its full resource name for the exception message; this runs only
    // when a break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
