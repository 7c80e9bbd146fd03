/*
 * Abstract data binding for dialog_hanja_writer that exposes two views: closeBtn, typed as a plain
 * View, and writerLayout, a WebView. A subclass finds both views and passes them to the
 * constructor, which only stores them. The inflate overloads inflate this layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Each overload uses DataBindingUtil's default component unless a component is passed. The class
 * declares no bindable variables.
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

public abstract class DialogHanjaWriterBinding extends ViewDataBinding {
  /**
   * Typed as View, so only View methods such as setOnClickListener are available without a cast.
   */
  @NonNull
  public final android.view.View closeBtn;

  /**
   * The only WebView in this binding; this class does not touch its settings or content.
   */
  @NonNull
  public final android.webkit.WebView writerLayout;


  /**
   * The two views arrive in field order and are stored unchanged after the base constructor runs.
   */
  protected DialogHanjaWriterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View closeBtn,
      android.webkit.WebView writerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.writerLayout = writerLayout;
  }

  @NonNull
  public static DialogHanjaWriterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogHanjaWriterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding inflateInternal creates; the tree is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<DialogHanjaWriterBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_writer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHanjaWriterBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form goes through the overload that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHanjaWriterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent, so the caller has to place it in a dialog or view
    // hierarchy.
    return ViewDataBinding.<DialogHanjaWriterBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_hanja_writer, null, false, component);
  }

  public static DialogHanjaWriterBinding bind(@NonNull View view) {
    // The view has to be the root of a dialog_hanja_writer layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHanjaWriterBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result of ViewDataBinding.bind is cast to this type.
    return (DialogHanjaWriterBinding)bind(component, view, lib.lannovik.R.layout.dialog_hanja_writer);
  }
}
