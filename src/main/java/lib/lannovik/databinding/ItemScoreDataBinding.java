/*
 * Binds the item_score_data layout, a leaderboard row with containers, a profile
 * ShapeableImageView, a rank LinearLayout and a score TextView. It holds two data values: a
 * LeaderBoardActivity.ScoreData and an int rank. Views arrive once through the protected
 * constructor. The values change only through the abstract setters, which a concrete binding
 * implements, and can be read back with the getters. The static inflate and bind methods resolve
 * the layout by item_score_data's id, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemScoreDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout content;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout dataContainer;

  @NonNull
  public final android.widget.LinearLayout linearLayout13;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView profile;

  @NonNull
  public final android.widget.LinearLayout rank;

  @NonNull
  public final android.widget.TextView score;

  @Bindable
  protected lib.lannovik.games.LeaderBoardActivity.ScoreData mScoreData;

  @Bindable
  protected int mRankInt;


  protected ItemScoreDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout content,
      androidx.constraintlayout.widget.ConstraintLayout dataContainer,
      android.widget.LinearLayout linearLayout13,
      com.google.android.material.imageview.ShapeableImageView profile,
      android.widget.LinearLayout rank,
      android.widget.TextView score) {
    // The local field count sizes ViewDataBinding's table of observed fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Six views are stored here in the order the constructor lists them, and the subclass must
    // pass them in that order.
    this.content = content;
    this.dataContainer = dataContainer;
    this.linearLayout13 = linearLayout13;
    this.profile = profile;
    this.rank = rank;
    this.score = score;
  }

  /**
   * Abstract: how a new ScoreData, possibly null, reaches profile, rank and score is left to the
   * concrete binding.
   */
  public abstract void setScoreData(@Nullable lib.lannovik.games.LeaderBoardActivity.ScoreData scoreData);

  @Nullable
  public lib.lannovik.games.LeaderBoardActivity.ScoreData getScoreData() {
    return mScoreData;
  }

  /**
   * Takes a plain int, so the rank cannot be null. Callers pass 0 or another value by convention.
   */
  public abstract void setRankInt(int rankInt);

  public int getRankInt() {
    return mRankInt;
  }

  @NonNull
  public static ItemScoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. root and attachToRoot keep their usual LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ItemScoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_score_data into root's context. With attachToRoot false the row is left for a
    // RecyclerView or other container to add.
    return ViewDataBinding.<ItemScoreDataBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_score_data, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScoreDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the row's root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemScoreDataBinding>inflateInternal(inflater, lib.lannovik.R.layout.item_score_data, null, false, component);
  }

  public static ItemScoreDataBinding bind(@NonNull View view) {
    // For views already inflated from item_score_data, such as a row's item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScoreDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting to ItemScoreDataBinding holds only when the view's layout is item_score_data, since
    // the layout id picks the class.
    return (ItemScoreDataBinding)bind(component, view, lib.lannovik.R.layout.item_score_data);
  }
}
