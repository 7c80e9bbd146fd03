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

public abstract class BubbleTodayCountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fieldMyMemo;

  @NonNull
  public final android.widget.FrameLayout onlyBubbleLayout;


  protected BubbleTodayCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fieldMyMemo, android.widget.FrameLayout onlyBubbleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldMyMemo = fieldMyMemo;
    this.onlyBubbleLayout = onlyBubbleLayout;
  }

  @NonNull
  public static BubbleTodayCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BubbleTodayCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BubbleTodayCountBinding>inflateInternal(inflater, lib.lannovik.R.layout.bubble_today_count, root, attachToRoot, component);
  }

  @NonNull
  public static BubbleTodayCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BubbleTodayCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BubbleTodayCountBinding>inflateInternal(inflater, lib.lannovik.R.layout.bubble_today_count, null, false, component);
  }

  public static BubbleTodayCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BubbleTodayCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (BubbleTodayCountBinding)bind(component, view, lib.lannovik.R.layout.bubble_today_count);
  }
}
