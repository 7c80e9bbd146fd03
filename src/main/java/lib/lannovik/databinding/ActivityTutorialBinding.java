/*
 * Gives typed, null-checked references to the views of the activity_tutorial layout: close, next
 * and previous controls, a ViewPager and a ProgressBar. inflate builds the tree without attaching
 * it and hands its root to bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first missing one, so a returned binding has every field set.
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

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View buttonClose;

  @NonNull
  public final android.view.View buttonNext;

  @NonNull
  public final android.view.View buttonPrev;

  @NonNull
  public final androidx.viewpager.widget.ViewPager pager;

  @NonNull
  public final android.widget.ProgressBar progress;

  /**
   * Private, so instances come only from bind, after all five lookups pass.
   */
  private ActivityTutorialBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View buttonClose,
      @NonNull android.view.View buttonNext,
      @NonNull android.view.View buttonPrev,
      @NonNull androidx.viewpager.widget.ViewPager pager,
      @NonNull android.widget.ProgressBar progress) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.pager = pager;
    this.progress = progress;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so bind gets the layout's own
    // root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found.
    missingId: {
      id = lib.lannovik.R.id.button_close;
      android.view.View buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_next;
      android.view.View buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_prev;
      android.view.View buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.pager;
      androidx.viewpager.widget.ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.progress;
      android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a tree with a different root type throws
      // a ClassCastException.
      return new ActivityTutorialBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonClose, buttonNext, buttonPrev, pager, progress);
    }
    // getResourceName gives the readable package:type/entry form of the missing ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
