/*
 * Binds the dialog_select_color layout, exposing a title, a ColorPaletteView, and cancel and save
 * TextViews under a ConstraintLayout root. Inflation detaches the root first and passes it to
 * bind. bind resolves the four views by id and either returns a complete binding or throws
 * NullPointerException naming the missing id.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import lib.page.core.custom.ColorPaletteView;

/**
 * View binding for dialog_select_color.xml.
 */
public final class DialogSelectColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  /**
   * findChildViewById returns whatever type the caller assigns to. A view with this id of another
   * class therefore fails with ClassCastException at the assignment in bind, not inside the
   * lookup.
   */
  @NonNull
  public final ColorPaletteView colorPaletteView;

  @NonNull
  public final TextView textTitle;

  private DialogSelectColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnSave,
      @NonNull ColorPaletteView colorPaletteView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.colorPaletteView = colorPaletteView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives this layout's root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run title, palette, cancel, save. The first null skips the return, with id naming
    // that view.
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.color_palette_view;
      ColorPaletteView colorPaletteView = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; the root cast
      // requires a ConstraintLayout.
      return new DialogSelectColorBinding((ConstraintLayout) rootView, btnCancel, btnSave, colorPaletteView, textTitle);
    }
    // Builds the error message from the resource name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
