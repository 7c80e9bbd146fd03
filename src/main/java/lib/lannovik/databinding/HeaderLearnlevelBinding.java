/*
 * View binding for header_learnlevel, whose FrameLayout root holds one required ImageView,
 * iconExpanedLearnlevel. Both inflate overloads inflate without attaching, add the root to the
 * parent when asked and then call bind. bind looks up the image by id and throws a
 * NullPointerException naming that id if it is absent.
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

public final class HeaderLearnlevelBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView iconExpanedLearnlevel;

  private HeaderLearnlevelBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView iconExpanedLearnlevel) {
    this.rootView = rootView;
    this.iconExpanedLearnlevel = iconExpanedLearnlevel;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLearnlevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLearnlevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives root the parent's layout parameters without
    // adding it yet.
    View root = inflater.inflate(lib.lannovik.R.layout.header_learnlevel, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLearnlevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = lib.lannovik.R.id.icon_expaned_learnlevel;
      android.widget.ImageView iconExpanedLearnlevel = ViewBindings.findChildViewById(rootView, id);
      if (iconExpanedLearnlevel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind requires a view of that type.
      return new HeaderLearnlevelBinding((android.widget.FrameLayout) rootView, iconExpanedLearnlevel);
    }
    // With only one lookup in the block, id here is always icon_expaned_learnlevel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
