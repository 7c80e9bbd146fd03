/*
 * Declares typed references to a layout's close, delete-all and two pick buttons, its photo list
 * and two text views, plus a bindable view model. It also provides static factories that inflate
 * or bind that layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * activity_edit_background, the bind overloads attach to an existing view, and a concrete subclass
 * supplies setViewModel.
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

public abstract class ActivityEditBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button buttonClose;

  @NonNull
  public final android.widget.ImageView buttonDeleteAll;

  @NonNull
  public final android.widget.Button buttonPickAlbum;

  @NonNull
  public final android.widget.Button buttonPickPhoto;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcPhoto;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textTotalCount;

  @Bindable
  protected lib.lannovik.games.EditBackgroundViewModel mViewModel;


  protected ActivityEditBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button buttonClose,
      android.widget.ImageView buttonDeleteAll,
      android.widget.Button buttonPickAlbum,
      android.widget.Button buttonPickPhoto,
      androidx.recyclerview.widget.RecyclerView rcPhoto,
      android.widget.TextView textTitle,
      android.widget.TextView textTotalCount) {
    // The local field count is passed straight through to ViewDataBinding, which sizes its
    // observed-field slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonPickAlbum = buttonPickAlbum;
    this.buttonPickPhoto = buttonPickPhoto;
    this.rcPhoto = rcPhoto;
    this.textTitle = textTitle;
    this.textTotalCount = textTotalCount;
  }

  /**
   * Abstract here; the concrete binding decides how a new model is stored and bound.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.EditBackgroundViewModel viewModel);

  @Nullable
  public lib.lannovik.games.EditBackgroundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, becomes the parent the inflated
    // view is added to.
    return ViewDataBinding.<ActivityEditBackgroundBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_edit_background, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view gets no container layout params and is not
    // attached.
    return ViewDataBinding.<ActivityEditBackgroundBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_edit_background, null, false, component);
  }

  public static ActivityEditBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class registered for this layout id and binds it to the existing view,
    // then casts the result to this type.
    return (ActivityEditBackgroundBinding)bind(component, view, lib.lannovik.R.layout.activity_edit_background);
  }
}
