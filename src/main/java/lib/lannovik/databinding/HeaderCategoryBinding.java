/*
 * Binds the header_category layout, a FrameLayout root holding a CheckBox, an ImageView and a
 * TextView, using plain view binding with no variables or rebinding. inflate always inflates
 * without attaching, then adds the root to the parent itself when asked. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and stops at the first one missing,
 * throwing a NullPointerException that names that id; otherwise it builds the binding from the
 * root and the three views.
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

public final class HeaderCategoryBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.CheckBox checkCategory;

  @NonNull
  public final android.widget.ImageView iconExpanedCategory;

  @NonNull
  public final android.widget.TextView textTitleSubCategory;

  private HeaderCategoryBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.CheckBox checkCategory, @NonNull android.widget.ImageView iconExpanedCategory, @NonNull android.widget.TextView textTitleSubCategory) {
    this.rootView = rootView;
    this.checkCategory = checkCategory;
    this.iconExpanedCategory = iconExpanedCategory;
    this.textTitleSubCategory = textTitleSubCategory;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives root the parent's layout parameters and
    // keeps root as the inflated view rather than the parent.
    View root = inflater.inflate(lib.lannovik.R.layout.header_category, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found.
    missingId: {
      id = lib.lannovik.R.id.check_category;
      android.widget.CheckBox checkCategory = ViewBindings.findChildViewById(rootView, id);
      if (checkCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_expaned_category;
      android.widget.ImageView iconExpanedCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconExpanedCategory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_title_sub_category;
      android.widget.TextView textTitleSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSubCategory == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HeaderCategoryBinding((android.widget.FrameLayout) rootView, checkCategory, iconExpanedCategory, textTitleSubCategory);
    }
    // Turns the numeric id into its resource name for the message; for example, if check_category
    // is found but icon_expaned_category is not, the message names icon_expaned_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
