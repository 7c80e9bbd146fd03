/*
 * Abstract data binding for the activity_briefing layout, exposing its ad frame, Compose view and
 * two ConstraintLayouts as public final fields. Every inflate and bind overload falls through to
 * the deprecated form that takes a component. Those forms hand the layout id to ViewDataBinding,
 * which returns the concrete subclass that fills the fields.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lib.page.core.R;

public abstract class ActivityBriefingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ComposeView briefComposeView;

  @NonNull
  public final ConstraintLayout fieldContent;

  @NonNull
  public final ConstraintLayout fieldRoot;

  /**
   * Called by the subclass with views it has already looked up; the Impl passes 0 for
   * _localFieldCount because nothing is observed.
   */
  protected ActivityBriefingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, ComposeView briefComposeView, ConstraintLayout fieldContent, ConstraintLayout fieldRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.briefComposeView = briefComposeView;
    this.fieldContent = fieldContent;
    this.fieldRoot = fieldRoot;
  }

  @NonNull
  public static ActivityBriefingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the app-wide default component, which may be null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object rather than DataBindingComponent, as in generated code.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_briefing, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBriefingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given root and attach flag and returns the binding created for the
    // inflated layout.
    return ViewDataBinding.<ActivityBriefingBinding>inflateInternal(inflater, R.layout.activity_briefing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBriefingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_briefing, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBriefingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates detached, with no parent, so the caller must place the root in a view tree
    // itself.
    return ViewDataBinding.<ActivityBriefingBinding>inflateInternal(inflater, R.layout.activity_briefing, null, false, component);
  }

  public static ActivityBriefingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBriefingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_briefing layout.
    return (ActivityBriefingBinding)bind(component, view, R.layout.activity_briefing);
  }
}
