/*
 * Binds the overlay bottom sheet, exposing its container, three title texts, top text, launcher
 * image, app name and done button as typed fields over a ConstraintLayout root. Both inflate
 * overloads end in bind, which resolves the eight children in a fixed order and throws as soon as
 * one is absent. A returned binding is always complete.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for bottom_sheet_overlay.xml.
 */
public final class BottomSheetOverlayBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public fields are children of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout fieldAll;

  @NonNull
  public final ImageView imgLauncher;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final TextView textTitle3;

  @NonNull
  public final TextView textTop;

  private BottomSheetOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName,
      @NonNull TextView btnDone,
      @NonNull ConstraintLayout fieldAll,
      @NonNull ImageView imgLauncher,
      @NonNull TextView textTitle,
      @NonNull TextView textTitle2,
      @NonNull TextView textTitle3,
      @NonNull TextView textTop) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnDone = btnDone;
    this.fieldAll = fieldAll;
    this.imgLauncher = imgLauncher;
    this.textTitle = textTitle;
    this.textTitle2 = textTitle2;
    this.textTitle3 = textTitle3;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the inflater returns the layout's own root instead of
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_overlay, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order decides which id an error names when several views are missing. For
    // example, if text_top and app_name are both absent, the break happens at text_top, the second
    // lookup, so only text_top is reported.
    missingId: {
      id = R.id.field_all;
      ConstraintLayout fieldAll = ViewBindings.findChildViewById(rootView, id);
      if (fieldAll == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title2;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      id = R.id.text_title3;
      TextView textTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle3 == null) {
        break missingId;
      }

      id = R.id.img_launcher;
      ImageView imgLauncher = ViewBindings.findChildViewById(rootView, id);
      if (imgLauncher == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The last required view. Reaching the constructor means all eight were found.
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order, not the lookup order. The cast requires a
      // ConstraintLayout root.
      return new BottomSheetOverlayBinding((ConstraintLayout) rootView, appName, btnDone, fieldAll, imgLauncher, textTitle, textTitle2, textTitle3, textTop);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
