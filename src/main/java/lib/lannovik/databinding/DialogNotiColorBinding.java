/*
 * View binding for the dialog_noti_color layout. It holds two buttons, the GridView colorList, a
 * FrameLayout and two text views under a ConstraintLayout root. Inflation always funnels into
 * bind, which looks up the six children in declaration order. bind either returns a complete
 * binding or throws, naming the first missing id. No state is held beyond the final view
 * references.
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

public final class DialogNotiColorBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.widget.Button buttonOk;

  /**
   * A GridView, so its items come from an adapter the caller sets; this class only holds the
   * reference.
   */
  @NonNull
  public final android.widget.GridView colorList;

  @NonNull
  public final android.widget.FrameLayout sampleLayout;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMean;

  private DialogNotiColorBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.Button buttonCancel,
      @NonNull android.widget.Button buttonOk,
      @NonNull android.widget.GridView colorList,
      @NonNull android.widget.FrameLayout sampleLayout,
      @NonNull android.widget.TextView textMainContent,
      @NonNull android.widget.TextView textMean) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.colorList = colorList;
    this.sampleLayout = sampleLayout;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotiColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotiColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the view is not added twice; addView below attaches it. With
    // attachToParent true, a null parent would throw.
    View root = inflater.inflate(lib.lannovik.R.layout.dialog_noti_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotiColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned before its lookup, so the break leaves the failing id behind. If only
    // color_list is absent, button_cancel and button_ok are found, the third lookup breaks, and
    // the message ends with color_list's resource name.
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

      id = lib.lannovik.R.id.color_list;
      android.widget.GridView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.sample_layout;
      android.widget.FrameLayout sampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleLayout == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_content;
      android.widget.TextView textMainContent = ViewBindings.findChildViewById(rootView, id);
      if (textMainContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean;
      android.widget.TextView textMean = ViewBindings.findChildViewById(rootView, id);
      if (textMean == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogNotiColorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonCancel, buttonOk, colorList, sampleLayout, textMainContent, textMean);
    }
    // getResourceName yields the package:type/entry form, which makes the error identify the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
