/*
 * Typed binding for the fragment_history_gpt layout. It exposes fourteen id-bearing views and
 * three bindable variables: an int named imgHistoryEmpty, a RecyclerView.ItemDecoration and a
 * QuestionHistoryViewModel. A concrete subclass receives the views through the protected
 * constructor and implements the three setters, while the getters just return the stored fields.
 * Static inflate and bind overloads fill in the default DataBindingComponent when none is given
 * and pass R.layout.fragment_history_gpt to inflateInternal or bind.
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

public abstract class FragmentHistoryGptBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button buttonCancel;

  @NonNull
  public final android.widget.ImageButton buttonDeleteAll;

  @NonNull
  public final android.widget.Button buttonEdit;

  @NonNull
  public final android.widget.Button buttonOk;

  @NonNull
  public final android.view.View dividerButton;

  @NonNull
  public final android.widget.LinearLayout fieldBottom;

  @NonNull
  public final android.widget.RelativeLayout header;

  @NonNull
  public final android.widget.ImageView iconHeader;

  @NonNull
  public final android.widget.LinearLayout layoutButtons;

  @NonNull
  public final android.widget.LinearLayout noItem;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView textNoItem;

  @NonNull
  public final android.widget.TextView titleHeader;

  @NonNull
  public final android.view.View underline;

  @Bindable
  protected int mImgHistoryEmpty;

  @Bindable
  protected androidx.recyclerview.widget.RecyclerView.ItemDecoration mRecyclerViewItemDecoration;

  @Bindable
  protected lib.lannovik.aichat.ui.QuestionHistoryViewModel mViewModel;


  protected FragmentHistoryGptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button buttonCancel,
      android.widget.ImageButton buttonDeleteAll,
      android.widget.Button buttonEdit,
      android.widget.Button buttonOk,
      android.view.View dividerButton,
      android.widget.LinearLayout fieldBottom,
      android.widget.RelativeLayout header,
      android.widget.ImageView iconHeader,
      android.widget.LinearLayout layoutButtons,
      android.widget.LinearLayout noItem,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.widget.TextView textNoItem,
      android.widget.TextView titleHeader,
      android.view.View underline) {
    // _localFieldCount is the number of observable fields the subclass tracks; ViewDataBinding
    // sizes its listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonEdit = buttonEdit;
    this.buttonOk = buttonOk;
    this.dividerButton = dividerButton;
    this.fieldBottom = fieldBottom;
    this.header = header;
    this.iconHeader = iconHeader;
    this.layoutButtons = layoutButtons;
    this.noItem = noItem;
    this.recycler = recycler;
    this.textNoItem = textNoItem;
    this.titleHeader = titleHeader;
    this.underline = underline;
  }

  /**
   * Implemented by the concrete binding, which decides whether a new value marks a dirty bit and
   * triggers a rebind.
   */
  public abstract void setImgHistoryEmpty(int imgHistoryEmpty);

  public int getImgHistoryEmpty() {
    return mImgHistoryEmpty;
  }

  /**
   * Accepts null, which clears the decoration reference returned by the getter.
   */
  public abstract void setRecyclerViewItemDecoration(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration recyclerViewItemDecoration);

  @Nullable
  public androidx.recyclerview.widget.RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
    return mRecyclerViewItemDecoration;
  }

  public abstract void setViewModel(@Nullable lib.lannovik.aichat.ui.QuestionHistoryViewModel viewModel);

  @Nullable
  public lib.lannovik.aichat.ui.QuestionHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHistoryGptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so a component set through DataBindingUtil applies
    // here as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentHistoryGptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<FragmentHistoryGptBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_history_gpt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryGptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryGptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the inflated root detached and without parent layout params.
    return ViewDataBinding.<FragmentHistoryGptBinding>inflateInternal(inflater, lib.lannovik.R.layout.fragment_history_gpt, null, false, component);
  }

  public static FragmentHistoryGptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryGptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id having selected this binding type for the view.
    return (FragmentHistoryGptBinding)bind(component, view, lib.lannovik.R.layout.fragment_history_gpt);
  }
}
