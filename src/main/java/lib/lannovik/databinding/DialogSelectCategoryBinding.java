/*
 * Holds typed references to fifteen views of the dialog_select_category layout, plus a view model
 * slot. Instances come from the static inflate and bind methods, which route through the data
 * binding library to the concrete subclass for this layout id; that subclass supplies the views to
 * the protected constructor. The view model is stored in mViewModel, read back through
 * getViewModel, and written only through setViewModel, which subclasses implement.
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

public abstract class DialogSelectCategoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout btnOrder;

  @NonNull
  public final android.widget.LinearLayout btnReturn;

  /**
   * A nested ConstraintLayout, distinct from fieldInner; both are final references set once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bubbleCategory;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references,
   * so toggling this field affects several views at once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group bubbleGroup;

  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldInner;

  /**
   * The name imageView10 is kept as the layout declares it.
   */
  @NonNull
  public final android.widget.ImageView imageView10;

  @NonNull
  public final android.widget.ImageView imgOrder;

  @NonNull
  public final android.widget.LinearLayout linearLayout4;

  /**
   * Typed as the Lottie animation view, so the animation library must be on the classpath for this
   * class to load.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieSquirrel;

  /**
   * Uses the project's own recycler subclass, so the layout must declare that exact class at this
   * id for the concrete constructor's cast to succeed.
   */
  @NonNull
  public final lib.lannovik.category.BottomFadingRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView textQuote;

  @NonNull
  public final android.widget.TextView txtOrder;

  @NonNull
  public final android.widget.TextView txtTop;

  @NonNull
  public final android.widget.TextView txtTotal;

  @Bindable
  protected lib.lannovik.category.SelectCategoryViewModel mViewModel;


  protected DialogSelectCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout btnOrder,
      android.widget.LinearLayout btnReturn,
      androidx.constraintlayout.widget.ConstraintLayout bubbleCategory,
      androidx.constraintlayout.widget.Group bubbleGroup,
      androidx.cardview.widget.CardView card,
      androidx.constraintlayout.widget.ConstraintLayout fieldInner,
      android.widget.ImageView imageView10,
      android.widget.ImageView imgOrder,
      android.widget.LinearLayout linearLayout4,
      com.airbnb.lottie.LottieAnimationView lottieSquirrel,
      lib.lannovik.category.BottomFadingRecyclerView recyclerView,
      android.widget.TextView textQuote,
      android.widget.TextView txtOrder,
      android.widget.TextView txtTop,
      android.widget.TextView txtTotal) {
    // Runs the superclass setup before the fifteen view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrder = btnOrder;
    this.btnReturn = btnReturn;
    this.bubbleCategory = bubbleCategory;
    this.bubbleGroup = bubbleGroup;
    this.card = card;
    this.fieldInner = fieldInner;
    this.imageView10 = imageView10;
    this.imgOrder = imgOrder;
    this.linearLayout4 = linearLayout4;
    this.lottieSquirrel = lottieSquirrel;
    this.recyclerView = recyclerView;
    this.textQuote = textQuote;
    this.txtOrder = txtOrder;
    this.txtTop = txtTop;
    this.txtTotal = txtTotal;
  }

  /**
   * Abstract so the concrete binding can store the model and schedule its own rebind; a null
   * argument is allowed.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.category.SelectCategoryViewModel viewModel);

  @Nullable
  public lib.lannovik.category.SelectCategoryViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static DialogSelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogSelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or only takes its layout parameters.
    return ViewDataBinding.<DialogSelectCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_category, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree.
    return ViewDataBinding.<DialogSelectCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_category, null, false, component);
  }

  public static DialogSelectCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by this layout id, and the cast narrows the returned binding.
    return (DialogSelectCategoryBinding)bind(component, view, lib.lannovik.R.layout.dialog_select_category);
  }
}
