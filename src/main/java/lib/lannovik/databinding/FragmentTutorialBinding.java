/*
 * Holds direct references to the tutorial screen's views through view binding, with no data
 * binding variables. inflate inflates the layout, optionally attaches it and passes the root to
 * bind. bind looks up four button views and an image by id and fails fast with a
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The button fields are typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View buttonEnd;

  @NonNull
  public final android.view.View buttonNext;

  @NonNull
  public final android.view.View buttonSkip;

  @NonNull
  public final android.view.View buttonStart;

  @NonNull
  public final android.widget.ImageView imageTutorial;

  private FragmentTutorialBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View buttonEnd,
      @NonNull android.view.View buttonNext,
      @NonNull android.view.View buttonSkip,
      @NonNull android.view.View buttonStart,
      @NonNull android.widget.ImageView imageTutorial) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.buttonNext = buttonNext;
    this.buttonSkip = buttonSkip;
    this.buttonStart = buttonStart;
    this.imageTutorial = imageTutorial;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout params while
    // still returning the inflated root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(lib.lannovik.R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id naming the
    // missing view. Lookups run in field order, so only the first missing view is reported, for
    // example button_end before image_tutorial.
    missingId: {
      id = lib.lannovik.R.id.button_end;
      android.view.View buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_next;
      android.view.View buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_skip;
      android.view.View buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_start;
      android.view.View buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.image_tutorial;
      android.widget.ImageView imageTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorial == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentTutorialBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonEnd, buttonNext, buttonSkip, buttonStart, imageTutorial);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
