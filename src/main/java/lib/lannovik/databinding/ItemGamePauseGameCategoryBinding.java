/*
 * Gives typed access to the item_game_pause_game_category layout: it holds two text views found in
 * the inflated tree and two bindable values, a GameCategory and a callback that takes one. Every
 * inflate and bind factory ends in the library's inflateInternal or bind with this layout's
 * resource id. Each uses the binding component it is given, or else the default one. The setters
 * are abstract, so storing a value and refreshing views is left to the concrete subclass. The
 * getters only return the last stored field.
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

public abstract class ItemGamePauseGameCategoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView mostStudied;

  @NonNull
  public final android.widget.TextView recentlyStudied;

  /**
   * Callback the row passes its category to. This class only stores it; it is null until a setter
   * runs.
   */
  @Bindable
  protected kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit> mOnClickGameCategory;

  /**
   * The category shown by the row. It may be null, and the subclass must then render an empty row.
   */
  @Bindable
  protected lib.lannovik.games.GameCategory mGameCategory;


  /**
   * Keeps the two views the subclass pulled out of the mapped tree. The local field count goes to
   * the library, which uses it to size its tracking of observable fields.
   */
  protected ItemGamePauseGameCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView mostStudied,
      android.widget.TextView recentlyStudied) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mostStudied = mostStudied;
    this.recentlyStudied = recentlyStudied;
  }

  public abstract void setOnClickGameCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit> onClickGameCategory);

  @Nullable
  public kotlin.jvm.functions.Function1<lib.lannovik.games.GameCategory, kotlin.Unit> getOnClickGameCategory() {
    return mOnClickGameCategory;
  }

  public abstract void setGameCategory(@Nullable lib.lannovik.games.GameCategory gameCategory);

  @Nullable
  public lib.lannovik.games.GameCategory getGameCategory() {
    return mGameCategory;
  }

  @NonNull
  public static ItemGamePauseGameCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, so adapters installed with
    // DataBindingUtil.setDefaultComponent apply to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemGamePauseGameCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return ViewDataBinding.<ItemGamePauseGameCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_game_pause_game_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGamePauseGameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGamePauseGameCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the root to a container. The
    // root's layout params are not applied without a parent.
    return ViewDataBinding.<ItemGamePauseGameCategoryBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_game_pause_game_category, null, false, component);
  }

  public static ItemGamePauseGameCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGamePauseGameCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_game_pause_game_category.
    return (ItemGamePauseGameCategoryBinding)bind(component, view, lib.lannovik.R.layout.item_game_pause_game_category);
  }
}
