/*
 * Wraps the layout_button_report_error layout, whose root is itself a Button and which has no
 * other referenced views. inflate inflates the layout and optionally attaches the root, and bind
 * then checks the root for null and casts it.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import java.lang.NullPointerException;
import java.lang.Override;

public final class LayoutButtonReportErrorBinding implements ViewBinding {
  @NonNull
  private final android.widget.Button rootView;

  private LayoutButtonReportErrorBinding(@NonNull android.widget.Button rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the Button itself, so listeners and text are set directly on the root.
   */
  @Override
  @NonNull
  public android.widget.Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonReportErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonReportErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent separately, after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_button_report_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonReportErrorBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null argument would produce a binding
    // with a null root; the explicit throw names the parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutButtonReportErrorBinding((android.widget.Button) rootView);
  }
}
