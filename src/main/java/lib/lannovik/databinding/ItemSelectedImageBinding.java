/*
 * Binds the item_selected_image layout without exposing any of its views as fields. It carries
 * three data values: a String named url and two Kotlin Function1<String, Unit> callbacks for
 * expand and delete clicks. The abstract setters let a concrete binding pass these values to the
 * layout's views, and the getters return the stored fields. Instances come only from the static
 * inflate or bind methods, each keyed by item_selected_image's resource id.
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

public abstract class ItemSelectedImageBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mUrl;

  @Bindable
  protected kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> mOnClickExpand;

  @Bindable
  protected kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> mOnClickDelete;


  protected ItemSelectedImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are passed in, because the layout declares none with ids to expose.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract: the concrete binding decides how the url reaches the layout.
   */
  public abstract void setUrl(@Nullable java.lang.String url);

  @Nullable
  public java.lang.String getUrl() {
    return mUrl;
  }

  /**
   * Abstract. A null value is allowed by the annotation, and how the layout handles it is up to
   * the concrete binding.
   */
  public abstract void setOnClickExpand(@Nullable kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> onClickExpand);

  @Nullable
  public kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> getOnClickExpand() {
    return mOnClickExpand;
  }

  /**
   * Abstract and nullable, like setOnClickExpand.
   */
  public abstract void setOnClickDelete(@Nullable kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> onClickDelete);

  @Nullable
  public kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> getOnClickDelete() {
    return mOnClickDelete;
  }

  @NonNull
  public static ItemSelectedImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component-less form fills in DataBindingUtil.getDefaultComponent() and keeps root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemSelectedImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_selected_image. attachToRoot decides whether the new view is added to root or
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemSelectedImageBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_selected_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned root is unattached.
    return ViewDataBinding.<ItemSelectedImageBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_selected_image, null, false, component);
  }

  public static ItemSelectedImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from item_selected_image and casts the result to this
    // type.
    return (ItemSelectedImageBinding)bind(component, view, lib.lannovik.R.layout.item_selected_image);
  }
}
