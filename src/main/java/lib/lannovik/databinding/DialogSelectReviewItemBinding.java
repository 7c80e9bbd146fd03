/*
 * Holds typed references to the icon, line and text views of the dialog_select_review_item layout
 * and offers static factories that inflate that layout or attach to a view that already holds it.
 * All factories end in ViewDataBinding's inflateInternal or bind with this layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The three public
 * fields are set by a subclass through the protected constructor and are fixed afterwards.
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

public abstract class DialogSelectReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView itemIconField;

  @NonNull
  public final android.view.View itemLine;

  @NonNull
  public final android.widget.TextView itemTextField;


  /**
   * Arguments come in the order icon, line, text; DialogSelectReviewItemBindingImpl reads them
   * from slots 1 to 3 of its bindings array.
   */
  protected DialogSelectReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView itemIconField,
      android.view.View itemLine,
      android.widget.TextView itemTextField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIconField = itemIconField;
    this.itemLine = itemLine;
    this.itemTextField = itemTextField;
  }

  @NonNull
  public static DialogSelectReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogSelectReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated item is added to root; with a null root, it stays
    // detached.
    return ViewDataBinding.<DialogSelectReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_review_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the item view comes back detached.
    return ViewDataBinding.<DialogSelectReviewItemBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_review_item, null, false, component);
  }

  public static DialogSelectReviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectReviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view laid out from dialog_select_review_item, because the layout
    // id decides which binding class the base bind creates.
    return (DialogSelectReviewItemBinding)bind(component, view, lib.lannovik.R.layout.dialog_select_review_item);
  }
}
