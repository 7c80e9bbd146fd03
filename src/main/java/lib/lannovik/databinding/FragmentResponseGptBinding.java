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

public final class FragmentResponseGptBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimal;

  private FragmentResponseGptBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull com.airbnb.lottie.LottieAnimationView lottieAnimal) {
    this.rootView = rootView;
    this.lottieAnimal = lottieAnimal;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResponseGptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResponseGptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_response_gpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResponseGptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.lottie_animal;
      com.airbnb.lottie.LottieAnimationView lottieAnimal = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimal == null) {
        break missingId;
      }

      return new FragmentResponseGptBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, lottieAnimal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
