/*
 * Wraps the layout_quiz_result_detail_word_image layout, whose LinearLayout root must contain one
 * ImageView with id image_beginner_image. inflate builds the tree from the resource and passes the
 * root to bind. bind finds that ImageView and returns an instance holding it and the root, or
 * throws naming the id when it is absent.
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

public final class LayoutQuizResultDetailWordImageBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView imageBeginnerImage;

  private LayoutQuizResultDetailWordImageBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView imageBeginnerImage) {
    this.rootView = rootView;
    this.imageBeginnerImage = imageBeginnerImage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultDetailWordImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultDetailWordImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attaching to a non-null parent is done separately when
    // attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_detail_word_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultDetailWordImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the only id that can reach the throw below is image_beginner_image.
    missingId: {
      id = lib.lannovik.R.id.image_beginner_image;
      android.widget.ImageView imageBeginnerImage = ViewBindings.findChildViewById(rootView, id);
      if (imageBeginnerImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast.
      return new LayoutQuizResultDetailWordImageBinding((android.widget.LinearLayout) rootView, imageBeginnerImage);
    }
    // getResourceName supplies the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
