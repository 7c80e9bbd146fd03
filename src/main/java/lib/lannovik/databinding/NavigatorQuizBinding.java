/*
 * Keeps direct references to the views of the navigator_quiz layout: a LinearLayout root holding a
 * slide layout with its thumb frame, thumb image and background button, plus a submit row with its
 * label and a next icon. The inflate overloads build the view tree and pass its root to bind, and
 * bind can also be called on a tree that already exists. bind looks up each required child by id
 * in a fixed order. It either builds the binding from all seven views or throws, naming the first
 * id it could not find.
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

public final class NavigatorQuizBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageButton bgSliderThumb;

  @NonNull
  public final android.widget.LinearLayout buttonSubmit;

  @NonNull
  public final android.widget.ImageView imgNextIcon;

  @NonNull
  public final android.widget.ImageView imgSliderThumb;

  @NonNull
  public final lib.page.core.ui.slidetounlock.SlideLayout layoutSlider;

  @NonNull
  public final android.widget.FrameLayout sliderThumb;

  @NonNull
  public final android.widget.TextView textButtonSubmit;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has returned a non-null view.
   */
  private NavigatorQuizBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageButton bgSliderThumb,
      @NonNull android.widget.LinearLayout buttonSubmit,
      @NonNull android.widget.ImageView imgNextIcon,
      @NonNull android.widget.ImageView imgSliderThumb,
      @NonNull lib.page.core.ui.slidetounlock.SlideLayout layoutSlider,
      @NonNull android.widget.FrameLayout sliderThumb,
      @NonNull android.widget.TextView textButtonSubmit) {
    this.rootView = rootView;
    this.bgSliderThumb = bgSliderThumb;
    this.buttonSubmit = buttonSubmit;
    this.imgNextIcon = imgNextIcon;
    this.imgSliderThumb = imgSliderThumb;
    this.layoutSlider = layoutSlider;
    this.sliderThumb = sliderThumb;
    this.textButtonSubmit = textButtonSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigatorQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a parent, so its layout_
    // attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so inflate returns the new root instead of
    // the parent while the parent still supplies LayoutParams. The root is then added by hand.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(lib.lannovik.R.layout.navigator_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that was missing.
    // The block ends only by returning, which happens only when all seven views were found.
    missingId: {
      id = lib.lannovik.R.id.bg_slider_thumb;
      android.widget.ImageButton bgSliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (bgSliderThumb == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_submit;
      android.widget.LinearLayout buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_next_icon;
      android.widget.ImageView imgNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgNextIcon == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.img_slider_thumb;
      android.widget.ImageView imgSliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgSliderThumb == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_slider;
      lib.page.core.ui.slidetounlock.SlideLayout layoutSlider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlider == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.slider_thumb;
      android.widget.FrameLayout sliderThumb = ViewBindings.findChildViewById(rootView, id);
      if (sliderThumb == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_button_submit;
      android.widget.TextView textButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textButtonSubmit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NavigatorQuizBinding((android.widget.LinearLayout) rootView, bgSliderThumb, buttonSubmit, imgNextIcon, imgSliderThumb, layoutSlider, sliderThumb, textButtonSubmit);
    }
    // Example: if bg_slider_thumb and button_submit are found but img_next_icon is not, id holds
    // img_next_icon. The message then ends with its full resource name in the form
    // package:id/img_next_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
