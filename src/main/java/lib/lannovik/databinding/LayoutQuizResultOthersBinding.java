/*
 * Binds the layout_quiz_result_others layout: a LinearLayout root with a header TextView, three
 * included views each wrapped in a LayoutMarkMyAnswerBinding, and nine TextViews in three numbered
 * groups of three. inflate builds the tree from the resource and passes the root to bind, which
 * searches for all thirteen children by id in the order written and stops at the first one
 * missing. The matching suffixes 1, 2 and 3 across the markMyAnswer, textGrammarOther,
 * textMeanOther and textWordOther fields only follow the ids; the code ties nothing together by
 * number. Any instance that exists has every field non-null.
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

public final class LayoutQuizResultOthersBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView headerOthers;

  /**
   * Binding made from the mark_my_answer1 child; the next two fields hold bindings of the same
   * type for mark_my_answer2 and mark_my_answer3.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer1;

  @NonNull
  public final lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer2;

  @NonNull
  public final lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer3;

  /**
   * The three textGrammarOther fields, and likewise the textMeanOther and textWordOther groups,
   * are plain TextViews found by ids ending in 1, 2 and 3.
   */
  @NonNull
  public final android.widget.TextView textGrammarOther1;

  @NonNull
  public final android.widget.TextView textGrammarOther2;

  @NonNull
  public final android.widget.TextView textGrammarOther3;

  @NonNull
  public final android.widget.TextView textMeanOther1;

  @NonNull
  public final android.widget.TextView textMeanOther2;

  @NonNull
  public final android.widget.TextView textMeanOther3;

  @NonNull
  public final android.widget.TextView textWordOther1;

  @NonNull
  public final android.widget.TextView textWordOther2;

  @NonNull
  public final android.widget.TextView textWordOther3;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutQuizResultOthersBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView headerOthers,
      @NonNull lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer1,
      @NonNull lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer2,
      @NonNull lib.lannovik.databinding.LayoutMarkMyAnswerBinding markMyAnswer3,
      @NonNull android.widget.TextView textGrammarOther1,
      @NonNull android.widget.TextView textGrammarOther2,
      @NonNull android.widget.TextView textGrammarOther3,
      @NonNull android.widget.TextView textMeanOther1,
      @NonNull android.widget.TextView textMeanOther2,
      @NonNull android.widget.TextView textMeanOther3,
      @NonNull android.widget.TextView textWordOther1,
      @NonNull android.widget.TextView textWordOther2,
      @NonNull android.widget.TextView textWordOther3) {
    this.rootView = rootView;
    this.headerOthers = headerOthers;
    this.markMyAnswer1 = markMyAnswer1;
    this.markMyAnswer2 = markMyAnswer2;
    this.markMyAnswer3 = markMyAnswer3;
    this.textGrammarOther1 = textGrammarOther1;
    this.textGrammarOther2 = textGrammarOther2;
    this.textGrammarOther3 = textGrammarOther3;
    this.textMeanOther1 = textMeanOther1;
    this.textMeanOther2 = textMeanOther2;
    this.textMeanOther3 = textMeanOther3;
    this.textWordOther1 = textWordOther1;
    this.textWordOther2 = textWordOther2;
    this.textWordOther3 = textWordOther3;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizResultOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizResultOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater compute layout parameters without adding
    // the view; addView below does the attaching and requires a non-null parent.
    View root = inflater.inflate(lib.lannovik.R.layout.layout_quiz_result_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizResultOthersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so at any break it identifies the lookup that
    // returned null; the thirteen lookups run strictly in the written order.
    missingId: {
      id = lib.lannovik.R.id.header_others;
      android.widget.TextView headerOthers = ViewBindings.findChildViewById(rootView, id);
      if (headerOthers == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.mark_my_answer1;
      android.view.View markMyAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (markMyAnswer1 == null) {
        break missingId;
      }
      // Each included view is handed to LayoutMarkMyAnswerBinding.bind right after it is found,
      // before the next id is searched, so the three nested bindings are built in the order 1, 2,
      // 3.
      lib.lannovik.databinding.LayoutMarkMyAnswerBinding binding_markMyAnswer1 = lib.lannovik.databinding.LayoutMarkMyAnswerBinding.bind(markMyAnswer1);

      id = lib.lannovik.R.id.mark_my_answer2;
      android.view.View markMyAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (markMyAnswer2 == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutMarkMyAnswerBinding binding_markMyAnswer2 = lib.lannovik.databinding.LayoutMarkMyAnswerBinding.bind(markMyAnswer2);

      id = lib.lannovik.R.id.mark_my_answer3;
      android.view.View markMyAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (markMyAnswer3 == null) {
        break missingId;
      }
      lib.lannovik.databinding.LayoutMarkMyAnswerBinding binding_markMyAnswer3 = lib.lannovik.databinding.LayoutMarkMyAnswerBinding.bind(markMyAnswer3);

      // Example: if text_grammar_other2 is absent, header_others, the three mark_my_answer views
      // and text_grammar_other1 are found and bound first, then the break leaves id at
      // text_grammar_other2 and no later TextView is searched.
      id = lib.lannovik.R.id.text_grammar_other1;
      android.widget.TextView textGrammarOther1 = ViewBindings.findChildViewById(rootView, id);
      if (textGrammarOther1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_grammar_other2;
      android.widget.TextView textGrammarOther2 = ViewBindings.findChildViewById(rootView, id);
      if (textGrammarOther2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_grammar_other3;
      android.widget.TextView textGrammarOther3 = ViewBindings.findChildViewById(rootView, id);
      if (textGrammarOther3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_other1;
      android.widget.TextView textMeanOther1 = ViewBindings.findChildViewById(rootView, id);
      if (textMeanOther1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_other2;
      android.widget.TextView textMeanOther2 = ViewBindings.findChildViewById(rootView, id);
      if (textMeanOther2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean_other3;
      android.widget.TextView textMeanOther3 = ViewBindings.findChildViewById(rootView, id);
      if (textMeanOther3 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_word_other1;
      android.widget.TextView textWordOther1 = ViewBindings.findChildViewById(rootView, id);
      if (textWordOther1 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_word_other2;
      android.widget.TextView textWordOther2 = ViewBindings.findChildViewById(rootView, id);
      if (textWordOther2 == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_word_other3;
      android.widget.TextView textWordOther3 = ViewBindings.findChildViewById(rootView, id);
      if (textWordOther3 == null) {
        break missingId;
      }

      // Argument order must match the private constructor: root, header, the three nested
      // bindings, then the grammar, mean and word TextViews; members within a group share a type,
      // so a swap among them would still compile. The cast requires a LinearLayout root.
      return new LayoutQuizResultOthersBinding((android.widget.LinearLayout) rootView, headerOthers, binding_markMyAnswer1, binding_markMyAnswer2, binding_markMyAnswer3, textGrammarOther1, textGrammarOther2, textGrammarOther3, textMeanOther1, textMeanOther2, textMeanOther3, textWordOther1, textWordOther2, textWordOther3);
    }
    // Converts the failing numeric id into its resource name for the message of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
