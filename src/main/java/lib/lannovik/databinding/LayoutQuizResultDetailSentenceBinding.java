/*
 * Gives typed access to the three required views of the layout_quiz_result_detail_sentence layout:
 * a TextView, a LinearLayout and another TextView inside a LinearLayout root. inflate creates the
 * tree from the resource and calls bind. bind finds each view by id and either builds the instance
 * or throws for the first missing one.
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

public final class LayoutQuizResultDetailSentenceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView headerDescription;

  @NonNull
  public final android.widget.LinearLayout layoutDescription;

  @NonNull
  public final android.widget.TextView textDescrption;

  private LayoutQuizResultDetailSentenceBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView headerDescription,
      @NonNull android.widget.LinearLayout layoutDescription,
      @NonNull android.widget.TextView textDescrption) {
    this.rootView = rootView;
    this.headerDescription = headerDescription;
    this.layoutDescription = layoutDescription;
    this.textDescrption = textDescrption;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultDetailSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultDetailSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater takes no layout parameters from a container; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_detail_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultDetailSentenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order header_description, layout_description, text_descrption; the first
    // null jumps past the return with id still set. For example, a missing layout_description
    // means text_descrption is never searched.
    missingId: {
      id = lib.lannovik.R.id.header_description;
      android.widget.TextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_description;
      android.widget.LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      // The id looked up here is text_descrption, so the layout must use exactly this spelling or
      // bind throws.
      id = lib.lannovik.R.id.text_descrption;
      android.widget.TextView textDescrption = ViewBindings.findChildViewById(rootView, id);
      if (textDescrption == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutQuizResultDetailSentenceBinding((android.widget.LinearLayout) rootView, headerDescription, layoutDescription, textDescrption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with the resource name
    // of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
