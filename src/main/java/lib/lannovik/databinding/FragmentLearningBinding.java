/*
 * Binds the fragment_learning layout, a ConstraintLayout root with one FrameLayout child, to typed
 * fields without any data binding expressions. Callers either inflate the layout here or pass in a
 * root that is already inflated. Both paths end in bind, which finds the child by id and throws at
 * once if it is absent.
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

public final class FragmentLearningBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout containerLearningContent;

  private FragmentLearningBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout containerLearningContent) {
    this.rootView = rootView;
    this.containerLearningContent = containerLearningContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters without adding the
    // view; addView then attaches it when asked, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before the lookup so that, when the result is null, the break leaves id
    // naming the view that was missing.
    missingId: {
      id = lib.lannovik.R.id.container_learning_content;
      android.widget.FrameLayout containerLearningContent = ViewBindings.findChildViewById(rootView, id);
      if (containerLearningContent == null) {
        break missingId;
      }

      return new FragmentLearningBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, containerLearningContent);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in a name of
    // the form package:id/container_learning_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
