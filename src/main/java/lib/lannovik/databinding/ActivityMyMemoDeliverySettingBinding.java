/*
 * Declares the typed view fields for the activity_my_memo_delivery_setting layout and the static
 * ways to obtain them. The inflate overloads create the views from that layout resource, and the
 * bind overloads wrap a view that already exists. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take an
 * Object component. The abstract class only holds the references; a subclass constructor supplies
 * each view and runs the binding cycle.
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

/**
 * Every field is final and set once in the constructor, so a reference stays fixed to the view
 * found when the layout was bound.
 */
public abstract class ActivityMyMemoDeliverySettingBinding extends ViewDataBinding {
  /**
   * The five count views are typed as plain View, so a caller gets only View methods unless it
   * casts.
   */
  @NonNull
  public final android.view.View btnCountFive;

  @NonNull
  public final android.view.View btnCountFour;

  @NonNull
  public final android.view.View btnCountOne;

  @NonNull
  public final android.view.View btnCountThree;

  @NonNull
  public final android.view.View btnCountTwo;

  /**
   * These four views are also plain View references, set from the layout in the constructor's
   * argument order.
   */
  @NonNull
  public final android.view.View btnMyNote;

  @NonNull
  public final android.view.View btnMySubject;

  @NonNull
  public final android.view.View btnMyTodo;

  @NonNull
  public final android.view.View btnMyWish;

  @NonNull
  public final android.widget.Button buttonClose;

  /**
   * Six CheckBox references; their checked state is read from or written to the widgets directly,
   * since the binding holds no variables for it.
   */
  @NonNull
  public final android.widget.CheckBox checkMyNote;

  @NonNull
  public final android.widget.CheckBox checkMySubject;

  @NonNull
  public final android.widget.CheckBox checkMyTodo;

  @NonNull
  public final android.widget.CheckBox checkMyWish;

  @NonNull
  public final android.widget.CheckBox checkboxBubble;

  @NonNull
  public final android.widget.CheckBox checkboxLoading;

  /**
   * The four FrameLayout containers are typed as FrameLayout, so their child views can be managed
   * through these references.
   */
  @NonNull
  public final android.widget.FrameLayout fieldMyNote;

  @NonNull
  public final android.widget.FrameLayout fieldMySubject;

  @NonNull
  public final android.widget.FrameLayout fieldMyTodo;

  @NonNull
  public final android.widget.FrameLayout fieldMyWish;

  @NonNull
  public final android.widget.TextView layoutSettingTitle;

  /**
   * Four TextView references that a caller fills with setText; nothing in the binding writes them.
   */
  @NonNull
  public final android.widget.TextView textMyNoteTime;

  @NonNull
  public final android.widget.TextView textMySubjectTime;

  @NonNull
  public final android.widget.TextView textMyTodoTime;

  @NonNull
  public final android.widget.TextView textMyWishTime;


  /**
   * Receives the views in a fixed order: alphabetical by field name, the same order the subclass
   * uses for its id slots. Passing two views of the same type in swapped positions would compile
   * but bind the wrong widgets.
   */
  protected ActivityMyMemoDeliverySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnCountFive,
      android.view.View btnCountFour,
      android.view.View btnCountOne,
      android.view.View btnCountThree,
      android.view.View btnCountTwo,
      android.view.View btnMyNote,
      android.view.View btnMySubject,
      android.view.View btnMyTodo,
      android.view.View btnMyWish,
      android.widget.Button buttonClose,
      android.widget.CheckBox checkMyNote,
      android.widget.CheckBox checkMySubject,
      android.widget.CheckBox checkMyTodo,
      android.widget.CheckBox checkMyWish,
      android.widget.CheckBox checkboxBubble,
      android.widget.CheckBox checkboxLoading,
      android.widget.FrameLayout fieldMyNote,
      android.widget.FrameLayout fieldMySubject,
      android.widget.FrameLayout fieldMyTodo,
      android.widget.FrameLayout fieldMyWish,
      android.widget.TextView layoutSettingTitle,
      android.widget.TextView textMyNoteTime,
      android.widget.TextView textMySubjectTime,
      android.widget.TextView textMyTodoTime,
      android.widget.TextView textMyWishTime) {
    // The base class stores the component and root and sizes its tracking for _localFieldCount
    // observed fields before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountFive = btnCountFive;
    this.btnCountFour = btnCountFour;
    this.btnCountOne = btnCountOne;
    this.btnCountThree = btnCountThree;
    this.btnCountTwo = btnCountTwo;
    this.btnMyNote = btnMyNote;
    this.btnMySubject = btnMySubject;
    this.btnMyTodo = btnMyTodo;
    this.btnMyWish = btnMyWish;
    this.buttonClose = buttonClose;
    this.checkMyNote = checkMyNote;
    this.checkMySubject = checkMySubject;
    this.checkMyTodo = checkMyTodo;
    this.checkMyWish = checkMyWish;
    this.checkboxBubble = checkboxBubble;
    this.checkboxLoading = checkboxLoading;
    this.fieldMyNote = fieldMyNote;
    this.fieldMySubject = fieldMySubject;
    this.fieldMyTodo = fieldMyTodo;
    this.fieldMyWish = fieldMyWish;
    this.layoutSettingTitle = layoutSettingTitle;
    this.textMyNoteTime = textMyNoteTime;
    this.textMySubjectTime = textMySubjectTime;
    this.textMyTodoTime = textMyTodoTime;
    this.textMyWishTime = textMyWishTime;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityMyMemoDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityMyMemoDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and builds the binding for it, casting the
    // result to this type.
    return ViewDataBinding.<ActivityMyMemoDeliverySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_my_memo_delivery_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: the overload below passes a null root and false, so the caller must
   * add the returned root view to a hierarchy.
   */
  @NonNull
  public static ActivityMyMemoDeliverySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyMemoDeliverySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyMemoDeliverySettingBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_my_memo_delivery_setting, null, false, component);
  }

  /**
   * Wraps a view that was inflated without this class, using the default component.
   */
  public static ActivityMyMemoDeliverySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyMemoDeliverySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view was inflated from the activity_my_memo_delivery_setting
    // layout.
    return (ActivityMyMemoDeliverySettingBinding)bind(component, view, lib.lannovik.R.layout.activity_my_memo_delivery_setting);
  }
}
