/*
 * Typed holder for the category selection screen. It has one final field per view or nested
 * binding, a bindable view-model slot and static factories. Every inflate overload ends in
 * inflateInternal with the activity_select_category layout, and both bind overloads resolve an
 * existing view against that same layout. The overloads without a component pass DataBindingUtil's
 * default component. A concrete subclass supplies setViewModel and the refresh logic.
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

public abstract class ActivitySelectCategoryBinding extends ViewDataBinding {
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adLayout;

  @NonNull
  public final android.widget.ImageView add;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final lib.lannovik.category.PressableConstraintLayout btnSave;

  @NonNull
  public final android.widget.ImageView categorySelected;

  @NonNull
  public final android.widget.LinearLayout fieldBanner;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 list;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottie;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tab;

  @NonNull
  public final android.widget.TextView textView64;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topContainer;

  /**
   * Backing field for getViewModel. It is protected so the subclass can write it in setViewModel,
   * and it stays null until a model is set.
   */
  @Bindable
  protected lib.lannovik.category.SelectCategoryViewModel mViewModel;


  protected ActivitySelectCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adLayout,
      android.widget.ImageView add,
      android.widget.ImageView back,
      lib.lannovik.category.PressableConstraintLayout btnSave,
      android.widget.ImageView categorySelected,
      android.widget.LinearLayout fieldBanner,
      androidx.constraintlayout.widget.ConstraintLayout fieldContent,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      androidx.viewpager2.widget.ViewPager2 list,
      com.airbnb.lottie.LottieAnimationView lottie,
      com.google.android.material.tabs.TabLayout tab,
      android.widget.TextView textView64,
      android.widget.TextView title,
      androidx.constraintlayout.widget.ConstraintLayout topContainer) {
    // _localFieldCount goes straight to ViewDataBinding, and the views are stored only after super
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.add = add;
    this.back = back;
    this.btnSave = btnSave;
    this.categorySelected = categorySelected;
    this.fieldBanner = fieldBanner;
    this.fieldContent = fieldContent;
    this.fieldRoot = fieldRoot;
    this.list = list;
    this.lottie = lottie;
    this.tab = tab;
    this.textView64 = textView64;
    this.title = title;
    this.topContainer = topContainer;
  }

  /**
   * A subclass implements this; null is accepted and leaves getViewModel returning null.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.category.SelectCategoryViewModel viewModel);

  @Nullable
  public lib.lannovik.category.SelectCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed through. root serves as the layout parent, and when attachToRoot is
    // true the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_select_category, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to
    // the hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_select_category, null, false, component);
  }

  public static ActivitySelectCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding registered for this layout id against the given view. The cast narrows
    // the general result and assumes the view was inflated from activity_select_category.
    return (ActivitySelectCategoryBinding)bind(component, view, lib.lannovik.R.layout.activity_select_category);
  }
}
