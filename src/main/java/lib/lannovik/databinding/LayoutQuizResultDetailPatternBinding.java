/*
 * Binds the layout_quiz_result_detail_pattern layout: inflate builds the view tree and passes its
 * root to bind, which finds four required children by id and stores them with the root. One child,
 * field_pattern_detail, is itself wrapped by LayoutQuizResultPatternDetailBinding.bind, so this
 * binding also depends on every view of that nested layout being present. A missing view at either
 * level ends in a NullPointerException naming its id, so no instance exists with a null field.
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

public final class LayoutQuizResultDetailPatternBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding for the field_pattern_detail child, giving access to that layout's views
   * through its own public fields.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutQuizResultPatternDetailBinding fieldPatternDetail;

  @NonNull
  public final android.widget.TextView headerExplanation;

  @NonNull
  public final android.widget.LinearLayout layoutExplanation;

  @NonNull
  public final android.widget.TextView textExplanation;

  private LayoutQuizResultDetailPatternBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull lib.lannovik.databinding.LayoutQuizResultPatternDetailBinding fieldPatternDetail,
      @NonNull android.widget.TextView headerExplanation,
      @NonNull android.widget.LinearLayout layoutExplanation,
      @NonNull android.widget.TextView textExplanation) {
    this.rootView = rootView;
    this.fieldPatternDetail = fieldPatternDetail;
    this.headerExplanation = headerExplanation;
    this.layoutExplanation = layoutExplanation;
    this.textExplanation = textExplanation;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up the parent's layout
    // parameters; attaching happens afterwards, only when asked, and then needs a non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_detail_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultDetailPatternBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block is left by break as soon as a lookup returns null; id still holds that lookup's
    // id, so the message after the block names exactly the first missing view.
    missingId: {
      id = lib.lannovik.R.id.field_pattern_detail;
      android.view.View fieldPatternDetail = ViewBindings.findChildViewById(rootView, id);
      if (fieldPatternDetail == null) {
        break missingId;
      }
      // Binding the nested view runs that class's own lookups at once, so a view missing inside it
      // throws from there before header_explanation is searched, and that nested root must be a
      // LinearLayout too.
      lib.lannovik.databinding.LayoutQuizResultPatternDetailBinding binding_fieldPatternDetail = lib.lannovik.databinding.LayoutQuizResultPatternDetailBinding.bind(fieldPatternDetail);

      id = lib.lannovik.R.id.header_explanation;
      android.widget.TextView headerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (headerExplanation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_explanation;
      android.widget.LinearLayout layoutExplanation = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplanation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explanation;
      android.widget.TextView textExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textExplanation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root view to be a
      // LinearLayout.
      return new LayoutQuizResultDetailPatternBinding((android.widget.LinearLayout) rootView, binding_fieldPatternDetail, headerExplanation, layoutExplanation, textExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
