/*
 * Gives typed access to layout_game_time_attack_new_season_banner, whose root is a
 * ConstraintLayout holding one required child with the close ID. inflate creates the tree and
 * passes the root to bind. bind returns a binding only if that child exists, and throws
 * NullPointerException naming the ID otherwise.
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

public final class LayoutGameTimeAttackNewSeasonBannerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under the close ID satisfies bind.
   */
  @NonNull
  public final android.view.View close;

  private LayoutGameTimeAttackNewSeasonBannerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameTimeAttackNewSeasonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent: not attached, and root layout parameters are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameTimeAttackNewSeasonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than the parent; the
    // parent, if requested, gets it below.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_game_time_attack_new_season_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameTimeAttackNewSeasonBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break means the close view was absent; id then still holds its ID for
    // the message.
    missingId: {
      id = lib.lannovik.R.id.close;
      android.view.View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutGameTimeAttackNewSeasonBannerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, close);
    }
    // Throws Resources.NotFoundException rather than the NullPointerException below if the ID has
    // no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
