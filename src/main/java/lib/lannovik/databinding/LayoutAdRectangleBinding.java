/*
 * Wraps the layout_ad_rectangle layout, whose only referenced view is its FrameLayout root.
 * inflate inflates the layout unattached, optionally adds it to the parent and hands the root to
 * bind, which only casts and wraps it.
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

public final class LayoutAdRectangleBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private LayoutAdRectangleBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdRectangleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation and must be non-null if attachToParent is
    // true, because addView is called on it directly.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_ad_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdRectangleBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id error; a root that is not a FrameLayout fails
    // the cast.
    return new LayoutAdRectangleBinding((android.widget.FrameLayout) rootView);
  }
}
