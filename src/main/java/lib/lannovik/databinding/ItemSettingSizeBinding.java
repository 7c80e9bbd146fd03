/*
 * Finds the title, summary and underline views of item_setting_size below a LinearLayout root. It
 * has only the three-argument inflate, which inflates without attaching, adds the view to the
 * parent when attachToParent is true, and then binds. bind needs all three ids and throws a
 * NullPointerException naming the first one it cannot find.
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

/** View binding of layout/item_setting_size.xml (one font-size row of the settings), in the form the view-binding generator writes. */
public final class ItemSettingSizeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textSummary;

  @NonNull
  public final android.view.View underline;

  private ItemSettingSizeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView textTitle, @NonNull android.widget.TextView textSummary, @NonNull android.view.View underline) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.textSummary = textSummary;
    this.underline = underline;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself, which bind needs. Parent still supplies
    // layout parameters when non-null.
    View root = inflater.inflate(lib.lannovik.R.layout.item_setting_size, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSizeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the throw after this block reports the lookup that
    // failed.
    missingId: {
      id = lib.lannovik.R.id.text_title;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_summary;
      android.widget.TextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.underline;
      android.view.View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout.
      return new ItemSettingSizeBinding((android.widget.LinearLayout) rootView, textTitle, textSummary, underline);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
