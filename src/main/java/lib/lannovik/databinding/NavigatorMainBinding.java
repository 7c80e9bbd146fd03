/*
 * Holds the root and seven child views of the navigator_main layout, found by id and with no data
 * binding variables. inflate creates the view tree and hands it to bind, which looks up each id
 * under the root. bind either builds the binding or throws an exception naming the first missing
 * id. The fields are filled once in the private constructor and never change.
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

public final class NavigatorMainBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is typed as a ConstraintLayout, so bind casts the given root to that
   * type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout bgSliderThumb;

  @NonNull
  public final android.widget.ImageView buttonNext;

  @NonNull
  public final android.widget.ImageView buttonPrev;

  @NonNull
  public final android.widget.FrameLayout containerSlider;

  @NonNull
  public final lib.page.core.ui.slidetounlock.SlideLayout layoutSlider;

  @NonNull
  public final android.view.View sliderThumb;

  @NonNull
  public final android.widget.TextView textSliderThumb;

  private NavigatorMainBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.FrameLayout bgSliderThumb,
      @NonNull android.widget.ImageView buttonNext,
      @NonNull android.widget.ImageView buttonPrev,
      @NonNull android.widget.FrameLayout containerSlider,
      @NonNull lib.page.core.ui.slidetounlock.SlideLayout layoutSlider,
      @NonNull android.view.View sliderThumb,
      @NonNull android.widget.TextView textSliderThumb) {
    this.rootView = rootView;
    this.bgSliderThumb = bgSliderThumb;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.containerSlider = containerSlider;
    this.layoutSlider = layoutSlider;
    this.sliderThumb = sliderThumb;
    this.textSliderThumb = textSliderThumb;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while the returned view stays the inflated root, which bind needs. parent is
    // only touched when attachToParent is true, so a null parent works only with false.
    View root = inflater.inflate(lib.lannovik.R.layout.navigator_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = lib.lannovik.R.id.bg_slider_thumb;
      android.widget.FrameLayout bgSliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (bgSliderThumb == null) {
        // Leaving the labelled block skips the constructor and drops through to the exception
        // below.
        break missingId;
      }

      id = lib.lannovik.R.id.button_next;
      android.widget.ImageView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_prev;
      android.widget.ImageView buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.container_slider;
      android.widget.FrameLayout containerSlider = ViewBindings.findChildViewById(rootView, id);
      if (containerSlider == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_slider;
      lib.page.core.ui.slidetounlock.SlideLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.slider_thumb;
      android.view.View sliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (sliderThumb == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_slider_thumb;
      android.widget.TextView textSliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (textSliderThumb == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new NavigatorMainBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bgSliderThumb, buttonNext, buttonPrev, containerSlider, layoutSlider, sliderThumb, textSliderThumb);
    }
    // getResourceName turns the numeric id into its resource name for the message; only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
