/*
 * Binds the dialog_setting_theme layout by looking up its two buttons, frame, title text and
 * RecyclerView by id under a ConstraintLayout root. Both inflate overloads inflate detached and
 * then hand the root to bind, which is the one place the lookups happen. If any required child is
 * absent, bind throws at once, naming the missing id. The private constructor therefore only ever
 * receives non-null views.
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

public final class DialogSettingThemeBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.widget.Button buttonDone;

  @NonNull
  public final android.widget.FrameLayout fieldCongratulation;

  @NonNull
  public final android.widget.TextView layoutTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listTheme;

  private DialogSettingThemeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button buttonCancel,
      @NonNull android.widget.Button buttonDone,
      @NonNull android.widget.FrameLayout fieldCongratulation,
      @NonNull android.widget.TextView layoutTitle,
      @NonNull androidx.recyclerview.widget.RecyclerView listTheme) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.fieldCongratulation = fieldCongratulation;
    this.layoutTitle = layoutTitle;
    this.listTheme = listTheme;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // The root is the ConstraintLayout that bind received, cast to that type.
    return rootView;
  }

  @NonNull
  public static DialogSettingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies the layout params; the add step below then attaches
    // it if asked.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_setting_theme, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching; the first miss breaks out of this block,
    // leaving id at the absent view. For example, if button_done is not found, the message names
    // button_done's resource.
    missingId: {
      id = lib.lannovik.R.id.button_cancel;
      android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_done;
      android.widget.Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_congratulation;
      android.widget.FrameLayout fieldCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (fieldCongratulation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_title;
      android.widget.TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.list_theme;
      androidx.recyclerview.widget.RecyclerView listTheme = ViewBindings.findChildViewById(rootView, id);
      if (listTheme == null) {
        break missingId;
      }

      // Runs only when all five children were found; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogSettingThemeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonCancel, buttonDone, fieldCongratulation, layoutTitle, listTheme);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
