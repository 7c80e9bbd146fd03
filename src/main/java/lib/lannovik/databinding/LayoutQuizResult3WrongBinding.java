/*
 * Holds typed references to the views of the layout_quiz_result3_wrong layout. Either inflate
 * overload builds the view tree from that resource and hands its root to bind. bind looks up each
 * required child by id and wraps them, with the root, in a new instance with final fields. If any
 * child is missing, bind throws instead of returning a partly filled binding, so every public
 * field is non-null once an instance exists.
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

public final class LayoutQuizResult3WrongBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layoutResultWrong;

  @NonNull
  public final android.widget.TextView textComboWrong;

  @NonNull
  public final android.widget.TextView textMainContentWrong;

  private LayoutQuizResult3WrongBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout layoutResultWrong,
      @NonNull android.widget.TextView textComboWrong,
      @NonNull android.widget.TextView textMainContentWrong) {
    this.rootView = rootView;
    this.layoutResultWrong = layoutResultWrong;
    this.textComboWrong = textComboWrong;
    this.textMainContentWrong = textMainContentWrong;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResult3WrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResult3WrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can take layout parameters from it; attaching is
    // done separately below, so the same bind path runs in both cases.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result3_wrong, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResult3WrongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first missing view, in the order written here.
    missingId: {
      id = lib.lannovik.R.id.layout_result_wrong;
      android.widget.LinearLayout layoutResultWrong = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultWrong == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_combo_wrong;
      android.widget.TextView textComboWrong = ViewBindings.findChildViewById(rootView, id);
      if (textComboWrong == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_content_wrong;
      android.widget.TextView textMainContentWrong = ViewBindings.findChildViewById(rootView, id);
      if (textMainContentWrong == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here with a
      // ClassCastException.
      return new LayoutQuizResult3WrongBinding((android.widget.LinearLayout) rootView, layoutResultWrong, textComboWrong, textMainContentWrong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
