/*
 * Gives typed access to the views of layout_game_invite_banner, rooted at a ConstraintLayout.
 * inflate creates the view tree and bind resolves the indicator, pager and title text views, all
 * required, plus an optional tooltip view. Only when the three required views are present does
 * bind build the binding. Otherwise it throws with the resource name of the first one missing. The
 * tooltip field is null whenever the inflated tree has no view with that ID.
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

public final class LayoutGameInviteBannerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as lib.lannovik.widget.CustomIndicator, so bind's lookup needs a view of that class
   * under the indicator ID.
   */
  @NonNull
  public final lib.lannovik.widget.CustomIndicator indicator;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * Nullable because bind never checks this lookup; callers must test for null before use.
   */
  @Nullable
  public final android.view.View tooltip;

  private LayoutGameInviteBannerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull lib.lannovik.widget.CustomIndicator indicator,
      @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull android.widget.TextView textTitle,
      @Nullable android.view.View tooltip) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.textTitle = textTitle;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameInviteBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view stays detached and root layout parameters from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameInviteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent resolves layout parameters, while false keeps the return value the
    // layout's root so bind receives it; attachment is done separately below.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_game_invite_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameInviteBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the latest lookup, so a break leaves it on the absent view's ID. For example, if
    // pager is missing, the message names the pager ID.
    missingId: {
      id = lib.lannovik.R.id.indicator;
      lib.lannovik.widget.CustomIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_title;
      android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.tooltip;
      // No null check follows, so a missing tooltip does not stop the binding from being built.
      android.view.View tooltip = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new LayoutGameInviteBannerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, indicator, pager, textTitle, tooltip);
    }
    // getResourceName gives the package:type/entry form of the ID; an ID unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
