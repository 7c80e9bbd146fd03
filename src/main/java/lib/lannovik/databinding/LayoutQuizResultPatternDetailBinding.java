/*
 * Binds the layout_quiz_result_pattern_detail layout, whose LinearLayout root holds an included
 * view wrapped in a LayoutButtonReportErrorBinding, a FrameLayout, and three sets of a header
 * TextView, a LinearLayout and a text TextView. inflate builds the tree from that resource and
 * hands the root to bind, which finds eleven children by id in the written order and throws for
 * the first one missing. The same bind is also called from
 * LayoutQuizResultDetailPatternBinding.bind for its field_pattern_detail child, so a view missing
 * here makes that outer binding fail too.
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

public final class LayoutQuizResultPatternDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Wraps the button_report_error_pattern child in a LayoutButtonReportErrorBinding instead of
   * storing the raw view.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutButtonReportErrorBinding buttonReportErrorPattern;

  /**
   * The only FrameLayout among the children; a view of another type at container_pattern_infobox
   * fails with a ClassCastException when bind assigns it to its typed local.
   */
  @NonNull
  public final android.widget.FrameLayout containerPatternInfobox;

  /**
   * Header, container and text fields come in three sets for the reminder, short-form and
   * vocabulary ids; nothing in this class links the members of a set.
   */
  @NonNull
  public final android.widget.TextView headerReminderPattern;

  @NonNull
  public final android.widget.TextView headerShortFormPattern;

  @NonNull
  public final android.widget.TextView headerVocabularyPattern;

  @NonNull
  public final android.widget.LinearLayout layoutReminderPattern;

  @NonNull
  public final android.widget.LinearLayout layoutShortFormPattern;

  @NonNull
  public final android.widget.LinearLayout layoutVocabularyPattern;

  @NonNull
  public final android.widget.TextView textReminderPattern;

  @NonNull
  public final android.widget.TextView textShortFormPattern;

  @NonNull
  public final android.widget.TextView textVocabularyPattern;

  /**
   * Private; the only caller is bind, after all eleven lookups succeed.
   */
  private LayoutQuizResultPatternDetailBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull lib.lannovik.databinding.LayoutButtonReportErrorBinding buttonReportErrorPattern,
      @NonNull android.widget.FrameLayout containerPatternInfobox,
      @NonNull android.widget.TextView headerReminderPattern,
      @NonNull android.widget.TextView headerShortFormPattern,
      @NonNull android.widget.TextView headerVocabularyPattern,
      @NonNull android.widget.LinearLayout layoutReminderPattern,
      @NonNull android.widget.LinearLayout layoutShortFormPattern,
      @NonNull android.widget.LinearLayout layoutVocabularyPattern,
      @NonNull android.widget.TextView textReminderPattern,
      @NonNull android.widget.TextView textShortFormPattern,
      @NonNull android.widget.TextView textVocabularyPattern) {
    this.rootView = rootView;
    this.buttonReportErrorPattern = buttonReportErrorPattern;
    this.containerPatternInfobox = containerPatternInfobox;
    this.headerReminderPattern = headerReminderPattern;
    this.headerShortFormPattern = headerShortFormPattern;
    this.headerVocabularyPattern = headerVocabularyPattern;
    this.layoutReminderPattern = layoutReminderPattern;
    this.layoutShortFormPattern = layoutShortFormPattern;
    this.layoutVocabularyPattern = layoutVocabularyPattern;
    this.textReminderPattern = textReminderPattern;
    this.textShortFormPattern = textShortFormPattern;
    this.textVocabularyPattern = textVocabularyPattern;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultPatternDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is never attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultPatternDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but not attached here; the separate addView keeps a
    // single bind call for both cases and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_pattern_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultPatternDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every id is assigned before its lookup, so the id left behind by a break names the missing
    // view.
    missingId: {
      id = lib.lannovik.R.id.button_report_error_pattern;
      android.view.View buttonReportErrorPattern = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportErrorPattern == null) {
        break missingId;
      }
      // The nested binding is built immediately, before container_pattern_infobox is searched; it
      // is the only child not stored as a plain view.
      lib.lannovik.databinding.LayoutButtonReportErrorBinding binding_buttonReportErrorPattern = lib.lannovik.databinding.LayoutButtonReportErrorBinding.bind(buttonReportErrorPattern);

      id = lib.lannovik.R.id.container_pattern_infobox;
      android.widget.FrameLayout containerPatternInfobox = ViewBindings.findChildViewById(rootView, id);
      if (containerPatternInfobox == null) {
        break missingId;
      }

      // Headers are looked up first, then the containers, then the texts, each group in the order
      // reminder, short form, vocabulary.
      id = lib.lannovik.R.id.header_reminder_pattern;
      android.widget.TextView headerReminderPattern = ViewBindings.findChildViewById(rootView, id);
      if (headerReminderPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_short_form_pattern;
      android.widget.TextView headerShortFormPattern = ViewBindings.findChildViewById(rootView, id);
      if (headerShortFormPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_vocabulary_pattern;
      android.widget.TextView headerVocabularyPattern = ViewBindings.findChildViewById(rootView, id);
      if (headerVocabularyPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_reminder_pattern;
      android.widget.LinearLayout layoutReminderPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_short_form_pattern;
      android.widget.LinearLayout layoutShortFormPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutShortFormPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.layout_vocabulary_pattern;
      android.widget.LinearLayout layoutVocabularyPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutVocabularyPattern == null) {
        break missingId;
      }

      // Example: if text_short_form_pattern is absent, nine lookups succeed, including
      // text_reminder_pattern, and the exception names text_short_form_pattern;
      // text_vocabulary_pattern is not searched.
      id = lib.lannovik.R.id.text_reminder_pattern;
      android.widget.TextView textReminderPattern = ViewBindings.findChildViewById(rootView, id);
      if (textReminderPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_short_form_pattern;
      android.widget.TextView textShortFormPattern = ViewBindings.findChildViewById(rootView, id);
      if (textShortFormPattern == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_vocabulary_pattern;
      android.widget.TextView textVocabularyPattern = ViewBindings.findChildViewById(rootView, id);
      if (textVocabularyPattern == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters; the root cast requires a
      // LinearLayout, which the outer detail pattern binding also depends on when it binds this
      // layout.
      return new LayoutQuizResultPatternDetailBinding((android.widget.LinearLayout) rootView, binding_buttonReportErrorPattern, containerPatternInfobox, headerReminderPattern, headerShortFormPattern, headerVocabularyPattern, layoutReminderPattern, layoutShortFormPattern, layoutVocabularyPattern, textReminderPattern, textShortFormPattern, textVocabularyPattern);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
