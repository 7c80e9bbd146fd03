/*
 * Gives typed access to the views of the activity_learn_statistics layout for data binding, plus
 * one StaticsData value for binding expressions. Each public final field holds one view, or the
 * binding object of an included layout. Every static inflate and bind factory passes the layout id
 * to ViewDataBinding. Because this class is abstract, what they return is an instance of a
 * concrete subclass, built through the protected constructor. That constructor hands the binding
 * component, root and observed-field count to the superclass and then stores every view. Callers
 * get an instance from a factory, push data with setStaticdata, whose body a subclass supplies,
 * and read the kept value back with getStaticdata.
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
 * Abstract because setStaticdata has no body here, so any instance a factory returns is a concrete
 * subclass cast to this type; code should depend only on the members declared here.
 */
public abstract class ActivityLearnStatisticsBinding extends ViewDataBinding {
  /**
   * Held as the binding object of a separate layout, not as a View, so the views inside it are
   * reached through that object's own fields rather than directly from this class.
   */
  @NonNull
  public final lib.page.core.databinding.ContainerBannerBinding adView;

  @NonNull
  public final android.widget.LinearLayout btnDone;

  /**
   * The previous and next buttons and the download and share buttons are only exposed here; no
   * listener or state is attached to them in this class, so wiring them is the caller's job.
   */
  @NonNull
  public final android.widget.ImageButton btnLearnStatisticsNext;

  @NonNull
  public final android.widget.ImageButton btnLearnStatisticsPre;

  @NonNull
  public final android.widget.ImageButton buttonLearnStatisticsDownload;

  @NonNull
  public final android.widget.ImageButton buttonLearnStatisticsShare;

  /**
   * First of five PercentCircleView fields, one per review period in the field names (month ago,
   * my list, today, week ago, yesterday); each pairs by name with a layoutLearnStatisticsReview*
   * container and a textLearnStatisticsReview* label declared further down.
   */
  @NonNull
  public final lib.lannovik.delivery.review.PercentCircleView circleViewMonthago;

  @NonNull
  public final lib.lannovik.delivery.review.PercentCircleView circleViewMylist;

  @NonNull
  public final lib.lannovik.delivery.review.PercentCircleView circleViewToday;

  @NonNull
  public final lib.lannovik.delivery.review.PercentCircleView circleViewWeekago;

  @NonNull
  public final lib.lannovik.delivery.review.PercentCircleView circleViewYesterday;

  /**
   * Another nested binding; containerBottom, adView, fieldRestrictMode,
   * gameTimeAttackNewSeasonBanner and layoutBubbleToday are all typed as bindings of other
   * layouts, so their children are reached through those objects.
   */
  @NonNull
  public final lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom;

  /**
   * Neither fieldContent nor fieldRoot is what the superclass treats as the binding root; that
   * root is the separate _root argument handed to the constructor.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldContent;

  @NonNull
  public final lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldRoot;

  @NonNull
  public final lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn; sibling views are constrained to
   * it, so moving it in code shifts them all.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideLearnStatistics;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideLearnStatistics2;

  @NonNull
  public final android.widget.ImageView imageLearnStaticsDiamond;

  @NonNull
  public final android.widget.ImageView imageLearnStatistics;

  @NonNull
  public final android.widget.ImageView imageLearnStatistics2;

  @NonNull
  public final android.widget.ImageView imageLearnStatistics3;

  @NonNull
  public final android.widget.ImageView imageLearnStatistics4;

  @NonNull
  public final android.widget.ImageView imageLearnStatistics5;

  @NonNull
  public final android.widget.ImageView imageLearnStatisticsDelivery;

  @NonNull
  public final android.widget.ImageView imageLearnStatisticsLogo;

  @NonNull
  public final android.widget.ImageView imgAppIcon;

  @NonNull
  public final android.widget.ImageView imgBtnDone;

  @NonNull
  public final android.widget.ImageView imgDelivery;

  /**
   * inlayoutLearnStatisticsQuiz is a LinearLayout while layoutLearnStatisticsQuiz further down is
   * a ConstraintLayout; they are separate views despite the near-identical names, so check the
   * type before changing either.
   */
  @NonNull
  public final android.widget.LinearLayout inlayoutLearnStatisticsQuiz;

  /**
   * Nested binding for an included layout, like adView; its views belong to that binding, not to
   * this class.
   */
  @NonNull
  public final lib.lannovik.databinding.BubbleTodayCountBinding layoutBubbleToday;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsBookmark;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsDelivery;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsKnown;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsListchange;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsMain;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsMode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsQuiz;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReview;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewMonthago;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewMylist;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewToday;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewWeekago;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewYesterday;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewmode;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsScreen;

  /**
   * The only ScrollView here; a ScrollView takes a single direct child and throws on adding a
   * second, so views added in code must go inside that child.
   */
  @NonNull
  public final android.widget.ScrollView layoutLearnStatisticsScroll;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsSearchwords;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsToday;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsUncertain;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsUnknown;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsWrong;

  @NonNull
  public final android.widget.TextView learnStatisticsListchangeTitle;

  /**
   * A RecyclerView shows no items until it has an adapter, and this class sets none, so the code
   * that owns the binding has to attach one.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView learnStatisticsRecycler;

  /**
   * lineLearnStatistics3 is a TextView while lineLearnStatisticsIst3 is an ImageView; the similar
   * names hide different types, so casts or setters written for one will not fit the other.
   */
  @NonNull
  public final android.widget.TextView lineLearnStatistics3;

  @NonNull
  public final android.widget.ImageView lineLearnStatisticsIst3;

  @NonNull
  public final android.widget.LinearLayout messageLayout;

  /**
   * The *Total and *Change TextViews come in pairs per list (bookmark, confuse, curious, known,
   * wronglist); textLearnStatisticsKnowTotal pairs with textLearnStatisticsKnownChange even though
   * their stems differ.
   */
  @NonNull
  public final android.widget.TextView textLearnStatisticsAllTotal;

  @NonNull
  public final android.widget.TextView textLearnStatisticsBookmarkChange;

  @NonNull
  public final android.widget.TextView textLearnStatisticsBookmarkTotal;

  @NonNull
  public final android.widget.TextView textLearnStatisticsConfuseChange;

  @NonNull
  public final android.widget.TextView textLearnStatisticsConfuseTotal;

  @NonNull
  public final android.widget.TextView textLearnStatisticsCuriousChange;

  @NonNull
  public final android.widget.TextView textLearnStatisticsCuriousTotal;

  @NonNull
  public final android.widget.TextView textLearnStatisticsDelivery;

  @NonNull
  public final android.widget.TextView textLearnStatisticsKnowTotal;

  @NonNull
  public final android.widget.TextView textLearnStatisticsKnownChange;

  @NonNull
  public final android.widget.TextView textLearnStatisticsLaunch;

  @NonNull
  public final android.widget.TextView textLearnStatisticsQuizCount;

  @NonNull
  public final android.widget.TextView textLearnStatisticsQuizSubtitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsQuizTitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewCount;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewMonthago;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewMylist;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewTitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewToday;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewWeekago;

  @NonNull
  public final android.widget.TextView textLearnStatisticsReviewYesterday;

  @NonNull
  public final android.widget.TextView textLearnStatisticsSearch;

  @NonNull
  public final android.widget.TextView textLearnStatisticsSearchCount2;

  @NonNull
  public final android.widget.TextView textLearnStatisticsStudyMode;

  @NonNull
  public final android.widget.TextView textLearnStatisticsStudyModeMain;

  @NonNull
  public final android.widget.TextView textLearnStatisticsSubtitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsTitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsTitle2;

  @NonNull
  public final android.widget.TextView textLearnStatisticsTodayCount;

  @NonNull
  public final android.widget.TextView textLearnStatisticsTodaySubtext;

  @NonNull
  public final android.widget.TextView textLearnStatisticsTodayTitle;

  @NonNull
  public final android.widget.TextView textLearnStatisticsWronglistChange;

  @NonNull
  public final android.widget.TextView textLearnStatisticsWronglistTotal;

  @NonNull
  public final android.widget.TextView txtBtnDone;

  @NonNull
  public final android.widget.TextView txtDeliveryState;

  @Bindable
  protected lib.lannovik.learnstatistics.StaticsData mStaticdata;


  /**
   * Fields and parameters follow the same alphabetical order, and each field is assigned from the
   * parameter of the same name. Adding a view to the layout therefore needs a field, a parameter
   * in the matching position and an assignment. _localFieldCount tells the superclass how many
   * observable local fields it must track.
   */
  protected ActivityLearnStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lib.page.core.databinding.ContainerBannerBinding adView,
      android.widget.LinearLayout btnDone,
      android.widget.ImageButton btnLearnStatisticsNext,
      android.widget.ImageButton btnLearnStatisticsPre,
      android.widget.ImageButton buttonLearnStatisticsDownload,
      android.widget.ImageButton buttonLearnStatisticsShare,
      lib.lannovik.delivery.review.PercentCircleView circleViewMonthago,
      lib.lannovik.delivery.review.PercentCircleView circleViewMylist,
      lib.lannovik.delivery.review.PercentCircleView circleViewToday,
      lib.lannovik.delivery.review.PercentCircleView circleViewWeekago,
      lib.lannovik.delivery.review.PercentCircleView circleViewYesterday,
      lib.lannovik.databinding.LayoutDeliveryBottomActionBinding containerBottom,
      androidx.constraintlayout.widget.ConstraintLayout fieldContent,
      lib.lannovik.databinding.LayoutRestrictBannerBinding fieldRestrictMode,
      androidx.constraintlayout.widget.ConstraintLayout fieldRoot,
      lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding gameTimeAttackNewSeasonBanner,
      androidx.constraintlayout.widget.Guideline guideLearnStatistics,
      androidx.constraintlayout.widget.Guideline guideLearnStatistics2,
      android.widget.ImageView imageLearnStaticsDiamond,
      android.widget.ImageView imageLearnStatistics,
      android.widget.ImageView imageLearnStatistics2,
      android.widget.ImageView imageLearnStatistics3,
      android.widget.ImageView imageLearnStatistics4,
      android.widget.ImageView imageLearnStatistics5,
      android.widget.ImageView imageLearnStatisticsDelivery,
      android.widget.ImageView imageLearnStatisticsLogo,
      android.widget.ImageView imgAppIcon,
      android.widget.ImageView imgBtnDone,
      android.widget.ImageView imgDelivery,
      android.widget.LinearLayout inlayoutLearnStatisticsQuiz,
      lib.lannovik.databinding.BubbleTodayCountBinding layoutBubbleToday,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsBookmark,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsDelivery,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsKnown,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsListchange,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsMain,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsMode,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsQuiz,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReview,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewMonthago,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewMylist,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewToday,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewWeekago,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewYesterday,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsReviewmode,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsScreen,
      android.widget.ScrollView layoutLearnStatisticsScroll,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsSearchwords,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsToday,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsUncertain,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsUnknown,
      androidx.constraintlayout.widget.ConstraintLayout layoutLearnStatisticsWrong,
      android.widget.TextView learnStatisticsListchangeTitle,
      androidx.recyclerview.widget.RecyclerView learnStatisticsRecycler,
      android.widget.TextView lineLearnStatistics3,
      android.widget.ImageView lineLearnStatisticsIst3,
      android.widget.LinearLayout messageLayout,
      android.widget.TextView textLearnStatisticsAllTotal,
      android.widget.TextView textLearnStatisticsBookmarkChange,
      android.widget.TextView textLearnStatisticsBookmarkTotal,
      android.widget.TextView textLearnStatisticsConfuseChange,
      android.widget.TextView textLearnStatisticsConfuseTotal,
      android.widget.TextView textLearnStatisticsCuriousChange,
      android.widget.TextView textLearnStatisticsCuriousTotal,
      android.widget.TextView textLearnStatisticsDelivery,
      android.widget.TextView textLearnStatisticsKnowTotal,
      android.widget.TextView textLearnStatisticsKnownChange,
      android.widget.TextView textLearnStatisticsLaunch,
      android.widget.TextView textLearnStatisticsQuizCount,
      android.widget.TextView textLearnStatisticsQuizSubtitle,
      android.widget.TextView textLearnStatisticsQuizTitle,
      android.widget.TextView textLearnStatisticsReviewCount,
      android.widget.TextView textLearnStatisticsReviewMonthago,
      android.widget.TextView textLearnStatisticsReviewMylist,
      android.widget.TextView textLearnStatisticsReviewTitle,
      android.widget.TextView textLearnStatisticsReviewToday,
      android.widget.TextView textLearnStatisticsReviewWeekago,
      android.widget.TextView textLearnStatisticsReviewYesterday,
      android.widget.TextView textLearnStatisticsSearch,
      android.widget.TextView textLearnStatisticsSearchCount2,
      android.widget.TextView textLearnStatisticsStudyMode,
      android.widget.TextView textLearnStatisticsStudyModeMain,
      android.widget.TextView textLearnStatisticsSubtitle,
      android.widget.TextView textLearnStatisticsTitle,
      android.widget.TextView textLearnStatisticsTitle2,
      android.widget.TextView textLearnStatisticsTodayCount,
      android.widget.TextView textLearnStatisticsTodaySubtext,
      android.widget.TextView textLearnStatisticsTodayTitle,
      android.widget.TextView textLearnStatisticsWronglistChange,
      android.widget.TextView textLearnStatisticsWronglistTotal,
      android.widget.TextView txtBtnDone,
      android.widget.TextView txtDeliveryState) {
    // Java requires the superclass call first; it records the component, the root view and the
    // local field count before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks: the @NonNull markings are a contract on whoever calls
    // the constructor, and the final fields keep these references fixed for the binding's whole
    // life.
    this.adView = adView;
    this.btnDone = btnDone;
    this.btnLearnStatisticsNext = btnLearnStatisticsNext;
    this.btnLearnStatisticsPre = btnLearnStatisticsPre;
    this.buttonLearnStatisticsDownload = buttonLearnStatisticsDownload;
    this.buttonLearnStatisticsShare = buttonLearnStatisticsShare;
    this.circleViewMonthago = circleViewMonthago;
    this.circleViewMylist = circleViewMylist;
    this.circleViewToday = circleViewToday;
    this.circleViewWeekago = circleViewWeekago;
    this.circleViewYesterday = circleViewYesterday;
    // Nested bindings are stored exactly like views; the objects themselves are created before
    // this constructor runs and are only passed in.
    this.containerBottom = containerBottom;
    this.fieldContent = fieldContent;
    this.fieldRestrictMode = fieldRestrictMode;
    this.fieldRoot = fieldRoot;
    this.gameTimeAttackNewSeasonBanner = gameTimeAttackNewSeasonBanner;
    this.guideLearnStatistics = guideLearnStatistics;
    this.guideLearnStatistics2 = guideLearnStatistics2;
    this.imageLearnStaticsDiamond = imageLearnStaticsDiamond;
    this.imageLearnStatistics = imageLearnStatistics;
    this.imageLearnStatistics2 = imageLearnStatistics2;
    this.imageLearnStatistics3 = imageLearnStatistics3;
    this.imageLearnStatistics4 = imageLearnStatistics4;
    this.imageLearnStatistics5 = imageLearnStatistics5;
    this.imageLearnStatisticsDelivery = imageLearnStatisticsDelivery;
    this.imageLearnStatisticsLogo = imageLearnStatisticsLogo;
    this.imgAppIcon = imgAppIcon;
    this.imgBtnDone = imgBtnDone;
    this.imgDelivery = imgDelivery;
    this.inlayoutLearnStatisticsQuiz = inlayoutLearnStatisticsQuiz;
    this.layoutBubbleToday = layoutBubbleToday;
    this.layoutLearnStatisticsBookmark = layoutLearnStatisticsBookmark;
    this.layoutLearnStatisticsDelivery = layoutLearnStatisticsDelivery;
    this.layoutLearnStatisticsKnown = layoutLearnStatisticsKnown;
    this.layoutLearnStatisticsListchange = layoutLearnStatisticsListchange;
    this.layoutLearnStatisticsMain = layoutLearnStatisticsMain;
    this.layoutLearnStatisticsMode = layoutLearnStatisticsMode;
    this.layoutLearnStatisticsQuiz = layoutLearnStatisticsQuiz;
    this.layoutLearnStatisticsReview = layoutLearnStatisticsReview;
    this.layoutLearnStatisticsReviewMonthago = layoutLearnStatisticsReviewMonthago;
    this.layoutLearnStatisticsReviewMylist = layoutLearnStatisticsReviewMylist;
    this.layoutLearnStatisticsReviewToday = layoutLearnStatisticsReviewToday;
    this.layoutLearnStatisticsReviewWeekago = layoutLearnStatisticsReviewWeekago;
    this.layoutLearnStatisticsReviewYesterday = layoutLearnStatisticsReviewYesterday;
    this.layoutLearnStatisticsReviewmode = layoutLearnStatisticsReviewmode;
    this.layoutLearnStatisticsScreen = layoutLearnStatisticsScreen;
    this.layoutLearnStatisticsScroll = layoutLearnStatisticsScroll;
    this.layoutLearnStatisticsSearchwords = layoutLearnStatisticsSearchwords;
    this.layoutLearnStatisticsToday = layoutLearnStatisticsToday;
    this.layoutLearnStatisticsUncertain = layoutLearnStatisticsUncertain;
    this.layoutLearnStatisticsUnknown = layoutLearnStatisticsUnknown;
    this.layoutLearnStatisticsWrong = layoutLearnStatisticsWrong;
    this.learnStatisticsListchangeTitle = learnStatisticsListchangeTitle;
    this.learnStatisticsRecycler = learnStatisticsRecycler;
    this.lineLearnStatistics3 = lineLearnStatistics3;
    this.lineLearnStatisticsIst3 = lineLearnStatisticsIst3;
    this.messageLayout = messageLayout;
    this.textLearnStatisticsAllTotal = textLearnStatisticsAllTotal;
    this.textLearnStatisticsBookmarkChange = textLearnStatisticsBookmarkChange;
    this.textLearnStatisticsBookmarkTotal = textLearnStatisticsBookmarkTotal;
    this.textLearnStatisticsConfuseChange = textLearnStatisticsConfuseChange;
    this.textLearnStatisticsConfuseTotal = textLearnStatisticsConfuseTotal;
    this.textLearnStatisticsCuriousChange = textLearnStatisticsCuriousChange;
    this.textLearnStatisticsCuriousTotal = textLearnStatisticsCuriousTotal;
    this.textLearnStatisticsDelivery = textLearnStatisticsDelivery;
    this.textLearnStatisticsKnowTotal = textLearnStatisticsKnowTotal;
    this.textLearnStatisticsKnownChange = textLearnStatisticsKnownChange;
    this.textLearnStatisticsLaunch = textLearnStatisticsLaunch;
    this.textLearnStatisticsQuizCount = textLearnStatisticsQuizCount;
    this.textLearnStatisticsQuizSubtitle = textLearnStatisticsQuizSubtitle;
    this.textLearnStatisticsQuizTitle = textLearnStatisticsQuizTitle;
    this.textLearnStatisticsReviewCount = textLearnStatisticsReviewCount;
    this.textLearnStatisticsReviewMonthago = textLearnStatisticsReviewMonthago;
    this.textLearnStatisticsReviewMylist = textLearnStatisticsReviewMylist;
    this.textLearnStatisticsReviewTitle = textLearnStatisticsReviewTitle;
    this.textLearnStatisticsReviewToday = textLearnStatisticsReviewToday;
    this.textLearnStatisticsReviewWeekago = textLearnStatisticsReviewWeekago;
    this.textLearnStatisticsReviewYesterday = textLearnStatisticsReviewYesterday;
    this.textLearnStatisticsSearch = textLearnStatisticsSearch;
    this.textLearnStatisticsSearchCount2 = textLearnStatisticsSearchCount2;
    this.textLearnStatisticsStudyMode = textLearnStatisticsStudyMode;
    this.textLearnStatisticsStudyModeMain = textLearnStatisticsStudyModeMain;
    this.textLearnStatisticsSubtitle = textLearnStatisticsSubtitle;
    this.textLearnStatisticsTitle = textLearnStatisticsTitle;
    this.textLearnStatisticsTitle2 = textLearnStatisticsTitle2;
    this.textLearnStatisticsTodayCount = textLearnStatisticsTodayCount;
    this.textLearnStatisticsTodaySubtext = textLearnStatisticsTodaySubtext;
    this.textLearnStatisticsTodayTitle = textLearnStatisticsTodayTitle;
    this.textLearnStatisticsWronglistChange = textLearnStatisticsWronglistChange;
    this.textLearnStatisticsWronglistTotal = textLearnStatisticsWronglistTotal;
    this.txtBtnDone = txtBtnDone;
    this.txtDeliveryState = txtDeliveryState;
  }

  public abstract void setStaticdata(@Nullable lib.lannovik.learnstatistics.StaticsData staticdata);

  /**
   * Returns mStaticdata as it stands, with no copy or default, so callers must handle null before
   * any value has been set.
   */
  @Nullable
  public lib.lannovik.learnstatistics.StaticsData getStaticdata() {
    return mStaticdata;
  }

  /**
   * Convenience overload that fills in DataBindingUtil.getDefaultComponent(), which is null unless
   * a default component was registered through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ActivityLearnStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload, so both paths share one inflation routine and
    // differ only in where the component comes from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityLearnStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_learn_statistics through DataBindingUtil and casts the
    // result to this type. When root is non-null, it supplies layout params for the inflated root
    // view, and with attachToRoot true the view is also added to it.
    return ViewDataBinding.<ActivityLearnStatisticsBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_learn_statistics, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: inflate(inflater) becomes inflate(inflater, null, false) with the
   * default component, so the root view gets no layout params until it is added to a parent.
   */
  @NonNull
  public static ActivityLearnStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on, keeping the parent-less path in one place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false attach flag are fixed here; this is the single-argument path with
    // an explicit component.
    return ViewDataBinding.<ActivityLearnStatisticsBinding>inflateInternal(inflater, lib.lannovik.R.layout.activity_learn_statistics, null, false, component);
  }

  /**
   * Wraps a view that already holds the inflated activity_learn_statistics hierarchy instead of
   * inflating a new one; the view must be that layout's root.
   */
  public static ActivityLearnStatisticsBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads, so bound and inflated instances
    // are configured alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id from the given root; the cast
    // relies on that layout id mapping to a subclass of this class.
    return (ActivityLearnStatisticsBinding)bind(component, view, lib.lannovik.R.layout.activity_learn_statistics);
  }
}
