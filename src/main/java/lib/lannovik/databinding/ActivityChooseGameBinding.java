/*
 * Declares the data-binding holder for the activity_choose_game layout: public final references to
 * its views, the included banner layout as a ContainerBannerBinding, and a bindable
 * ChooseGameViewModel slot. The class is abstract and setViewModel has no body here, so a subclass
 * supplies it. Callers get instances through the static inflate and bind methods, which hand the
 * layout id to ViewDataBinding and cast the result. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent.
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
import lib.page.core.databinding.ContainerBannerBinding;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ActivityChooseGameBinding extends ViewDataBinding {
  /**
   * The included banner layout is exposed as its binding object from the lib.page.core.databinding
   * package, not as a raw view, so its inner views are reached through that object.
   */
  @NonNull
  public final ContainerBannerBinding adLayout;

  @NonNull
  public final android.widget.TextView addMent;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final android.widget.ImageView caret;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.LinearLayout detailContainer;

  @NonNull
  public final android.widget.TextView elapsedTime;

  @NonNull
  public final android.widget.LinearLayout fieldBanner;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final android.widget.LinearLayout gameLab;

  @NonNull
  public final android.widget.ScrollView gameList;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout grammer;

  @NonNull
  public final android.widget.TextView grammerCategory;

  @NonNull
  public final android.widget.LinearLayout grammerDetailContainer;

  @NonNull
  public final android.widget.TextView grammerElapsedTime;

  @NonNull
  public final android.widget.LinearLayout grammerInnerContainer;

  @NonNull
  public final android.widget.TextView grammerStage;

  @NonNull
  public final android.widget.TextView grammerTitle;

  /**
   * Fields named like imageView7 or linearLayout9 mirror the ids in the layout file, so renaming
   * an id there renames the field callers use.
   */
  @NonNull
  public final android.widget.ImageView imageView7;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView imgCommonMistakes;

  @NonNull
  public final android.widget.TextView infiniteCategory;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout infiniteContainer;

  @NonNull
  public final android.widget.ImageView infiniteImage;

  @NonNull
  public final android.widget.TextView infiniteText;

  @NonNull
  public final android.widget.ImageView leaderBoard;

  @NonNull
  public final android.widget.LinearLayout linearLayout10;

  @NonNull
  public final android.widget.LinearLayout linearLayout9;

  @NonNull
  public final android.widget.ImageView settings;

  @NonNull
  public final android.widget.TextView stage;

  @NonNull
  public final android.widget.TextView textView7;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout timeAttack;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tooltip;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout waddle;

  @NonNull
  public final android.widget.TextView waddleCategory;

  @NonNull
  public final android.widget.LinearLayout waddleDetailContainer;

  @NonNull
  public final android.widget.TextView waddleElapsedTime;

  @NonNull
  public final android.widget.LinearLayout waddleInnerContainer;

  @NonNull
  public final android.widget.TextView waddleStage;

  @NonNull
  public final android.widget.TextView waddleTitle;

  @Bindable
  protected lib.lannovik.games.ChooseGameViewModel mViewModel;


  /**
   * Protected, and it only stores references. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding, where the count sets how many observable local fields the binding tracks.
   */
  protected ActivityChooseGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContainerBannerBinding adLayout,
      android.widget.TextView addMent,
      android.widget.ImageView back,
      android.widget.TextView body,
      android.widget.ImageView caret,
      android.widget.LinearLayout container,
      android.widget.LinearLayout detailContainer,
      android.widget.TextView elapsedTime,
      android.widget.LinearLayout fieldBanner,
      androidx.constraintlayout.widget.ConstraintLayout fieldContent,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      android.widget.LinearLayout gameLab,
      android.widget.ScrollView gameList,
      androidx.constraintlayout.widget.ConstraintLayout grammer,
      android.widget.TextView grammerCategory,
      android.widget.LinearLayout grammerDetailContainer,
      android.widget.TextView grammerElapsedTime,
      android.widget.LinearLayout grammerInnerContainer,
      android.widget.TextView grammerStage,
      android.widget.TextView grammerTitle,
      android.widget.ImageView imageView7,
      com.google.android.material.imageview.ShapeableImageView imgCommonMistakes,
      android.widget.TextView infiniteCategory,
      androidx.constraintlayout.widget.ConstraintLayout infiniteContainer,
      android.widget.ImageView infiniteImage,
      android.widget.TextView infiniteText,
      android.widget.ImageView leaderBoard,
      android.widget.LinearLayout linearLayout10,
      android.widget.LinearLayout linearLayout9,
      android.widget.ImageView settings,
      android.widget.TextView stage,
      android.widget.TextView textView7,
      androidx.constraintlayout.widget.ConstraintLayout timeAttack,
      androidx.constraintlayout.widget.ConstraintLayout tooltip,
      androidx.constraintlayout.widget.ConstraintLayout waddle,
      android.widget.TextView waddleCategory,
      android.widget.LinearLayout waddleDetailContainer,
      android.widget.TextView waddleElapsedTime,
      android.widget.LinearLayout waddleInnerContainer,
      android.widget.TextView waddleStage,
      android.widget.TextView waddleTitle) {
    // The base class receives the root view and field count before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.addMent = addMent;
    this.back = back;
    this.body = body;
    this.caret = caret;
    this.container = container;
    this.detailContainer = detailContainer;
    this.elapsedTime = elapsedTime;
    this.fieldBanner = fieldBanner;
    this.fieldContent = fieldContent;
    this.fieldRoot = fieldRoot;
    this.gameLab = gameLab;
    this.gameList = gameList;
    this.grammer = grammer;
    this.grammerCategory = grammerCategory;
    this.grammerDetailContainer = grammerDetailContainer;
    this.grammerElapsedTime = grammerElapsedTime;
    this.grammerInnerContainer = grammerInnerContainer;
    this.grammerStage = grammerStage;
    this.grammerTitle = grammerTitle;
    this.imageView7 = imageView7;
    this.imgCommonMistakes = imgCommonMistakes;
    this.infiniteCategory = infiniteCategory;
    this.infiniteContainer = infiniteContainer;
    this.infiniteImage = infiniteImage;
    this.infiniteText = infiniteText;
    this.leaderBoard = leaderBoard;
    this.linearLayout10 = linearLayout10;
    this.linearLayout9 = linearLayout9;
    this.settings = settings;
    this.stage = stage;
    this.textView7 = textView7;
    this.timeAttack = timeAttack;
    this.tooltip = tooltip;
    this.waddle = waddle;
    this.waddleCategory = waddleCategory;
    this.waddleDetailContainer = waddleDetailContainer;
    this.waddleElapsedTime = waddleElapsedTime;
    this.waddleInnerContainer = waddleInnerContainer;
    this.waddleStage = waddleStage;
    this.waddleTitle = waddleTitle;
  }

  /**
   * No body here, so storing the model in mViewModel and any rebinding after it are up to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable lib.lannovik.games.ChooseGameViewModel viewModel);

  @Nullable
  public lib.lannovik.games.ChooseGameViewModel getViewModel() {
    // Returns null while no model has been stored, because the field starts as null.
    return mViewModel;
  }

  @NonNull
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless it was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the matching binding. attachToRoot
    // is passed straight through, so the base class handles attaching.
    return ViewDataBinding.<ActivityChooseGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_choose_game, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the overload below fixes root to null and attachToRoot to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityChooseGameBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_choose_game, null, false, component);
  }

  public static ActivityChooseGameBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create for view, and the result is cast
    // down to this abstract type.
    return (ActivityChooseGameBinding)bind(component, view, lib.lannovik.R.layout.activity_choose_game);
  }
}
