/*
 * Collects the views of the layout_quiz_result_detail_word layout behind final fields. inflate
 * builds the tree from that resource and forwards the root to bind, which locates five children by
 * id in a fixed order. The field_examples child is not kept as a plain view but wrapped in a
 * LayoutItemExamplesBinding, so callers reach its contents through that binding. bind returns only
 * when every lookup succeeds; otherwise it throws with the name of the first missing id.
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

public final class LayoutQuizResultDetailWordBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout containerWordInfobox;

  /**
   * Holds the binding made from the field_examples child rather than the raw view.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples;

  @NonNull
  public final android.widget.TextView headerDefinition;

  @NonNull
  public final android.widget.LinearLayout layoutDefinition;

  @NonNull
  public final android.widget.TextView textDefinition;

  private LayoutQuizResultDetailWordBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.LinearLayout containerWordInfobox,
      @NonNull lib.lannovik.databinding.LayoutItemExamplesBinding fieldExamples,
      @NonNull android.widget.TextView headerDefinition,
      @NonNull android.widget.LinearLayout layoutDefinition,
      @NonNull android.widget.TextView textDefinition) {
    this.rootView = rootView;
    this.containerWordInfobox = containerWordInfobox;
    this.fieldExamples = fieldExamples;
    this.headerDefinition = headerDefinition;
    this.layoutDefinition = layoutDefinition;
    this.textDefinition = textDefinition;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultDetailWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultDetailWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation but is not attached here; addView
    // below attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_detail_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultDetailWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so when a lookup returns null and breaks out, id names
    // exactly that missing view.
    missingId: {
      id = lib.lannovik.R.id.container_word_infobox;
      android.widget.LinearLayout containerWordInfobox = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfobox == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_examples;
      android.view.View fieldExamples = ViewBindings.findChildViewById(rootView, id);
      if (fieldExamples == null) {
        break missingId;
      }
      // The view found for field_examples is passed to LayoutItemExamplesBinding.bind before the
      // remaining lookups run, so anything raised there escapes before header_definition is
      // searched.
      lib.lannovik.databinding.LayoutItemExamplesBinding binding_fieldExamples = lib.lannovik.databinding.LayoutItemExamplesBinding.bind(fieldExamples);

      id = lib.lannovik.R.id.header_definition;
      android.widget.TextView headerDefinition = ViewBindings.findChildViewById(rootView, id);
      if (headerDefinition == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_definition;
      android.widget.LinearLayout layoutDefinition = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefinition == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_definition;
      android.widget.TextView textDefinition = ViewBindings.findChildViewById(rootView, id);
      if (textDefinition == null) {
        break missingId;
      }

      // All five children were found; the root itself is cast to LinearLayout and kept as the
      // value getRoot returns.
      return new LayoutQuizResultDetailWordBinding((android.widget.LinearLayout) rootView, containerWordInfobox, binding_fieldExamples, headerDefinition, layoutDefinition, textDefinition);
    }
    // Example: if only text_definition is absent, the first four lookups succeed, id is left at
    // text_definition, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
