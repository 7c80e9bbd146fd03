/*
 * View binding, with no binding expressions, for the view_native_yandex layout, whose root must be
 * a Yandex ads NativeAdView. inflate creates the tree, adds it to the parent itself when asked,
 * and then hands the root to bind. bind looks up twelve required children by id and builds the
 * immutable holder only when every one is found. A missing child ends in a NullPointerException
 * naming the first absent id in lookup order. A root of another type ends in a ClassCastException.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import lib.page.core.R;

/**
 * View binding for view_native_yandex.xml.
 */
public final class ViewNativeYandexBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView body;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView domain;

  @NonNull
  public final ImageView favicon;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final MediaView mainImage;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  /**
   * Private, so instances come only from bind and only after all twelve lookups succeed.
   */
  private ViewNativeYandexBinding(@NonNull NativeAdView rootView,
      @NonNull TextView age,
      @NonNull ImageView appIcon,
      @NonNull TextView body,
      @NonNull View divider,
      @NonNull TextView domain,
      @NonNull ImageView favicon,
      @NonNull ImageView feedback,
      @NonNull MediaView mainImage,
      @NonNull TextView price,
      @NonNull TextView sponsored,
      @NonNull TextView title,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.age = age;
    this.appIcon = appIcon;
    this.body = body;
    this.divider = divider;
    this.domain = domain;
    this.favicon = favicon;
    this.feedback = feedback;
    this.mainImage = mainImage;
    this.price = price;
    this.sponsored = sponsored;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeYandexBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout params in the XML are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeYandexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but always with attach false, so the parent can generate layout
    // params for the root before the optional add below.
    View root = inflater.inflate(R.layout.view_native_yandex, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after the add, so a failed lookup leaves the root already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewNativeYandexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the id that was not found,
    // so one error path serves all twelve views.
    missingId: {
      id = R.id.app_icon;
      // findChildViewById searches the root's descendants, and null means no view with that id
      // exists there.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.favicon;
      ImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.domain;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.sponsored;
      TextView sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      id = R.id.main_image;
      MediaView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.feedback;
      ImageView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The constructor order differs from the lookup order; arguments are matched by meaning, and
      // the root is cast to NativeAdView here.
      return new ViewNativeYandexBinding((NativeAdView) rootView, age, appIcon, body, divider, domain, favicon, feedback, mainImage, price, sponsored, title, warning);
    }
    // This line is reached only through a break. For example, if price is missing, getResourceName
    // returns a name of the form package:id/price, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
