/*
 * Gives typed access to the views of the layout_learning_pattern layout, so callers need no
 * repeated ID lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up eight child IDs in a fixed order, wraps one of the found views in a nested
 * LayoutDetailPatternBinding, and passes everything to the private constructor. Instances come
 * only from bind, so every field is set once and is non-null. If any ID is absent, bind throws
 * rather than returning a partial binding.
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

public final class LayoutLearningPatternBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. bind casts the given
   * view to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView iconTtsPattern;

  /**
   * Not a view but the nested binding built from the view with ID layout_detail_pattern, so that
   * view's children are reached through this object's own fields.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDetailPatternBinding layoutDetailPattern;

  @NonNull
  public final android.widget.FrameLayout layoutMainPattern;

  @NonNull
  public final android.widget.TextView textExplanationPattern;

  @NonNull
  public final android.widget.TextView textMainPattern;

  @NonNull
  public final android.widget.TextView textMeanPattern;

  @NonNull
  public final android.widget.TextView textMorePattern;

  @NonNull
  public final android.widget.TextView textPatternForm;

  private LayoutLearningPatternBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView iconTtsPattern,
      @NonNull lib.lannovik.databinding.LayoutDetailPatternBinding layoutDetailPattern,
      @NonNull android.widget.FrameLayout layoutMainPattern,
      @NonNull android.widget.TextView textExplanationPattern,
      @NonNull android.widget.TextView textMainPattern,
      @NonNull android.widget.TextView textMeanPattern,
      @NonNull android.widget.TextView textMorePattern,
      @NonNull android.widget.TextView textPatternForm) {
    this.rootView = rootView;
    this.iconTtsPattern = iconTtsPattern;
    this.layoutDetailPattern = layoutDetailPattern;
    this.layoutMainPattern = layoutMainPattern;
    this.textExplanationPattern = textExplanationPattern;
    this.textMainPattern = textMainPattern;
    this.textMeanPattern = textMeanPattern;
    this.textMorePattern = textMorePattern;
    this.textPatternForm = textPatternForm;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLearningPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLearningPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still lets it build
    // layout params for the root. Attaching, when asked, is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_learning_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLearningPatternBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so when a check breaks out of this block,
    // id names the first missing view in this order. For example, if icon_tts_pattern is found but
    // layout_detail_pattern is not, the message below ends with the resource name of
    // layout_detail_pattern.
    missingId: {
      id = lib.lannovik.R.id.icon_tts_pattern;
      android.widget.ImageView iconTtsPattern = ViewBindings.findChildViewById(rootView, id);
      if (iconTtsPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_detail_pattern;
      android.view.View layoutDetailPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailPattern == null) {
        break missingId;
      }
      // The detail view is bound right after it is found, before the later IDs are checked.
      lib.lannovik.databinding.LayoutDetailPatternBinding binding_layoutDetailPattern = lib.lannovik.databinding.LayoutDetailPatternBinding.bind(layoutDetailPattern);

      id = lib.lannovik.R.id.layout_main_pattern;
      android.widget.FrameLayout layoutMainPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_explanation_pattern;
      android.widget.TextView textExplanationPattern = ViewBindings.findChildViewById(rootView, id);
      if (textExplanationPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_pattern;
      android.widget.TextView textMainPattern = ViewBindings.findChildViewById(rootView, id);
      if (textMainPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_pattern;
      android.widget.TextView textMeanPattern = ViewBindings.findChildViewById(rootView, id);
      if (textMeanPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_more_pattern;
      android.widget.TextView textMorePattern = ViewBindings.findChildViewById(rootView, id);
      if (textMorePattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_pattern_form;
      android.widget.TextView textPatternForm = ViewBindings.findChildViewById(rootView, id);
      if (textPatternForm == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutLearningPatternBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iconTtsPattern, binding_layoutDetailPattern, layoutMainPattern, textExplanationPattern, textMainPattern, textMeanPattern, textMorePattern, textPatternForm);
    }
    // getResourceName turns the int ID into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
