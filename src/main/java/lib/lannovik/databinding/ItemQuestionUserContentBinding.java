/*
 * Abstract data-binding holder for the item_question_user_content layout, exposing four child
 * views and four bindable variables: a delete callback, the item being shown, a nullable Integer,
 * and an item click callback. The two callbacks take different argument types: delete receives a
 * QuestionUserContent, while item click receives a QuestionUserContentItem.Content. Setters are
 * abstract and getters return the protected fields, which stay null until set. Each inflate and
 * bind overload passes the item_question_user_content id to ViewDataBinding, which returns the
 * concrete subclass.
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

public abstract class ItemQuestionUserContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView4;

  @NonNull
  public final android.widget.LinearLayout linearLayout3;

  @NonNull
  public final android.widget.TextView meaning;

  @NonNull
  public final android.widget.TextView question;

  /**
   * Takes the QuestionUserContent type, not the Content item held in
   * mQuestionUserContentWithStyle, so a caller must supply a value of that type.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit> mOnClickDelete;

  /**
   * The row's item, read by the layout's binding expressions; null until its setter stores a
   * value.
   */
  @Bindable
  protected lib.lannovik.aichat.data.model.QuestionUserContentItem.Content mQuestionUserContentWithStyle;

  /**
   * A boxed Integer, so null is a possible value distinct from any number; it is used by binding
   * expressions.
   */
  @Bindable
  protected java.lang.Integer mIcDeleteMinus;

  /**
   * Callback receiving the same Content type as mQuestionUserContentWithStyle and returning Unit.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit> mOnClickItem;


  /**
   * The four views are taken as already located, and _localFieldCount sizes the parent's table of
   * observed fields.
   */
  protected ItemQuestionUserContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView4,
      android.widget.LinearLayout linearLayout3,
      android.widget.TextView meaning,
      android.widget.TextView question) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.meaning = meaning;
    this.question = question;
  }

  /**
   * Abstract: storing the callback and refreshing views depend on the concrete subclass.
   */
  public abstract void setOnClickDelete(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit> onClickDelete);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContent, kotlin.Unit> getOnClickDelete() {
    return mOnClickDelete;
  }

  public abstract void setQuestionUserContentWithStyle(@Nullable lib.lannovik.aichat.data.model.QuestionUserContentItem.Content questionUserContentWithStyle);

  @Nullable
  public lib.lannovik.aichat.data.model.QuestionUserContentItem.Content getQuestionUserContentWithStyle() {
    return mQuestionUserContentWithStyle;
  }

  /**
   * Accepts null, so callers may clear the value as well as set it.
   */
  public abstract void setIcDeleteMinus(@Nullable java.lang.Integer icDeleteMinus);

  @Nullable
  public java.lang.Integer getIcDeleteMinus() {
    return mIcDeleteMinus;
  }

  public abstract void setOnClickItem(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit> onClickItem);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.aichat.data.model.QuestionUserContentItem.Content, kotlin.Unit> getOnClickItem() {
    return mOnClickItem;
  }

  @NonNull
  public static ItemQuestionUserContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemQuestionUserContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_question_user_content under root, attaching only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemQuestionUserContentBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_question_user_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionUserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionUserContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached, with no parent to resolve the root's XML layout params.
    return ViewDataBinding.<ItemQuestionUserContentBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_question_user_content, null, false, component);
  }

  public static ItemQuestionUserContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionUserContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds; the cast holds only if view came from
    // item_question_user_content.
    return (ItemQuestionUserContentBinding)bind(component, view, lib.lannovik.R.layout.item_question_user_content);
  }
}
