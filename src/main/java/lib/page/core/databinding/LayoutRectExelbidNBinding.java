package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class LayoutRectExelbidNBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adfitLayout;

  @NonNull
  public final LinearLayout exelbidItemView;

  protected LayoutRectExelbidNBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adfitLayout, LinearLayout exelbidItemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adfitLayout = adfitLayout;
    this.exelbidItemView = exelbidItemView;
  }

  @NonNull
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_exelbid_n, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRectExelbidNBinding>inflateInternal(inflater, R.layout.layout_rect_exelbid_n, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_rect_exelbid_n, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutRectExelbidNBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutRectExelbidNBinding>inflateInternal(inflater, R.layout.layout_rect_exelbid_n, null, false, component);
  }

  public static LayoutRectExelbidNBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutRectExelbidNBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutRectExelbidNBinding)bind(component, view, R.layout.layout_rect_exelbid_n);
  }
}
