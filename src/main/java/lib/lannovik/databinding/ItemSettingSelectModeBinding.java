/*
 * Finds the four RadioButtons of item_setting_select_mode (study, cover, quiz and random) below a
 * LinearLayout root. inflate inflates without attaching, adds the view to the parent only when
 * asked, and always finishes through bind. bind checks the ids in a fixed order, returns a binding
 * only when all four exist, and otherwise throws a NullPointerException with the missing id's
 * resource name.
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

/** View binding of layout/item_setting_select_mode.xml (the study mode choice of the settings), in the form the view-binding generator writes. */
public final class ItemSettingSelectModeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.RadioButton radioStudy;

  @NonNull
  public final android.widget.RadioButton radioCover;

  @NonNull
  public final android.widget.RadioButton radioQuiz;

  @NonNull
  public final android.widget.RadioButton radioRandom;

  private ItemSettingSelectModeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RadioButton radioStudy, @NonNull android.widget.RadioButton radioCover, @NonNull android.widget.RadioButton radioQuiz, @NonNull android.widget.RadioButton radioRandom) {
    this.rootView = rootView;
    this.radioStudy = radioStudy;
    this.radioCover = radioCover;
    this.radioQuiz = radioQuiz;
    this.radioRandom = radioRandom;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is neither attached nor given layout parameters, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated view as the return value. Attaching is done below so it can be
    // switched off.
    View root = inflater.inflate(lib.lannovik.R.layout.item_setting_select_mode, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSelectModeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so control reaches the throw with id set to
    // the missing view.
    missingId: {
      // Lookups run study, cover, quiz, random. If both cover and quiz were absent, only cover
      // would be reported.
      id = lib.lannovik.R.id.radio_study;
      android.widget.RadioButton radioStudy = ViewBindings.findChildViewById(rootView, id);
      if (radioStudy == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.radio_cover;
      android.widget.RadioButton radioCover = ViewBindings.findChildViewById(rootView, id);
      if (radioCover == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.radio_quiz;
      android.widget.RadioButton radioQuiz = ViewBindings.findChildViewById(rootView, id);
      if (radioQuiz == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.radio_random;
      android.widget.RadioButton radioRandom = ViewBindings.findChildViewById(rootView, id);
      if (radioRandom == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new ItemSettingSelectModeBinding((android.widget.LinearLayout) rootView, radioStudy, radioCover, radioQuiz, radioRandom);
    }
    // The resource name makes the error readable, as package:id/entry for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
