/*
 * Declares the views and view-model slot of the activity_leader_board layout as an abstract data
 * binding whose concrete subclass implements setViewModel and the binding work. It exposes 24
 * final members: 23 views plus adLayout, a nested binding for the included banner through which
 * the banner's own views are reached. Each inflate and bind overload adds the default
 * DataBindingComponent when none is given. It then hands the layout id to ViewDataBinding, which
 * builds or binds the tree and returns the binding created for that layout.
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

public abstract class ActivityLeaderBoardBinding extends ViewDataBinding {
  /**
   * A binding object, not a view; the banner's views are reached through it.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout emptyView;

  @NonNull
  public final android.widget.TextView emptyViewText;

  @NonNull
  public final android.widget.LinearLayout fieldBanner;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final android.widget.ImageView imageView3;

  @NonNull
  public final android.widget.ImageView imageView4;

  @NonNull
  public final android.widget.ImageView imageView6;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout linearLayout2;

  @NonNull
  public final android.widget.LinearLayout myData;

  @NonNull
  public final android.widget.TextView myNick;

  /**
   * A Material ShapeableImageView, so code that sets a shape appearance on it needs this type
   * rather than a plain ImageView.
   */
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView myProfile;

  @NonNull
  public final android.widget.TextView myRank;

  @NonNull
  public final android.widget.TextView myScore;

  @NonNull
  public final android.widget.Button playGame;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rankList;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rankView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout shareToFriends;

  @NonNull
  public final android.widget.TextView textView24;

  @NonNull
  public final android.widget.TextView textView30;

  @NonNull
  public final android.widget.TextView textView31;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topBar;

  /**
   * Holds the model last stored by the subclass; getViewModel returns it, and it is null until one
   * is set.
   */
  @Bindable
  protected lib.lannovik.games.LeaderBoardViewModel mViewModel;


  /**
   * Each argument lands in the field of the same name. The concrete subclass must pass all 24 in
   * exactly this order, because several share a type and a swap would still compile: contentView,
   * emptyView and fieldContent are all ConstraintLayouts.
   */
  protected ActivityLeaderBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adLayout,
      androidx.constraintlayout.widget.ConstraintLayout contentView,
      androidx.constraintlayout.widget.ConstraintLayout emptyView,
      android.widget.TextView emptyViewText,
      android.widget.LinearLayout fieldBanner,
      androidx.constraintlayout.widget.ConstraintLayout fieldContent,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      android.widget.ImageView imageView3,
      android.widget.ImageView imageView4,
      android.widget.ImageView imageView6,
      androidx.constraintlayout.widget.ConstraintLayout linearLayout2,
      android.widget.LinearLayout myData,
      android.widget.TextView myNick,
      com.google.android.material.imageview.ShapeableImageView myProfile,
      android.widget.TextView myRank,
      android.widget.TextView myScore,
      android.widget.Button playGame,
      androidx.recyclerview.widget.RecyclerView rankList,
      androidx.constraintlayout.widget.ConstraintLayout rankView,
      androidx.constraintlayout.widget.ConstraintLayout shareToFriends,
      android.widget.TextView textView24,
      android.widget.TextView textView30,
      android.widget.TextView textView31,
      androidx.constraintlayout.widget.ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.emptyViewText = emptyViewText;
    this.fieldBanner = fieldBanner;
    this.fieldContent = fieldContent;
    this.fieldRoot = fieldRoot;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.linearLayout2 = linearLayout2;
    this.myData = myData;
    this.myNick = myNick;
    this.myProfile = myProfile;
    this.myRank = myRank;
    this.myScore = myScore;
    this.playGame = playGame;
    this.rankList = rankList;
    this.rankView = rankView;
    this.shareToFriends = shareToFriends;
    this.textView24 = textView24;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.topBar = topBar;
  }

  /**
   * getViewModel reads only mViewModel, so an implementation must store the model there for the
   * getter to see it.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.LeaderBoardViewModel viewModel);

  @Nullable
  public lib.lannovik.games.LeaderBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML to inflate and which binding ViewDataBinding creates for it; the
    // result is returned as this abstract type.
    return ViewDataBinding.<ActivityLeaderBoardBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_leader_board, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path with no parent and nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLeaderBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLeaderBoardBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_leader_board, null, false, component);
  }

  public static ActivityLeaderBoardBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLeaderBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id; the view must be the root of an activity_leader_board
    // inflation for the cast to this type to hold.
    return (ActivityLeaderBoardBinding)bind(component, view, lib.lannovik.R.layout.activity_leader_board);
  }
}
