/*
 * Wraps layout_inmobi_native_full: bind resolves eight required child views under a FrameLayout
 * root and stores them with the root in public final fields. The inflate overloads only build the
 * view tree and then defer to bind, so all lookup and failure handling lives there. Fields are
 * assigned once in the private constructor, which only bind calls.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * View binding for layout_inmobi_native_full.xml.
 */
public final class LayoutInmobiNativeFullBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; every child field, including
   * inmobiNativeRoot, is looked up under it by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adChoiceContainer;

  @NonNull
  public final TextView adClose;

  @NonNull
  public final Button cta;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout inmobiNativeRoot;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView title;

  private LayoutInmobiNativeFullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adChoiceContainer,
      @NonNull TextView adClose,
      @NonNull Button cta,
      @NonNull TextView description,
      @NonNull ImageView icon,
      @NonNull FrameLayout inmobiNativeRoot,
      @NonNull FrameLayout mediaContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adChoiceContainer = adChoiceContainer;
    this.adClose = adClose;
    this.cta = cta;
    this.description = description;
    this.icon = icon;
    this.inmobiNativeRoot = inmobiNativeRoot;
    this.mediaContainer = mediaContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInmobiNativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInmobiNativeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout params; attaching is
    // then done by addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inmobi_native_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInmobiNativeFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The eight lookups run in a fixed order from ad_choice_container to title and stop at the
    // first null. id is left on that view's resource, so with, say, cta absent the exception names
    // cta and the later lookups never run.
    missingId: {
      id = R.id.ad_choice_container;
      FrameLayout adChoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoiceContainer == null) {
        break missingId;
      }

      id = R.id.ad_close;
      TextView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inmobi_native_root;
      FrameLayout inmobiNativeRoot = ViewBindings.findChildViewById(rootView, id);
      if (inmobiNativeRoot == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException even when every child was found.
      return new LayoutInmobiNativeFullBinding((FrameLayout) rootView, adChoiceContainer, adClose, cta, description, icon, inmobiNativeRoot, mediaContainer, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
