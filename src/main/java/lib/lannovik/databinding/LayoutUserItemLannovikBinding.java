/*
 * Declares eight view fields and two bindable variables, vm and data, for the
 * layout_user_item_lannovik layout. It also provides static ways to inflate the layout or attach
 * to a view that is already inflated. The inflate overloads without a component supply
 * DataBindingUtil's default one and end in inflateInternal with this layout's resource id. setVm
 * and setData are left to a subclass, while getVm and getData return the last stored values, or
 * null before any set.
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

public abstract class LayoutUserItemLannovikBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox checkDone;

  @NonNull
  public final android.widget.ImageView imgDelete;

  @NonNull
  public final android.widget.ImageView imgDone;

  @NonNull
  public final android.widget.ImageButton imgEdit;

  @NonNull
  public final android.widget.ImageView imgUserPhoto;

  @NonNull
  public final android.widget.TextView textContent;

  @NonNull
  public final android.widget.TextView textCount;

  @NonNull
  public final android.widget.TextView textPlusDay;

  /**
   * Holds the value behind getVm; only the subclass setter writes it.
   */
  @Bindable
  protected lib.lannovik.userdelivery.UserContentViewModel mVm;

  @Bindable
  protected lib.page.core.user.UserContent mData;


  /**
   * Each view argument is stored as is in a public final field, in the order the subclass passes
   * them; the two TextViews and the three ImageViews share types, so swapped arguments would still
   * compile.
   */
  protected LayoutUserItemLannovikBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox checkDone,
      android.widget.ImageView imgDelete,
      android.widget.ImageView imgDone,
      android.widget.ImageButton imgEdit,
      android.widget.ImageView imgUserPhoto,
      android.widget.TextView textContent,
      android.widget.TextView textCount,
      android.widget.TextView textPlusDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkDone = checkDone;
    this.imgDelete = imgDelete;
    this.imgDone = imgDone;
    this.imgEdit = imgEdit;
    this.imgUserPhoto = imgUserPhoto;
    this.textContent = textContent;
    this.textCount = textCount;
    this.textPlusDay = textPlusDay;
  }

  public abstract void setVm(@Nullable lib.lannovik.userdelivery.UserContentViewModel vm);

  @Nullable
  public lib.lannovik.userdelivery.UserContentViewModel getVm() {
    return mVm;
  }

  public abstract void setData(@Nullable lib.page.core.user.UserContent data);

  @Nullable
  public lib.page.core.user.UserContent getData() {
    return mData;
  }

  @NonNull
  public static LayoutUserItemLannovikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the caller adds getRoot() to root later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static LayoutUserItemLannovikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutUserItemLannovikBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_user_item_lannovik, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUserItemLannovikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUserItemLannovikBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attachment, so no parent layout params are applied to the
    // inflated root.
    return ViewDataBinding.<LayoutUserItemLannovikBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_user_item_lannovik, null, false, component);
  }

  public static LayoutUserItemLannovikBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUserItemLannovikBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from this layout; the cast assumes view came from
    // layout_user_item_lannovik.
    return (LayoutUserItemLannovikBinding)bind(component, view, lib.lannovik.R.layout.layout_user_item_lannovik);
  }
}
