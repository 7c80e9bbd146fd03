/*
 * Binds the dialog_two_button_lannovik layout: two buttons and four text views found by id under a
 * ConstraintLayout root that is also exposed as fieldRoot. The inflate overloads create the view
 * detached, optionally add it to a parent, and pass it to bind. bind checks each child in turn and
 * throws with the first missing id's name. Only when every child is found does bind call the
 * private constructor.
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

public final class DialogTwoButtonLannovikBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnDone;

  /**
   * Not looked up by id: bind passes the root view here, so fieldRoot and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final android.widget.TextView fieldTitle;

  @NonNull
  public final android.widget.TextView textDes;

  @NonNull
  public final android.widget.TextView textExtra;

  @NonNull
  public final android.widget.TextView textTitle;

  private DialogTwoButtonLannovikBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button btnCancel,
      @NonNull android.widget.Button btnDone,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      @NonNull android.widget.TextView fieldTitle,
      @NonNull android.widget.TextView textDes,
      @NonNull android.widget.TextView textExtra,
      @NonNull android.widget.TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.fieldRoot = fieldRoot;
    this.fieldTitle = fieldTitle;
    this.textDes = textDes;
    this.textExtra = textExtra;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoButtonLannovikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonLannovikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of the parent; attaching
    // happens afterwards, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_two_button_lannovik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonLannovikBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step saves the id before searching, so when a child is missing, id still names it on
    // exit; for example, a missing text_extra makes the message name text_extra.
    missingId: {
      id = lib.lannovik.R.id.btn_cancel;
      android.widget.Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_done;
      android.widget.Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // field_title is required here, in addition to text_title below; both must be present or
      // bind throws.
      id = lib.lannovik.R.id.field_title;
      android.widget.TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_des;
      android.widget.TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_extra;
      android.widget.TextView textExtra = ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_title;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView is cast twice, once as the root and once as fieldRoot; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DialogTwoButtonLannovikBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnCancel, btnDone, (androidx.constraintlayout.widget.ConstraintLayout) rootView, fieldTitle, textDes, textExtra, textTitle);
    }
    // The numeric id is resolved to its resource name so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
