/*
 * Binding for the activity_ai layout, exposing its two views: adView, an included banner bound as
 * ContainerBannerBinding, and fieldContent, a ComposeView. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take an Object.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.activity_ai.
 * ActivityAiBindingImpl is the concrete subclass that finds the views.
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

public abstract class ActivityAiBinding extends ViewDataBinding {
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView fieldContent;


  /**
   * Receives the views already looked up by the subclass and stores them in the final fields.
   */
  protected ActivityAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      androidx.compose.ui.platform.ComposeView fieldContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.fieldContent = fieldContent;
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAiBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_ai, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned on its own and not
    // added to any view group.
    return ViewDataBinding.<ActivityAiBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_ai, null, false, component);
  }

  public static ActivityAiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the view is bound as activity_ai; the result is cast to this
    // type.
    return (ActivityAiBinding)bind(component, view, lib.lannovik.R.layout.activity_ai);
  }
}
