/*
 * Gives typed access to the views of the item_question_user_content_separator layout and holds the
 * one value it binds, a QuestionUserContentItem.Separator. Every static inflate or bind call ends
 * in ViewDataBinding with this layout's resource id. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take it as Object. The view
 * fields are fixed by the constructor, and the bound value is read back through its getter.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ItemQuestionUserContentSeparatorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout linearLayout5;

  @NonNull
  public final android.widget.Space space;

  @Bindable
  protected lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator mQuestionUserContentWithStyle;


  protected ItemQuestionUserContentSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout linearLayout5,
      android.widget.Space space) {
    // ViewDataBinding sizes its table of observed local fields from _localFieldCount, so the count
    // must match the observables the concrete binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout5 = linearLayout5;
    this.space = space;
  }

  /**
   * Abstract: the concrete binding decides how a new separator, or null, reaches the views.
   */
  public abstract void setQuestionUserContentWithStyle(@Nullable lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator questionUserContentWithStyle);

  @Nullable
  public lib.lannovik.aichat.data.model.QuestionUserContentItem.Separator getQuestionUserContentWithStyle() {
    return mQuestionUserContentWithStyle;
  }

  @NonNull
  public static ItemQuestionUserContentSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so this form behaves the same as the deprecated overload called
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemQuestionUserContentSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding. With
    // attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemQuestionUserContentSeparatorBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_question_user_content_separator, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionUserContentSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionUserContentSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false leaves the view unattached and without parent layout parameters, so
    // the caller must add it to a container.
    return ViewDataBinding.<ItemQuestionUserContentSeparatorBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_question_user_content_separator, null, false, component);
  }

  public static ItemQuestionUserContentSeparatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionUserContentSeparatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for an already inflated view. The
    // result is cast to this type, so the view must come from
    // item_question_user_content_separator.
    return (ItemQuestionUserContentSeparatorBinding)bind(component, view, lib.lannovik.R.layout.item_question_user_content_separator);
  }
}
