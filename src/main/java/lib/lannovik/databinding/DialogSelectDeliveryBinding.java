/*
 * Gives typed access to the 63 views of the dialog_select_delivery layout: add controls, tabs,
 * headers, framed rows, divider lines, texts, a progress bar and the root itself. Callers obtain
 * it through the static inflate overloads or by binding an already inflated view; the data binding
 * library then builds the concrete subclass, which casts each view and passes it to the protected
 * constructor in a fixed order. Every field is final and set once, so the references never change
 * after construction.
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

public abstract class DialogSelectDeliveryBinding extends ViewDataBinding {
  /**
   * The four btnAdd fields are typed only as View, so any widget at those ids fits, but only View
   * methods are available without a cast.
   */
  @NonNull
  public final android.view.View btnAddGoal;

  @NonNull
  public final android.view.View btnAddNote;

  @NonNull
  public final android.view.View btnAddTodo;

  @NonNull
  public final android.view.View btnAddWish;

  /**
   * Unlike the four add controls, this field requires a Button at btn_close.
   */
  @NonNull
  public final android.widget.Button btnClose;

  /**
   * btnDailyDelivery and btnStudyDelivery are TextViews, so a TextView or a subclass of it must
   * sit at those ids.
   */
  @NonNull
  public final android.widget.TextView btnDailyDelivery;

  @NonNull
  public final android.widget.TextView btnStudyDelivery;

  /**
   * Most field and layout entries are FrameLayouts; a different view class at one of those ids
   * fails the concrete constructor's cast.
   */
  @NonNull
  public final android.widget.FrameLayout fieldDailyTab;

  @NonNull
  public final android.widget.FrameLayout fieldGoal;

  @NonNull
  public final android.widget.FrameLayout fieldMemoSetting;

  @NonNull
  public final android.widget.FrameLayout fieldNote;

  /**
   * Holds the layout's root view: the concrete constructor fills it from slot 0 of the bindings
   * array, the same view that was passed in as root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final android.widget.FrameLayout fieldStudyTab;

  /**
   * Despite its field prefix this is a TextView, not a container.
   */
  @NonNull
  public final android.widget.TextView fieldTitle;

  @NonNull
  public final android.widget.FrameLayout fieldTodo;

  @NonNull
  public final android.widget.FrameLayout fieldWeather;

  @NonNull
  public final android.widget.FrameLayout fieldWeatherSetting;

  @NonNull
  public final android.widget.FrameLayout fieldWish;

  /**
   * The five header entries are FrameLayouts like most layout entries.
   */
  @NonNull
  public final android.widget.FrameLayout headerMatchingGame;

  @NonNull
  public final android.widget.FrameLayout headerMemo;

  @NonNull
  public final android.widget.FrameLayout headerReport;

  @NonNull
  public final android.widget.FrameLayout headerReview;

  @NonNull
  public final android.widget.FrameLayout headerWeather;

  /**
   * The only LinearLayout among the layout entries; every other one is a FrameLayout.
   */
  @NonNull
  public final android.widget.LinearLayout layoutDynamic;

  @NonNull
  public final android.widget.FrameLayout layoutInterval;

  @NonNull
  public final android.widget.FrameLayout layoutMatchingGame;

  @NonNull
  public final android.widget.FrameLayout layoutMonth;

  @NonNull
  public final android.widget.FrameLayout layoutPreviewMatchingGame;

  @NonNull
  public final android.widget.FrameLayout layoutReport;

  @NonNull
  public final android.widget.FrameLayout layoutSetting;

  @NonNull
  public final android.widget.FrameLayout layoutStudy;

  @NonNull
  public final android.widget.FrameLayout layoutToday;

  @NonNull
  public final android.widget.FrameLayout layoutWeek;

  @NonNull
  public final android.widget.FrameLayout layoutYesterday;

  /**
   * The eleven line fields are plain Views, so only View methods such as visibility and background
   * are available without a cast.
   */
  @NonNull
  public final android.view.View lineEnd;

  @NonNull
  public final android.view.View lineInterval;

  @NonNull
  public final android.view.View lineMatch;

  @NonNull
  public final android.view.View lineMonth;

  @NonNull
  public final android.view.View lineNote;

  @NonNull
  public final android.view.View lineSetting;

  @NonNull
  public final android.view.View lineToday;

  @NonNull
  public final android.view.View lineTodo;

  @NonNull
  public final android.view.View lineWeek;

  @NonNull
  public final android.view.View lineWish;

  @NonNull
  public final android.view.View lineYesterday;

  /**
   * The one ProgressBar in the layout.
   */
  @NonNull
  public final android.widget.ProgressBar loadingProgressBar;

  /**
   * The seventeen text fields from textGoal to textYesterday are all TextViews.
   */
  @NonNull
  public final android.widget.TextView textGoal;

  @NonNull
  public final android.widget.TextView textInterval;

  @NonNull
  public final android.widget.TextView textMatchingGame;

  @NonNull
  public final android.widget.TextView textMemoSetting;

  @NonNull
  public final android.widget.TextView textMonth;

  @NonNull
  public final android.widget.TextView textNote;

  @NonNull
  public final android.widget.TextView textPreviewMatchingGame;

  @NonNull
  public final android.widget.TextView textReport;

  @NonNull
  public final android.widget.TextView textReviewSetting;

  @NonNull
  public final android.widget.TextView textStudy;

  @NonNull
  public final android.widget.TextView textToday;

  @NonNull
  public final android.widget.TextView textTodo;

  @NonNull
  public final android.widget.TextView textWeather;

  @NonNull
  public final android.widget.TextView textWeatherSetting;

  @NonNull
  public final android.widget.TextView textWeek;

  @NonNull
  public final android.widget.TextView textWish;

  @NonNull
  public final android.widget.TextView textYesterday;


  /**
   * Parameters follow the alphabetical order of the field names, and the concrete subclass must
   * pass views in exactly this order. fieldRoot is the twelfth view but receives slot 0, so from
   * fieldStudyTab onward each parameter position is one more than its slot: fieldStudyTab is
   * thirteenth and takes bindings[12].
   */
  protected DialogSelectDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnAddGoal,
      android.view.View btnAddNote,
      android.view.View btnAddTodo,
      android.view.View btnAddWish,
      android.widget.Button btnClose,
      android.widget.TextView btnDailyDelivery,
      android.widget.TextView btnStudyDelivery,
      android.widget.FrameLayout fieldDailyTab,
      android.widget.FrameLayout fieldGoal,
      android.widget.FrameLayout fieldMemoSetting,
      android.widget.FrameLayout fieldNote,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      android.widget.FrameLayout fieldStudyTab,
      android.widget.TextView fieldTitle,
      android.widget.FrameLayout fieldTodo,
      android.widget.FrameLayout fieldWeather,
      android.widget.FrameLayout fieldWeatherSetting,
      android.widget.FrameLayout fieldWish,
      android.widget.FrameLayout headerMatchingGame,
      android.widget.FrameLayout headerMemo,
      android.widget.FrameLayout headerReport,
      android.widget.FrameLayout headerReview,
      android.widget.FrameLayout headerWeather,
      android.widget.LinearLayout layoutDynamic,
      android.widget.FrameLayout layoutInterval,
      android.widget.FrameLayout layoutMatchingGame,
      android.widget.FrameLayout layoutMonth,
      android.widget.FrameLayout layoutPreviewMatchingGame,
      android.widget.FrameLayout layoutReport,
      android.widget.FrameLayout layoutSetting,
      android.widget.FrameLayout layoutStudy,
      android.widget.FrameLayout layoutToday,
      android.widget.FrameLayout layoutWeek,
      android.widget.FrameLayout layoutYesterday,
      android.view.View lineEnd,
      android.view.View lineInterval,
      android.view.View lineMatch,
      android.view.View lineMonth,
      android.view.View lineNote,
      android.view.View lineSetting,
      android.view.View lineToday,
      android.view.View lineTodo,
      android.view.View lineWeek,
      android.view.View lineWish,
      android.view.View lineYesterday,
      android.widget.ProgressBar loadingProgressBar,
      android.widget.TextView textGoal,
      android.widget.TextView textInterval,
      android.widget.TextView textMatchingGame,
      android.widget.TextView textMemoSetting,
      android.widget.TextView textMonth,
      android.widget.TextView textNote,
      android.widget.TextView textPreviewMatchingGame,
      android.widget.TextView textReport,
      android.widget.TextView textReviewSetting,
      android.widget.TextView textStudy,
      android.widget.TextView textToday,
      android.widget.TextView textTodo,
      android.widget.TextView textWeather,
      android.widget.TextView textWeatherSetting,
      android.widget.TextView textWeek,
      android.widget.TextView textWish,
      android.widget.TextView textYesterday) {
    // The superclass is set up first; the local field count is handed on as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddGoal = btnAddGoal;
    this.btnAddNote = btnAddNote;
    this.btnAddTodo = btnAddTodo;
    this.btnAddWish = btnAddWish;
    this.btnClose = btnClose;
    this.btnDailyDelivery = btnDailyDelivery;
    this.btnStudyDelivery = btnStudyDelivery;
    this.fieldDailyTab = fieldDailyTab;
    this.fieldGoal = fieldGoal;
    this.fieldMemoSetting = fieldMemoSetting;
    this.fieldNote = fieldNote;
    this.fieldRoot = fieldRoot;
    this.fieldStudyTab = fieldStudyTab;
    this.fieldTitle = fieldTitle;
    this.fieldTodo = fieldTodo;
    this.fieldWeather = fieldWeather;
    this.fieldWeatherSetting = fieldWeatherSetting;
    this.fieldWish = fieldWish;
    this.headerMatchingGame = headerMatchingGame;
    this.headerMemo = headerMemo;
    this.headerReport = headerReport;
    this.headerReview = headerReview;
    this.headerWeather = headerWeather;
    this.layoutDynamic = layoutDynamic;
    this.layoutInterval = layoutInterval;
    this.layoutMatchingGame = layoutMatchingGame;
    this.layoutMonth = layoutMonth;
    this.layoutPreviewMatchingGame = layoutPreviewMatchingGame;
    this.layoutReport = layoutReport;
    this.layoutSetting = layoutSetting;
    this.layoutStudy = layoutStudy;
    this.layoutToday = layoutToday;
    this.layoutWeek = layoutWeek;
    this.layoutYesterday = layoutYesterday;
    this.lineEnd = lineEnd;
    this.lineInterval = lineInterval;
    this.lineMatch = lineMatch;
    this.lineMonth = lineMonth;
    this.lineNote = lineNote;
    this.lineSetting = lineSetting;
    this.lineToday = lineToday;
    this.lineTodo = lineTodo;
    this.lineWeek = lineWeek;
    this.lineWish = lineWish;
    this.lineYesterday = lineYesterday;
    this.loadingProgressBar = loadingProgressBar;
    this.textGoal = textGoal;
    this.textInterval = textInterval;
    this.textMatchingGame = textMatchingGame;
    this.textMemoSetting = textMemoSetting;
    this.textMonth = textMonth;
    this.textNote = textNote;
    this.textPreviewMatchingGame = textPreviewMatchingGame;
    this.textReport = textReport;
    this.textReviewSetting = textReviewSetting;
    this.textStudy = textStudy;
    this.textToday = textToday;
    this.textTodo = textTodo;
    this.textWeather = textWeather;
    this.textWeatherSetting = textWeatherSetting;
    this.textWeek = textWeek;
    this.textWish = textWish;
    this.textYesterday = textYesterday;
  }

  @NonNull
  public static DialogSelectDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogSelectDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only lends layout parameters.
    return ViewDataBinding.<DialogSelectDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the returned tree is detached and carries no parent
    // layout parameters.
    return ViewDataBinding.<DialogSelectDeliveryBinding>inflateInternal(inflater, lib.lannovik.R.layout.dialog_select_delivery, null, false, component);
  }

  public static DialogSelectDeliveryBinding bind(@NonNull View view) {
    // Delegates with the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class for this layout id, and the cast narrows its result to
    // this type.
    return (DialogSelectDeliveryBinding)bind(component, view, lib.lannovik.R.layout.dialog_select_delivery);
  }
}
