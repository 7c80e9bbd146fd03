/*
 * Holds direct references to three views of layout_pangle_mrec_full so callers need no repeated
 * lookups. inflate builds the view tree and passes it to bind. bind finds each required child by
 * id and throws if any is absent.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for layout_pangle_mrec_full.xml.
 */
public final class LayoutPangleMrecFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView progressCloseBtn;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private LayoutPangleMrecFullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout banner,
      @NonNull TextView btnClose,
      @NonNull ImageView progressCloseBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPangleMrecFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPangleMrecFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters while the flag decides whether the view is added. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_pangle_mrec_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPangleMrecFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view in the order
    // checked here.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progress_close_btn;
      ImageView progressCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressCloseBtn == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutPangleMrecFullBinding((FrameLayout) rootView, banner, btnClose, progressCloseBtn);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
