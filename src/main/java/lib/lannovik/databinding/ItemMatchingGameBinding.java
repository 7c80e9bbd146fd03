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

public abstract class ItemMatchingGameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgMatchContentBookmark;

  @NonNull
  public final android.widget.ImageView imgMatchContentKnown;

  @NonNull
  public final android.widget.ImageView imgMatchContentUncertain;

  @NonNull
  public final android.widget.ImageView imgMatchContentUnknown;


  protected ItemMatchingGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgMatchContentBookmark,
      android.widget.ImageView imgMatchContentKnown,
      android.widget.ImageView imgMatchContentUncertain,
      android.widget.ImageView imgMatchContentUnknown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMatchContentBookmark = imgMatchContentBookmark;
    this.imgMatchContentKnown = imgMatchContentKnown;
    this.imgMatchContentUncertain = imgMatchContentUncertain;
    this.imgMatchContentUnknown = imgMatchContentUnknown;
  }

  @NonNull
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_game, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMatchingGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMatchingGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_matching_game, null, false, component);
  }

  public static ItemMatchingGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMatchingGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMatchingGameBinding)bind(component, view, lib.lannovik.R.layout.item_matching_game);
  }
}
