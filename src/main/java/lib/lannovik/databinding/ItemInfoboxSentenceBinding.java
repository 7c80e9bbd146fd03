/*
 * Holds direct references to three TextViews of the item_infobox_sentence layout, under a
 * ConstraintLayout root. inflate builds the view tree and hands the root to bind, which finds each
 * child by id and passes all four views to the private constructor. Callers then reach the
 * TextViews through the public final fields instead of repeating findViewById.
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

public final class ItemInfoboxSentenceBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView textVoice;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView textContent;

  /**
   * Parameters arrive in content, mean, voice order, as bind passes them, while the fields are
   * assigned in a different order. Each assignment matches by name, so reordering the parameters
   * means changing the call in bind too.
   */
  private ItemInfoboxSentenceBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView textContent, @NonNull android.widget.TextView textMean, @NonNull android.widget.TextView textVoice) {
    this.rootView = rootView;
    this.textVoice = textVoice;
    this.textMean = textMean;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoboxSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoboxSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached but with parent-derived layout params; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(lib.lannovik.R.layout.item_infobox_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoboxSentenceBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the parameter name as the message, before any lookup or
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Each lookup searches only rootView's subtree by resource id. The three results go to the
    // constructor in content, mean, voice order.
    android.widget.TextView textContent = ViewBindings.findChildViewById(rootView, lib.lannovik.R.id.text_content);

    android.widget.TextView textMean = ViewBindings.findChildViewById(rootView, lib.lannovik.R.id.text_mean);

    android.widget.TextView textVoice = ViewBindings.findChildViewById(rootView, lib.lannovik.R.id.text_voice);

    // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
    // thrown.
    return new ItemInfoboxSentenceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, textContent, textMean, textVoice);
  }
}
