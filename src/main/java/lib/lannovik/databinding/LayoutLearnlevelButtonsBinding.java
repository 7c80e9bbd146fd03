/*
 * Declares the typed view fields and the static entry points for the layout_learnlevel_buttons
 * data-binding layout. The class is abstract. The inflateInternal and bind calls of
 * ViewDataBinding produce the concrete subclass for this layout, such as
 * LayoutLearnlevelButtonsBindingImpl. Three button, icon and text groups are held as final fields,
 * set once through the protected constructor that the subclass calls.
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

/**
 * Subclasses must fill all nine fields through the constructor, since the fields are final and
 * have no setters.
 */
public abstract class LayoutLearnlevelButtonsBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View buttonLearned;

  @NonNull
  public final android.view.View buttonUncertain;

  @NonNull
  public final android.view.View buttonUnknown;

  @NonNull
  public final android.widget.ImageView iconLearned;

  @NonNull
  public final android.widget.ImageView iconUncertain;

  @NonNull
  public final android.widget.ImageView iconUnknown;

  @NonNull
  public final android.widget.TextView textLearned;

  @NonNull
  public final android.widget.TextView textUncertain;

  @NonNull
  public final android.widget.TextView textUnknown;


  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the binding
   * tracks. The subclass shown passes 0.
   */
  protected LayoutLearnlevelButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View buttonLearned,
      android.view.View buttonUncertain,
      android.view.View buttonUnknown,
      android.widget.ImageView iconLearned,
      android.widget.ImageView iconUncertain,
      android.widget.ImageView iconUnknown,
      android.widget.TextView textLearned,
      android.widget.TextView textUncertain,
      android.widget.TextView textUnknown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLearned = buttonLearned;
    this.buttonUncertain = buttonUncertain;
    this.buttonUnknown = buttonUnknown;
    this.iconLearned = iconLearned;
    this.iconUncertain = iconUncertain;
    this.iconUnknown = iconUnknown;
    this.textLearned = textLearned;
    this.textUncertain = textUncertain;
    this.textUnknown = textUnknown;
  }

  /**
   * Uses the default DataBindingComponent set through DataBindingUtil, which is null unless one
   * has been set.
   */
  @NonNull
  public static LayoutLearnlevelButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static LayoutLearnlevelButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding created for that layout, typed to this class.
    return ViewDataBinding.<LayoutLearnlevelButtonsBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_learnlevel_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLearnlevelButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLearnlevelButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the inflated root stands alone and gets no layout params from
    // a container.
    return ViewDataBinding.<LayoutLearnlevelButtonsBinding>inflateInternal(inflater, lib.lannovik.R.layout.layout_learnlevel_buttons, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component. Unlike the inflate
   * overloads, the result carries no non-null annotation.
   */
  public static LayoutLearnlevelButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLearnlevelButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding for layout_learnlevel_buttons. view must be the
    // root of that layout for the cast to succeed.
    return (LayoutLearnlevelButtonsBinding)bind(component, view, lib.lannovik.R.layout.layout_learnlevel_buttons);
  }
}
