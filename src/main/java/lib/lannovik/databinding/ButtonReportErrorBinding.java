/*
 * Wraps a layout whose root element is itself a Button, so the binding holds only that root and
 * has no child fields. inflate always tells LayoutInflater not to attach, then adds the view to
 * parent itself when asked, and finally routes through bind, which casts the root to Button.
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

public final class ButtonReportErrorBinding implements ViewBinding {
  @NonNull
  private final android.widget.Button rootView;

  private ButtonReportErrorBinding(@NonNull android.widget.Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonReportErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonReportErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters for the root. attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(lib.lannovik.R.layout.button_report_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonReportErrorBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException if rootView is not a Button.
    return new ButtonReportErrorBinding((android.widget.Button) rootView);
  }
}
