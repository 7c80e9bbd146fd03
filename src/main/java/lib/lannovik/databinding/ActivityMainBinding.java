/*
 * Wraps the root of activity_main as a FrameLayout and exposes its action bar, two notification
 * permission guide views, restriction banner, search frame and fragment container. The inflate
 * path always inflates without attaching, adds the root to the parent itself when asked, and then
 * hands the root to bind. bind looks up each required child by id and wraps the two included
 * layouts in their own bindings. It then either returns a fully filled instance or throws, naming
 * the first id it could not find.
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
import lib.page.core.permission.NotiPermissionGuideView;

/**
 * View binding of activity_main (MainActivity), in the form of the generated bindings beside it.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as mainContainer, because bind passes the cast root view for both.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final LayoutActionBarBinding actionbar;

  @NonNull
  public final NotiPermissionGuideView fieldNotiBottomHelper;

  @NonNull
  public final NotiPermissionGuideView fieldNotiHelper;

  @NonNull
  public final LayoutRestrictBannerBinding fieldRestrictMode;

  @NonNull
  public final android.widget.FrameLayout fieldSearch;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.FrameLayout mainContainer;

  private ActivityMainBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull LayoutActionBarBinding actionbar,
      @NonNull NotiPermissionGuideView fieldNotiBottomHelper,
      @NonNull NotiPermissionGuideView fieldNotiHelper,
      @NonNull LayoutRestrictBannerBinding fieldRestrictMode,
      @NonNull android.widget.FrameLayout fieldSearch,
      @NonNull android.widget.FrameLayout fragmentContainer,
      @NonNull android.widget.FrameLayout mainContainer) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.fieldNotiBottomHelper = fieldNotiBottomHelper;
    this.fieldNotiHelper = fieldNotiHelper;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldSearch = fieldSearch;
    this.fragmentContainer = fragmentContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the new root is returned and can be bound. A non-null
    // parent still supplies its layout params, and attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried. For example, if field_search is absent, the four lookups before it succeed and the
    // exception names field_search.
    missingId: {
      id = lib.lannovik.R.id.actionbar;
      android.view.View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then wrapped in their own binding objects
      // before the next lookup.
      LayoutActionBarBinding binding_actionbar = LayoutActionBarBinding.bind(actionbar);

      id = lib.lannovik.R.id.field_noti_bottom_helper;
      NotiPermissionGuideView fieldNotiBottomHelper = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiBottomHelper == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_noti_helper;
      NotiPermissionGuideView fieldNotiHelper = ViewBindings.findChildViewById(rootView, id);
      if (fieldNotiHelper == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_restrict_mode;
      android.view.View fieldRestrictMode = ViewBindings.findChildViewById(rootView, id);
      if (fieldRestrictMode == null) {
        break missingId;
      }
      LayoutRestrictBannerBinding binding_fieldRestrictMode = LayoutRestrictBannerBinding.bind(fieldRestrictMode);

      id = lib.lannovik.R.id.field_search;
      android.widget.FrameLayout fieldSearch = ViewBindings.findChildViewById(rootView, id);
      if (fieldSearch == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.fragment_container;
      android.widget.FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root view itself serves as the main container; a root that is not a FrameLayout fails
      // here with ClassCastException.
      android.widget.FrameLayout mainContainer = (android.widget.FrameLayout) rootView;

      return new ActivityMainBinding((android.widget.FrameLayout) rootView, binding_actionbar, fieldNotiBottomHelper, fieldNotiHelper, binding_fieldRestrictMode, fieldSearch, fragmentContainer, mainContainer);
    }
    // Converts the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
