/*
 * Exposes the close button of the dialog_review_guide layout as a typed field. Static inflate and
 * bind methods route through the data binding library, which picks the concrete subclass for this
 * layout and passes the button to the protected constructor.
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

public abstract class DialogReviewGuideBinding extends ViewDataBinding {
  /**
   * Typed as Button, so the view at this id in the layout must be a Button or a subclass of it.
   */
  @NonNull
  public final android.widget.Button btnClose;


  protected DialogReviewGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnClose) {
    // The superclass is built first; the local field count passes through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
  }

  @NonNull
  public static DialogReviewGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogReviewGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters and the tree stays
    // unattached.
    return ViewDataBinding.<DialogReviewGuideBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_review_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReviewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReviewGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated tree detached, with no parent layout
    // parameters.
    return ViewDataBinding.<DialogReviewGuideBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_review_guide, null, false, component);
  }

  public static DialogReviewGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReviewGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is resolved from this layout id, and the cast narrows the result.
    return (DialogReviewGuideBinding)bind(component, view, lib.lannovik.R.layout.dialog_review_guide);
  }
}
