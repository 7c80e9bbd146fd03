/*
 * Abstract data-binding base for layout_album_item, exposing a card, a selection image and a name
 * text, plus two bindable variables: a GalleryViewModel and an AlbumItem. Subclasses implement the
 * setters and hold the values in mVm and mData, which the getters read back. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with this layout's id.
 * DataBindingUtil.getDefaultComponent() is filled in when no component is passed.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;
import lib.page.core.gallery.AlbumItem;
import lib.page.core.gallery.GalleryViewModel;

public abstract class LayoutAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView itemSelect;

  @NonNull
  public final TextView textName;

  /**
   * Both variables are null until a setter stores a value; getVm and getData return these fields
   * directly.
   */
  @Bindable
  protected GalleryViewModel mVm;

  @Bindable
  protected AlbumItem mData;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the three views are assigned once and
   * never replaced.
   */
  protected LayoutAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ImageView itemSelect, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.itemSelect = itemSelect;
    this.textName = textName;
  }

  /**
   * Abstract here, so getVm reflects a new view model only if the implementing class writes it to
   * mVm.
   */
  public abstract void setVm(@Nullable GalleryViewModel vm);

  @Nullable
  public GalleryViewModel getVm() {
    return mVm;
  }

  /**
   * Same rule as setVm: the implementation must write mData for getData to see the value.
   */
  public abstract void setData(@Nullable AlbumItem data);

  @Nullable
  public AlbumItem getData() {
    return mData;
  }

  /**
   * Shorthand for the deprecated four-argument overload, with the default component filled in.
   */
  @NonNull
  public static LayoutAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_album_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAlbumItemBinding>inflateInternal(inflater, R.layout.layout_album_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_album_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutAlbumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutAlbumItemBinding>inflateInternal(inflater, R.layout.layout_album_item, null, false, component);
  }

  /**
   * Binds a view already inflated from layout_album_item, using the default component; the
   * overload below casts the base result to this type.
   */
  public static LayoutAlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutAlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAlbumItemBinding)bind(component, view, R.layout.layout_album_item);
  }
}
