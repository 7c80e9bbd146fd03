/*
 * Holds typed references to the item_word_example layout: a FrameLayout root with a LinearLayout
 * and a TextView found by id. inflate inflates the layout without attaching it and adds it to the
 * parent when asked. It then passes the root to bind, which looks up both children and either
 * builds the holder or throws with the first id it could not find.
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

public final class ItemWordExampleBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout layoutItem;

  @NonNull
  public final android.widget.TextView textMean;

  private ItemWordExampleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout layoutItem, @NonNull android.widget.TextView textMean) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.textMean = textMean;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordExampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned view as the layout's own root,
    // which bind needs; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(lib.lannovik.R.layout.item_word_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordExampleBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view;
    // layout_item is checked before text_mean.
    missingId: {
      id = lib.lannovik.R.id.layout_item;
      android.widget.LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean;
      android.widget.TextView textMean = ViewBindings.findChildViewById(rootView, id);
      if (textMean == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a FrameLayout fails this
      // cast.
      return new ItemWordExampleBinding((android.widget.FrameLayout) rootView, layoutItem, textMean);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
