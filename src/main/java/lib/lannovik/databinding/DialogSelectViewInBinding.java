/*
 * Exposes the eighteen views of the dialog_select_view_in layout and a bindable
 * SelectCategoryViewModel. It also offers static factories that inflate that layout or attach to
 * an existing view of it. The views are fixed through the protected constructor. The view model is
 * stored in the protected mViewModel field, which a subclass's setViewModel fills, and
 * getViewModel reads it back. Every factory ends in ViewDataBinding's inflateInternal or bind with
 * the dialog_select_view_in layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class DialogSelectViewInBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnClose;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldViewInAlphabet;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldViewInOrder;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldViewInRandom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldViewInTurns;

  @NonNull
  public final android.widget.ImageView imgAlphabet;

  @NonNull
  public final android.widget.ImageView imgCheckViewInAlphabet;

  @NonNull
  public final android.widget.ImageView imgCheckViewInOrder;

  @NonNull
  public final android.widget.ImageView imgCheckViewInRandom;

  @NonNull
  public final android.widget.ImageView imgCheckViewInTurns;

  @NonNull
  public final android.widget.ImageView imgOrder;

  @NonNull
  public final android.widget.ImageView imgRandom;

  @NonNull
  public final android.widget.ImageView imgTurns;

  @NonNull
  public final android.widget.TextView txtTitleViewInAlphabet;

  @NonNull
  public final android.widget.TextView txtTitleViewInOrder;

  @NonNull
  public final android.widget.TextView txtTitleViewInRandom;

  @NonNull
  public final android.widget.TextView txtTitleViewInTurns;

  @Bindable
  protected lib.lannovik.category.SelectCategoryViewModel mViewModel;


  /**
   * Argument order matters: the four ConstraintLayout containers share one type, as do the eight
   * ImageViews and the four TextViews, so two swapped arguments of the same type would still
   * compile and leave the fields pointing at the wrong views.
   */
  protected DialogSelectViewInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnClose,
      androidx.cardview.widget.CardView cardView,
      androidx.constraintlayout.widget.ConstraintLayout fieldViewInAlphabet,
      androidx.constraintlayout.widget.ConstraintLayout fieldViewInOrder,
      androidx.constraintlayout.widget.ConstraintLayout fieldViewInRandom,
      androidx.constraintlayout.widget.ConstraintLayout fieldViewInTurns,
      android.widget.ImageView imgAlphabet,
      android.widget.ImageView imgCheckViewInAlphabet,
      android.widget.ImageView imgCheckViewInOrder,
      android.widget.ImageView imgCheckViewInRandom,
      android.widget.ImageView imgCheckViewInTurns,
      android.widget.ImageView imgOrder,
      android.widget.ImageView imgRandom,
      android.widget.ImageView imgTurns,
      android.widget.TextView txtTitleViewInAlphabet,
      android.widget.TextView txtTitleViewInOrder,
      android.widget.TextView txtTitleViewInRandom,
      android.widget.TextView txtTitleViewInTurns) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.cardView = cardView;
    this.fieldViewInAlphabet = fieldViewInAlphabet;
    this.fieldViewInOrder = fieldViewInOrder;
    this.fieldViewInRandom = fieldViewInRandom;
    this.fieldViewInTurns = fieldViewInTurns;
    this.imgAlphabet = imgAlphabet;
    this.imgCheckViewInAlphabet = imgCheckViewInAlphabet;
    this.imgCheckViewInOrder = imgCheckViewInOrder;
    this.imgCheckViewInRandom = imgCheckViewInRandom;
    this.imgCheckViewInTurns = imgCheckViewInTurns;
    this.imgOrder = imgOrder;
    this.imgRandom = imgRandom;
    this.imgTurns = imgTurns;
    this.txtTitleViewInAlphabet = txtTitleViewInAlphabet;
    this.txtTitleViewInOrder = txtTitleViewInOrder;
    this.txtTitleViewInRandom = txtTitleViewInRandom;
    this.txtTitleViewInTurns = txtTitleViewInTurns;
  }

  /**
   * Abstract because storing the model and scheduling a rebind is left to the subclass that knows
   * the layout's expressions.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.category.SelectCategoryViewModel viewModel);

  @Nullable
  public lib.lannovik.category.SelectCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogSelectViewInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static DialogSelectViewInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the dialog view is added to root; with a null root, it stays
    // detached.
    return ViewDataBinding.<DialogSelectViewInBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_view_in, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectViewInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectViewInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the result is a detached view with no parent
    // layout params.
    return ViewDataBinding.<DialogSelectViewInBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_view_in, null, false, component);
  }

  public static DialogSelectViewInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectViewInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was laid out from dialog_select_view_in, since the base
    // bind picks the binding class from that layout id.
    return (DialogSelectViewInBinding)bind(component, view, lib.lannovik.R.layout.dialog_select_view_in);
  }
}
