/*
 * Wraps the views of the permission guide layout in one object so callers reach them as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, and callers can also
 * hand an existing root to bind directly. bind resolves each required child once and throws if one
 * is absent, so a returned binding holds all six views and the FrameLayout root.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for activity_permission_guide.xml.
 */
public final class ActivityPermissionGuideBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAllow;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final View rootDim;

  @NonNull
  public final TextView textGuidePath;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  private ActivityPermissionGuideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAllow,
      @NonNull ImageView iconLocation,
      @NonNull View rootDim,
      @NonNull TextView textGuidePath,
      @NonNull TextView textSubtitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.iconLocation = iconLocation;
    this.rootDim = rootDim;
    this.textGuidePath = textGuidePath;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned root as the layout's own
    // root, because attaching during inflate makes the inflater return the parent instead.
    View root = inflater.inflate(R.layout.activity_permission_guide, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so the first null result breaks out with id naming
    // that view. For example, if text_subtitle is absent, the two views before it are found, id
    // holds R.id.text_subtitle, and the exception names that entry.
    missingId: {
      id = R.id.root_dim;
      View rootDim = ViewBindings.findChildViewById(rootView, id);
      if (rootDim == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.text_guide_path;
      TextView textGuidePath = ViewBindings.findChildViewById(rootView, id);
      if (textGuidePath == null) {
        break missingId;
      }

      id = R.id.btn_allow;
      TextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or it throws ClassCastException.
      return new ActivityPermissionGuideBinding((FrameLayout) rootView, btnAllow, iconLocation, rootDim, textGuidePath, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
