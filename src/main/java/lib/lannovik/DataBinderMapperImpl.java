/*
 * Maps the layout resource ids and root-view tags of the lib.lannovik module to concrete binding
 * classes, so an inflated view can be wrapped in the matching ViewDataBinding. A layout id first
 * goes through INTERNAL_LAYOUT_ID_LOOKUP to a small private constant. That constant selects a case
 * in the getDataBinder switch, and the root view's tag string then decides which binding class is
 * built. getLayoutId runs in the opposite direction, turning a tag back into a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variables by their numeric id.
 * collectDependencies hands back two further mappers for layouts this one does not cover.
 */
package lib.lannovik;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.lannovik.databinding.ActivityAiBindingImpl;
import lib.lannovik.databinding.ActivityChooseGameBindingImpl;
import lib.lannovik.databinding.ActivityCommonMistakesBindingImpl;
import lib.lannovik.databinding.ActivityCommonMistakesGetHintBindingImpl;
import lib.lannovik.databinding.ActivityDeliveryOthersBindingImpl;
import lib.lannovik.databinding.ActivityEditBackgroundBindingImpl;
import lib.lannovik.databinding.ActivityExampleGameBindingImpl;
import lib.lannovik.databinding.ActivityExampleGameBindingLdrtlImpl;
import lib.lannovik.databinding.ActivityGameIntroBindingImpl;
import lib.lannovik.databinding.ActivityGameSettingsBindingImpl;
import lib.lannovik.databinding.ActivityHintRewardBindingImpl;
import lib.lannovik.databinding.ActivityLeaderBoardBindingImpl;
import lib.lannovik.databinding.ActivityLearnStatisticsBindingImpl;
import lib.lannovik.databinding.ActivityMatchingGameBindingImpl;
import lib.lannovik.databinding.ActivityMemoDeliveryBindingImpl;
import lib.lannovik.databinding.ActivityMistakesResultBindingImpl;
import lib.lannovik.databinding.ActivityMyMemoDeliverySettingBindingImpl;
import lib.lannovik.databinding.ActivityOverlayLoadingBindingImpl;
import lib.lannovik.databinding.ActivityOverlaySelectBindingImpl;
import lib.lannovik.databinding.ActivityPreviewMatchingGameBindingImpl;
import lib.lannovik.databinding.ActivityReviewBindingImpl;
import lib.lannovik.databinding.ActivityReviewNotifySettingBindingImpl;
import lib.lannovik.databinding.ActivitySelectCategoryBindingImpl;
import lib.lannovik.databinding.ActivityTtsSettingBindingImpl;
import lib.lannovik.databinding.ActivityUserEditBindingImpl;
import lib.lannovik.databinding.ActivityUserListBindingImpl;
import lib.lannovik.databinding.ActivityWaddleGetHintBindingImpl;
import lib.lannovik.databinding.BubbleTodayCountBindingImpl;
import lib.lannovik.databinding.ContinuousUsePopupBindingImpl;
import lib.lannovik.databinding.DialogDeliverySettingBindingImpl;
import lib.lannovik.databinding.DialogExamGuideBindingImpl;
import lib.lannovik.databinding.DialogHanjaSetting2BindingImpl;
import lib.lannovik.databinding.DialogHanjaSettingBindingImpl;
import lib.lannovik.databinding.DialogHanjaWriterBindingImpl;
import lib.lannovik.databinding.DialogInfoPopupReward1BindingImpl;
import lib.lannovik.databinding.DialogLockscreenPermissionBindingImpl;
import lib.lannovik.databinding.DialogMatchGamePickerBindingImpl;
import lib.lannovik.databinding.DialogMatchGuideBindingImpl;
import lib.lannovik.databinding.DialogRequestModalOverlayBindingImpl;
import lib.lannovik.databinding.DialogReviewGuideBindingImpl;
import lib.lannovik.databinding.DialogSelectCategoryBindingImpl;
import lib.lannovik.databinding.DialogSelectDeliveryBindingImpl;
import lib.lannovik.databinding.DialogSelectListBindingImpl;
import lib.lannovik.databinding.DialogSelectReviewItemBindingImpl;
import lib.lannovik.databinding.DialogSelectViewInBindingImpl;
import lib.lannovik.databinding.DialogUsingTimeSettingBindingImpl;
import lib.lannovik.databinding.FragmentCategoriesBindingImpl;
import lib.lannovik.databinding.FragmentCategoryItemsDialogBindingImpl;
import lib.lannovik.databinding.FragmentCommonMistakesPauseDialogBindingImpl;
import lib.lannovik.databinding.FragmentCommonMistakesResetConfirmDialogBindingImpl;
import lib.lannovik.databinding.FragmentCommonMistakesTutorialDialogBindingImpl;
import lib.lannovik.databinding.FragmentCrosswordGameContinueDialogBindingImpl;
import lib.lannovik.databinding.FragmentCrosswordGamePauseDialogBindingImpl;
import lib.lannovik.databinding.FragmentCrosswordGameResultDialogBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryFourWordBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryFunBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryIdiomBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryPatternBindingImpl;
import lib.lannovik.databinding.FragmentDeliverySoundBindingImpl;
import lib.lannovik.databinding.FragmentDeliveryTalkBindingImpl;
import lib.lannovik.databinding.FragmentGameNoInternetDialogBindingImpl;
import lib.lannovik.databinding.FragmentGameSettingsResetConfirmDialogBindingImpl;
import lib.lannovik.databinding.FragmentGameShareSuccessDialogBindingImpl;
import lib.lannovik.databinding.FragmentHintWordsDialogBindingImpl;
import lib.lannovik.databinding.FragmentHistoryGptBindingImpl;
import lib.lannovik.databinding.FragmentInfinityGamePauseDialogBindingImpl;
import lib.lannovik.databinding.FragmentInfinityGameResetDialogBindingImpl;
import lib.lannovik.databinding.FragmentInfinityGameSelectWordLevelDialogBindingImpl;
import lib.lannovik.databinding.FragmentInfinityGameTutorialBindingImpl;
import lib.lannovik.databinding.FragmentLearnLevelItemsBindingImpl;
import lib.lannovik.databinding.FragmentNewsGameDialogBindingImpl;
import lib.lannovik.databinding.FragmentPhotoViewerDialogBindingImpl;
import lib.lannovik.databinding.FragmentReviewStageConfirmDialogBindingImpl;
import lib.lannovik.databinding.FragmentTimeAttackNewSeasonDialogBindingImpl;
import lib.lannovik.databinding.FragmentTutorialDialogBindingImpl;
import lib.lannovik.databinding.FragmentWaddlePauseBindingImpl;
import lib.lannovik.databinding.FragmentWaddleResetDialogBindingImpl;
import lib.lannovik.databinding.FragmentWaddleSelectWordLevelDialogBindingImpl;
import lib.lannovik.databinding.FragmentWaddleTutorialDialogBindingImpl;
import lib.lannovik.databinding.GameCrossItemMeanBindingImpl;
import lib.lannovik.databinding.GameCrossItemMeanInfinityBindingImpl;
import lib.lannovik.databinding.ItemAiCommentaryBindingImpl;
import lib.lannovik.databinding.ItemCategoryBindingImpl;
import lib.lannovik.databinding.ItemCategoryHeaderBindingImpl;
import lib.lannovik.databinding.ItemCategoryInDialogBindingImpl;
import lib.lannovik.databinding.ItemCategoryItemBindingImpl;
import lib.lannovik.databinding.ItemCategoryItemHeaderBindingImpl;
import lib.lannovik.databinding.ItemCategoryItemPlaceholderBindingImpl;
import lib.lannovik.databinding.ItemDialogAnimalBindingImpl;
import lib.lannovik.databinding.ItemDialogAnimalBindingLdrtlImpl;
import lib.lannovik.databinding.ItemGalleryImageBindingImpl;
import lib.lannovik.databinding.ItemGalleryImageCameraBindingImpl;
import lib.lannovik.databinding.ItemGamePauseGameCategoryBindingImpl;
import lib.lannovik.databinding.ItemGameSettingGameCategoryBindingImpl;
import lib.lannovik.databinding.ItemGameTutorialGameCategoryBindingImpl;
import lib.lannovik.databinding.ItemHintWordBindingImpl;
import lib.lannovik.databinding.ItemInfinityWordLevelBindingImpl;
import lib.lannovik.databinding.ItemLearnlevelBindingImpl;
import lib.lannovik.databinding.ItemLearnlevelHeaderBindingImpl;
import lib.lannovik.databinding.ItemMatchingGameBindingImpl;
import lib.lannovik.databinding.ItemMatchingHintBindingImpl;
import lib.lannovik.databinding.ItemQuestionUserContentBindingImpl;
import lib.lannovik.databinding.ItemQuestionUserContentSeparatorBindingImpl;
import lib.lannovik.databinding.ItemReviewSettingBindingImpl;
import lib.lannovik.databinding.ItemScoreDataBindingImpl;
import lib.lannovik.databinding.ItemSelectedImageBindingImpl;
import lib.lannovik.databinding.ItemSpinnerBindingImpl;
import lib.lannovik.databinding.ItemStatisticsProgressBindingImpl;
import lib.lannovik.databinding.LayoutCommonMistakesClearResultBindingImpl;
import lib.lannovik.databinding.LayoutCustomIndicatorBindingImpl;
import lib.lannovik.databinding.LayoutDeliveryBottomActionBindingImpl;
import lib.lannovik.databinding.LayoutDialogListItemBindingImpl;
import lib.lannovik.databinding.LayoutGameBannerItemBindingImpl;
import lib.lannovik.databinding.LayoutInfinityGameLevelClearBindingImpl;
import lib.lannovik.databinding.LayoutInfinityGameStageClearBindingImpl;
import lib.lannovik.databinding.LayoutLearnlevelButtonsBindingImpl;
import lib.lannovik.databinding.LayoutReviewItemBindingImpl;
import lib.lannovik.databinding.LayoutReviewStageClearBindingImpl;
import lib.lannovik.databinding.LayoutReviewStageTutorialBindingImpl;
import lib.lannovik.databinding.LayoutSelectCategorySnackbarBindingImpl;
import lib.lannovik.databinding.LayoutSentenceNoteWordBindingImpl;
import lib.lannovik.databinding.LayoutToastCongratulationBindingImpl;
import lib.lannovik.databinding.LayoutUnitDialogListItemBindingImpl;
import lib.lannovik.databinding.LayoutUserDeliveryBindingImpl;
import lib.lannovik.databinding.LayoutUserItemLannovikBindingImpl;
import lib.lannovik.databinding.LayoutWaddleHintGroupBindingImpl;
import lib.lannovik.databinding.LayoutWaddleLevelResultBindingImpl;
import lib.lannovik.databinding.LayoutWaddleResultBindingImpl;
import lib.lannovik.databinding.PopupReviewItemBindingImpl;
import lib.lannovik.databinding.PopupSlideMainBindingImpl;

/**
 * Binds the lib.lannovik layouts. INTERNAL_LAYOUT_ID_LOOKUP, the getDataBinder switch and
 * InnerLayoutIdLookup each hold one entry per layout. Adding, renaming or removing a layout means
 * changing all three plus the import and the constant, or binding fails at runtime rather than at
 * compile time.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case label for activity_ai and the first of the switch constants. Numbering starts at 1
   * because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as
   * a layout that belongs somewhere else, so a constant of 0 would make its layout unreachable.
   * Each label must be a static final int because a Java case clause only accepts compile-time
   * constants, and all labels must differ, since a repeated case label does not compile.
   */
  private static final int LAYOUT_ACTIVITYAI = 1;

  /**
   * Values 1 to 26 are the activity_ layouts, numbered in the sorted order of their resource
   * names. No code here depends on the values being consecutive or sorted, because every lookup
   * goes through the SparseIntArray and the switch. A new layout can therefore take the next
   * unused number without renumbering the others.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEGAME = 2;

  private static final int LAYOUT_ACTIVITYCOMMONMISTAKES = 3;

  private static final int LAYOUT_ACTIVITYCOMMONMISTAKESGETHINT = 4;

  private static final int LAYOUT_ACTIVITYDELIVERYOTHERS = 5;

  private static final int LAYOUT_ACTIVITYEDITBACKGROUND = 6;

  /**
   * Covers activity_example_game in both its default folder and its ldrtl folder. Android gives
   * the two folder variants of one layout name a single R.layout id, so one constant serves both.
   * getDataBinder then tells them apart only by the tag string on the root view.
   */
  private static final int LAYOUT_ACTIVITYEXAMPLEGAME = 7;

  private static final int LAYOUT_ACTIVITYGAMEINTRO = 8;

  private static final int LAYOUT_ACTIVITYGAMESETTINGS = 9;

  private static final int LAYOUT_ACTIVITYHINTREWARD = 10;

  private static final int LAYOUT_ACTIVITYLEADERBOARD = 11;

  private static final int LAYOUT_ACTIVITYLEARNSTATISTICS = 12;

  private static final int LAYOUT_ACTIVITYMATCHINGGAME = 13;

  private static final int LAYOUT_ACTIVITYMEMODELIVERY = 14;

  private static final int LAYOUT_ACTIVITYMISTAKESRESULT = 15;

  private static final int LAYOUT_ACTIVITYMYMEMODELIVERYSETTING = 16;

  private static final int LAYOUT_ACTIVITYOVERLAYLOADING = 17;

  private static final int LAYOUT_ACTIVITYOVERLAYSELECT = 18;

  private static final int LAYOUT_ACTIVITYPREVIEWMATCHINGGAME = 19;

  private static final int LAYOUT_ACTIVITYREVIEW = 20;

  private static final int LAYOUT_ACTIVITYREVIEWNOTIFYSETTING = 21;

  private static final int LAYOUT_ACTIVITYSELECTCATEGORY = 22;

  private static final int LAYOUT_ACTIVITYTTSSETTING = 23;

  private static final int LAYOUT_ACTIVITYUSEREDIT = 24;

  private static final int LAYOUT_ACTIVITYUSERLIST = 25;

  private static final int LAYOUT_ACTIVITYWADDLEGETHINT = 26;

  /**
   * 27 and 28 hold bubble_today_count and continuous_use_popup, the two resource names that sort
   * between the activity_ and dialog_ prefixes.
   */
  private static final int LAYOUT_BUBBLETODAYCOUNT = 27;

  private static final int LAYOUT_CONTINUOUSUSEPOPUP = 28;

  /**
   * 29 to 45 are the dialog_ layouts, seventeen in all.
   */
  private static final int LAYOUT_DIALOGDELIVERYSETTING = 29;

  private static final int LAYOUT_DIALOGEXAMGUIDE = 30;

  /**
   * dialog_hanja_setting (31) and dialog_hanja_setting2 (32) are two distinct resources, each with
   * its own id, tag and binding class. The trailing 2 is part of the resource name. The ldrtl
   * folder qualifier is different: its variant shares one id and one constant with the default
   * layout.
   */
  private static final int LAYOUT_DIALOGHANJASETTING = 31;

  private static final int LAYOUT_DIALOGHANJASETTING2 = 32;

  private static final int LAYOUT_DIALOGHANJAWRITER = 33;

  private static final int LAYOUT_DIALOGINFOPOPUPREWARD1 = 34;

  private static final int LAYOUT_DIALOGLOCKSCREENPERMISSION = 35;

  private static final int LAYOUT_DIALOGMATCHGAMEPICKER = 36;

  private static final int LAYOUT_DIALOGMATCHGUIDE = 37;

  private static final int LAYOUT_DIALOGREQUESTMODALOVERLAY = 38;

  private static final int LAYOUT_DIALOGREVIEWGUIDE = 39;

  private static final int LAYOUT_DIALOGSELECTCATEGORY = 40;

  private static final int LAYOUT_DIALOGSELECTDELIVERY = 41;

  private static final int LAYOUT_DIALOGSELECTLIST = 42;

  private static final int LAYOUT_DIALOGSELECTREVIEWITEM = 43;

  private static final int LAYOUT_DIALOGSELECTVIEWIN = 44;

  private static final int LAYOUT_DIALOGUSINGTIMESETTING = 45;

  /**
   * 46 to 78 are the fragment_ layouts, thirty-three in all.
   */
  private static final int LAYOUT_FRAGMENTCATEGORIES = 46;

  private static final int LAYOUT_FRAGMENTCATEGORYITEMSDIALOG = 47;

  private static final int LAYOUT_FRAGMENTCOMMONMISTAKESPAUSEDIALOG = 48;

  private static final int LAYOUT_FRAGMENTCOMMONMISTAKESRESETCONFIRMDIALOG = 49;

  private static final int LAYOUT_FRAGMENTCOMMONMISTAKESTUTORIALDIALOG = 50;

  private static final int LAYOUT_FRAGMENTCROSSWORDGAMECONTINUEDIALOG = 51;

  private static final int LAYOUT_FRAGMENTCROSSWORDGAMEPAUSEDIALOG = 52;

  private static final int LAYOUT_FRAGMENTCROSSWORDGAMERESULTDIALOG = 53;

  private static final int LAYOUT_FRAGMENTDELIVERYFOURWORD = 54;

  private static final int LAYOUT_FRAGMENTDELIVERYFUN = 55;

  private static final int LAYOUT_FRAGMENTDELIVERYIDIOM = 56;

  private static final int LAYOUT_FRAGMENTDELIVERYPATTERN = 57;

  private static final int LAYOUT_FRAGMENTDELIVERYSOUND = 58;

  private static final int LAYOUT_FRAGMENTDELIVERYTALK = 59;

  private static final int LAYOUT_FRAGMENTGAMENOINTERNETDIALOG = 60;

  private static final int LAYOUT_FRAGMENTGAMESETTINGSRESETCONFIRMDIALOG = 61;

  private static final int LAYOUT_FRAGMENTGAMESHARESUCCESSDIALOG = 62;

  private static final int LAYOUT_FRAGMENTHINTWORDSDIALOG = 63;

  private static final int LAYOUT_FRAGMENTHISTORYGPT = 64;

  private static final int LAYOUT_FRAGMENTINFINITYGAMEPAUSEDIALOG = 65;

  private static final int LAYOUT_FRAGMENTINFINITYGAMERESETDIALOG = 66;

  private static final int LAYOUT_FRAGMENTINFINITYGAMESELECTWORDLEVELDIALOG = 67;

  private static final int LAYOUT_FRAGMENTINFINITYGAMETUTORIAL = 68;

  private static final int LAYOUT_FRAGMENTLEARNLEVELITEMS = 69;

  private static final int LAYOUT_FRAGMENTNEWSGAMEDIALOG = 70;

  private static final int LAYOUT_FRAGMENTPHOTOVIEWERDIALOG = 71;

  private static final int LAYOUT_FRAGMENTREVIEWSTAGECONFIRMDIALOG = 72;

  private static final int LAYOUT_FRAGMENTTIMEATTACKNEWSEASONDIALOG = 73;

  private static final int LAYOUT_FRAGMENTTUTORIALDIALOG = 74;

  private static final int LAYOUT_FRAGMENTWADDLEPAUSE = 75;

  private static final int LAYOUT_FRAGMENTWADDLERESETDIALOG = 76;

  private static final int LAYOUT_FRAGMENTWADDLESELECTWORDLEVELDIALOG = 77;

  private static final int LAYOUT_FRAGMENTWADDLETUTORIALDIALOG = 78;

  /**
   * 79 and 80 are game_cross_item_mean and game_cross_item_mean_infinity. The _infinity suffix is
   * part of a separate resource name, not a folder qualifier, so it gets its own constant, tag and
   * binding class.
   */
  private static final int LAYOUT_GAMECROSSITEMMEAN = 79;

  private static final int LAYOUT_GAMECROSSITEMMEANINFINITY = 80;

  /**
   * 81 to 106 are the item_ layouts, twenty-six in all.
   */
  private static final int LAYOUT_ITEMAICOMMENTARY = 81;

  private static final int LAYOUT_ITEMCATEGORY = 82;

  private static final int LAYOUT_ITEMCATEGORYHEADER = 83;

  private static final int LAYOUT_ITEMCATEGORYINDIALOG = 84;

  private static final int LAYOUT_ITEMCATEGORYITEM = 85;

  private static final int LAYOUT_ITEMCATEGORYITEMHEADER = 86;

  private static final int LAYOUT_ITEMCATEGORYITEMPLACEHOLDER = 87;

  /**
   * item_dialog_animal, like activity_example_game, has a default variant and an ldrtl variant
   * under one constant. These are the only two layouts whose switch case checks a second tag.
   */
  private static final int LAYOUT_ITEMDIALOGANIMAL = 88;

  private static final int LAYOUT_ITEMGALLERYIMAGE = 89;

  private static final int LAYOUT_ITEMGALLERYIMAGECAMERA = 90;

  private static final int LAYOUT_ITEMGAMEPAUSEGAMECATEGORY = 91;

  private static final int LAYOUT_ITEMGAMESETTINGGAMECATEGORY = 92;

  private static final int LAYOUT_ITEMGAMETUTORIALGAMECATEGORY = 93;

  private static final int LAYOUT_ITEMHINTWORD = 94;

  private static final int LAYOUT_ITEMINFINITYWORDLEVEL = 95;

  /**
   * item_learnlevel writes learnlevel as one word, while fragment_learn_level_items splits it. Tag
   * strings copy each resource name exactly, so their spelling follows the resource file, not the
   * constant.
   */
  private static final int LAYOUT_ITEMLEARNLEVEL = 96;

  private static final int LAYOUT_ITEMLEARNLEVELHEADER = 97;

  private static final int LAYOUT_ITEMMATCHINGGAME = 98;

  private static final int LAYOUT_ITEMMATCHINGHINT = 99;

  private static final int LAYOUT_ITEMQUESTIONUSERCONTENT = 100;

  private static final int LAYOUT_ITEMQUESTIONUSERCONTENTSEPARATOR = 101;

  private static final int LAYOUT_ITEMREVIEWSETTING = 102;

  private static final int LAYOUT_ITEMSCOREDATA = 103;

  private static final int LAYOUT_ITEMSELECTEDIMAGE = 104;

  private static final int LAYOUT_ITEMSPINNER = 105;

  private static final int LAYOUT_ITEMSTATISTICSPROGRESS = 106;

  /**
   * 107 to 126 are resources whose own names begin with layout_, which is why these constants
   * carry the doubled LAYOUT_LAYOUT prefix.
   */
  private static final int LAYOUT_LAYOUTCOMMONMISTAKESCLEARRESULT = 107;

  private static final int LAYOUT_LAYOUTCUSTOMINDICATOR = 108;

  private static final int LAYOUT_LAYOUTDELIVERYBOTTOMACTION = 109;

  private static final int LAYOUT_LAYOUTDIALOGLISTITEM = 110;

  private static final int LAYOUT_LAYOUTGAMEBANNERITEM = 111;

  private static final int LAYOUT_LAYOUTINFINITYGAMELEVELCLEAR = 112;

  private static final int LAYOUT_LAYOUTINFINITYGAMESTAGECLEAR = 113;

  private static final int LAYOUT_LAYOUTLEARNLEVELBUTTONS = 114;

  private static final int LAYOUT_LAYOUTREVIEWITEM = 115;

  private static final int LAYOUT_LAYOUTREVIEWSTAGECLEAR = 116;

  private static final int LAYOUT_LAYOUTREVIEWSTAGETUTORIAL = 117;

  private static final int LAYOUT_LAYOUTSELECTCATEGORYSNACKBAR = 118;

  private static final int LAYOUT_LAYOUTSENTENCENOTEWORD = 119;

  private static final int LAYOUT_LAYOUTTOASTCONGRATULATION = 120;

  private static final int LAYOUT_LAYOUTUNITDIALOGLISTITEM = 121;

  private static final int LAYOUT_LAYOUTUSERDELIVERY = 122;

  /**
   * Value 123, paired with layout_user_item_lannovik both in the lookup table and in the switch
   * case. The constant's last word differs from the resource name. Searching the code for the
   * resource name finds the table entry, the tag strings and the binding class, but not this
   * constant.
   */
  private static final int LAYOUT_LAYOUTUSERITEMWORDBIT = 123;

  private static final int LAYOUT_LAYOUTWADDLEHINTGROUP = 124;

  private static final int LAYOUT_LAYOUTWADDLELEVELRESULT = 125;

  private static final int LAYOUT_LAYOUTWADDLERESULT = 126;

  /**
   * 127 and 128 are the popup_ layouts. 128 is both the highest value and the number of layouts
   * this mapper owns, and it is the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_POPUPREVIEWITEM = 127;

  private static final int LAYOUT_POPUPSLIDEMAIN = 128;

  /**
   * Turns an app-wide R.layout id into one of the constants above. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so a lookup among 128 keys takes about seven
   * comparisons, with no Integer boxing. The initial capacity of 128 equals the number of put
   * calls, so filling the table does not have to grow its backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(128);

  static {
    // Static initialisers run in textual order, so the field declared above is created before this
    // block fills it; that is why the declaration has to stay above the block. The block runs
    // once, when the class is first initialised, before any method of the class can read the
    // table. Each key is an R.layout id and each value is the local constant for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_ai, LAYOUT_ACTIVITYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_choose_game, LAYOUT_ACTIVITYCHOOSEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_common_mistakes, LAYOUT_ACTIVITYCOMMONMISTAKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_common_mistakes_get_hint, LAYOUT_ACTIVITYCOMMONMISTAKESGETHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_delivery_others, LAYOUT_ACTIVITYDELIVERYOTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_edit_background, LAYOUT_ACTIVITYEDITBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_example_game, LAYOUT_ACTIVITYEXAMPLEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_game_intro, LAYOUT_ACTIVITYGAMEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_game_settings, LAYOUT_ACTIVITYGAMESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_hint_reward, LAYOUT_ACTIVITYHINTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_leader_board, LAYOUT_ACTIVITYLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_learn_statistics, LAYOUT_ACTIVITYLEARNSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_matching_game, LAYOUT_ACTIVITYMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_memo_delivery, LAYOUT_ACTIVITYMEMODELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_mistakes_result, LAYOUT_ACTIVITYMISTAKESRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_my_memo_delivery_setting, LAYOUT_ACTIVITYMYMEMODELIVERYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_overlay_loading, LAYOUT_ACTIVITYOVERLAYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_overlay_select, LAYOUT_ACTIVITYOVERLAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_preview_matching_game, LAYOUT_ACTIVITYPREVIEWMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_review, LAYOUT_ACTIVITYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_review_notify_setting, LAYOUT_ACTIVITYREVIEWNOTIFYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_select_category, LAYOUT_ACTIVITYSELECTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_tts_setting, LAYOUT_ACTIVITYTTSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_user_edit, LAYOUT_ACTIVITYUSEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_user_list, LAYOUT_ACTIVITYUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.activity_waddle_get_hint, LAYOUT_ACTIVITYWADDLEGETHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.bubble_today_count, LAYOUT_BUBBLETODAYCOUNT);
    // A layout with no line in this block gets 0 from get, so getDataBinder returns null for it
    // without throwing. A forgotten put therefore shows up as a binding that never appears, not as
    // an exception naming the layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.continuous_use_popup, LAYOUT_CONTINUOUSUSEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_delivery_setting, LAYOUT_DIALOGDELIVERYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_exam_guide, LAYOUT_DIALOGEXAMGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_hanja_setting, LAYOUT_DIALOGHANJASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_hanja_setting2, LAYOUT_DIALOGHANJASETTING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_hanja_writer, LAYOUT_DIALOGHANJAWRITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_info_popup_reward1, LAYOUT_DIALOGINFOPOPUPREWARD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_lockscreen_permission, LAYOUT_DIALOGLOCKSCREENPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_match_game_picker, LAYOUT_DIALOGMATCHGAMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_match_guide, LAYOUT_DIALOGMATCHGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_request_modal_overlay, LAYOUT_DIALOGREQUESTMODALOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_review_guide, LAYOUT_DIALOGREVIEWGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_select_category, LAYOUT_DIALOGSELECTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_select_delivery, LAYOUT_DIALOGSELECTDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_select_list, LAYOUT_DIALOGSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_select_review_item, LAYOUT_DIALOGSELECTREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_select_view_in, LAYOUT_DIALOGSELECTVIEWIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.dialog_using_time_setting, LAYOUT_DIALOGUSINGTIMESETTING);
    // Keys are the R.layout constants of lib.lannovik.R. A layout from another module has an id
    // that is absent here, and the resulting 0 is how this mapper declines that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_category_items_dialog, LAYOUT_FRAGMENTCATEGORYITEMSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_common_mistakes_pause_dialog, LAYOUT_FRAGMENTCOMMONMISTAKESPAUSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_common_mistakes_reset_confirm_dialog, LAYOUT_FRAGMENTCOMMONMISTAKESRESETCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_common_mistakes_tutorial_dialog, LAYOUT_FRAGMENTCOMMONMISTAKESTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_crossword_game_continue_dialog, LAYOUT_FRAGMENTCROSSWORDGAMECONTINUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_crossword_game_pause_dialog, LAYOUT_FRAGMENTCROSSWORDGAMEPAUSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_crossword_game_result_dialog, LAYOUT_FRAGMENTCROSSWORDGAMERESULTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_four_word, LAYOUT_FRAGMENTDELIVERYFOURWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_fun, LAYOUT_FRAGMENTDELIVERYFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_idiom, LAYOUT_FRAGMENTDELIVERYIDIOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_pattern, LAYOUT_FRAGMENTDELIVERYPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_sound, LAYOUT_FRAGMENTDELIVERYSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_delivery_talk, LAYOUT_FRAGMENTDELIVERYTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_game_no_internet_dialog, LAYOUT_FRAGMENTGAMENOINTERNETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_game_settings_reset_confirm_dialog, LAYOUT_FRAGMENTGAMESETTINGSRESETCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_game_share_success_dialog, LAYOUT_FRAGMENTGAMESHARESUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_hint_words_dialog, LAYOUT_FRAGMENTHINTWORDSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_history_gpt, LAYOUT_FRAGMENTHISTORYGPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_infinity_game_pause_dialog, LAYOUT_FRAGMENTINFINITYGAMEPAUSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_infinity_game_reset_dialog, LAYOUT_FRAGMENTINFINITYGAMERESETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_infinity_game_select_word_level_dialog, LAYOUT_FRAGMENTINFINITYGAMESELECTWORDLEVELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_infinity_game_tutorial, LAYOUT_FRAGMENTINFINITYGAMETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_learn_level_items, LAYOUT_FRAGMENTLEARNLEVELITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_news_game_dialog, LAYOUT_FRAGMENTNEWSGAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_photo_viewer_dialog, LAYOUT_FRAGMENTPHOTOVIEWERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_review_stage_confirm_dialog, LAYOUT_FRAGMENTREVIEWSTAGECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_time_attack_new_season_dialog, LAYOUT_FRAGMENTTIMEATTACKNEWSEASONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_tutorial_dialog, LAYOUT_FRAGMENTTUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_waddle_pause, LAYOUT_FRAGMENTWADDLEPAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_waddle_reset_dialog, LAYOUT_FRAGMENTWADDLERESETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_waddle_select_word_level_dialog, LAYOUT_FRAGMENTWADDLESELECTWORDLEVELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.fragment_waddle_tutorial_dialog, LAYOUT_FRAGMENTWADDLETUTORIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.game_cross_item_mean, LAYOUT_GAMECROSSITEMMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.game_cross_item_mean_infinity, LAYOUT_GAMECROSSITEMMEANINFINITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_ai_commentary, LAYOUT_ITEMAICOMMENTARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category_header, LAYOUT_ITEMCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category_in_dialog, LAYOUT_ITEMCATEGORYINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category_item, LAYOUT_ITEMCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category_item_header, LAYOUT_ITEMCATEGORYITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_category_item_placeholder, LAYOUT_ITEMCATEGORYITEMPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_dialog_animal, LAYOUT_ITEMDIALOGANIMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_gallery_image, LAYOUT_ITEMGALLERYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_gallery_image_camera, LAYOUT_ITEMGALLERYIMAGECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_game_pause_game_category, LAYOUT_ITEMGAMEPAUSEGAMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_game_setting_game_category, LAYOUT_ITEMGAMESETTINGGAMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_game_tutorial_game_category, LAYOUT_ITEMGAMETUTORIALGAMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_hint_word, LAYOUT_ITEMHINTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_infinity_word_level, LAYOUT_ITEMINFINITYWORDLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_learnlevel, LAYOUT_ITEMLEARNLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_learnlevel_header, LAYOUT_ITEMLEARNLEVELHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_matching_game, LAYOUT_ITEMMATCHINGGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_matching_hint, LAYOUT_ITEMMATCHINGHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_question_user_content, LAYOUT_ITEMQUESTIONUSERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_question_user_content_separator, LAYOUT_ITEMQUESTIONUSERCONTENTSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_review_setting, LAYOUT_ITEMREVIEWSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_score_data, LAYOUT_ITEMSCOREDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_selected_image, LAYOUT_ITEMSELECTEDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_spinner, LAYOUT_ITEMSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.item_statistics_progress, LAYOUT_ITEMSTATISTICSPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_common_mistakes_clear_result, LAYOUT_LAYOUTCOMMONMISTAKESCLEARRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_custom_indicator, LAYOUT_LAYOUTCUSTOMINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_delivery_bottom_action, LAYOUT_LAYOUTDELIVERYBOTTOMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_dialog_list_item, LAYOUT_LAYOUTDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_game_banner_item, LAYOUT_LAYOUTGAMEBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_infinity_game_level_clear, LAYOUT_LAYOUTINFINITYGAMELEVELCLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_infinity_game_stage_clear, LAYOUT_LAYOUTINFINITYGAMESTAGECLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_learnlevel_buttons, LAYOUT_LAYOUTLEARNLEVELBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_review_item, LAYOUT_LAYOUTREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_review_stage_clear, LAYOUT_LAYOUTREVIEWSTAGECLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_review_stage_tutorial, LAYOUT_LAYOUTREVIEWSTAGETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_select_category_snackbar, LAYOUT_LAYOUTSELECTCATEGORYSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_sentence_note_word, LAYOUT_LAYOUTSENTENCENOTEWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_toast_congratulation, LAYOUT_LAYOUTTOASTCONGRATULATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_unit_dialog_list_item, LAYOUT_LAYOUTUNITDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_user_delivery, LAYOUT_LAYOUTUSERDELIVERY);
    // The value for layout_user_item_lannovik is LAYOUT_LAYOUTUSERITEMWORDBIT, 123. If this line
    // named a different existing constant, the lookup would send the layout into the wrong case,
    // whose tag check would then throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_user_item_lannovik, LAYOUT_LAYOUTUSERITEMWORDBIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_waddle_hint_group, LAYOUT_LAYOUTWADDLEHINTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_waddle_level_result, LAYOUT_LAYOUTWADDLELEVELRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.layout_waddle_result, LAYOUT_LAYOUTWADDLERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.popup_review_item, LAYOUT_POPUPREVIEWITEM);
    // Last of the 128 entries. SparseIntArray.put on a key that is already present replaces its
    // value, so a duplicated key in this block would leave the earlier constant with no layout
    // pointing to it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(lib.lannovik.R.layout.popup_slide_main, LAYOUT_POPUPSLIDEMAIN);
  }

  /**
   * Lists the mappers that handle layouts outside this module's table: the baseAdapters mapper
   * from the androidx data binding library and the lib.page.core mapper. A fresh list and fresh
   * mapper instances are built on every call. A layout id for which this mapper returns null can
   * then still be handled by one of these, by whatever code combines the mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls. The list order is baseAdapters first, then
    // lib.page.core.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the lib.page.core module. This class holds no entry for that module's layouts, so
    // they are left entirely to this instance.
    result.add(new lib.page.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The layout id is narrowed to a local constant, the
   * constant picks a case, and the root view's tag must then equal one of that case's expected
   * strings. For example, with layoutId = R.layout.activity_ai the table yields 1, case
   * LAYOUT_ACTIVITYAI runs, and a tag of "layout/activity_ai_0" returns a new
   * ActivityAiBindingImpl, while any other non-null tag throws IllegalArgumentException. A layout
   * id this module does not own returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for any id missing from the table, which covers layouts of other modules as
    // well as any arbitrary int.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results belong to this mapper. A 0 skips both the tag check and the switch and
    // ends at the final return null, so untagged views from other modules never reach the
    // exception below.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in, and its type is Object. It is
      // compared with equals against string literals, so a tag of any other type fails every check
      // and ends in that case's IllegalArgumentException.
      final Object tag = view.getTag();
      // The null check sits before the switch so that none of the 128 cases needs its own. It
      // applies only to layouts found in the table.
      if(tag == null) {
        // This is a plain RuntimeException, not the IllegalArgumentException thrown for a tag that
        // is present but wrong. A handler that catches only IllegalArgumentException lets this one
        // through.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control never falls from one case into
      // the next. A positive constant with no matching case would leave the switch and reach
      // return null.
      switch(localizedLayoutId) {
        // Value 1, the first case. The cases appear in the same order as the constants, although a
        // switch does not need that order.
        case  LAYOUT_ACTIVITYAI: {
          // The literal sits on the left of equals, so a non-String tag compares false instead of
          // failing. The match is exact: the folder prefix, the layout name and the _0 suffix must
          // all agree with the tag on the inflated view.
          if ("layout/activity_ai_0".equals(tag)) {
            // Each call constructs a new binding object from the given component and view. This
            // mapper caches nothing, so two calls with the same view give two separate instances.
            return new ActivityAiBindingImpl(component, view);
          }
          // Reached only when the tag is non-null and is not the expected string. The message
          // appends the tag's toString, which shows the unexpected folder or index.
          throw new IllegalArgumentException("The tag for activity_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEGAME: {
          if ("layout/activity_choose_game_0".equals(tag)) {
            return new ActivityChooseGameBindingImpl(component, view);
          }
          // Every case throws the same exception type, so the layout name in the message is the
          // only detail that tells which layout's check failed.
          throw new IllegalArgumentException("The tag for activity_choose_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONMISTAKES: {
          if ("layout/activity_common_mistakes_0".equals(tag)) {
            return new ActivityCommonMistakesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_mistakes is invalid. Received: " + tag);
        }
        // activity_common_mistakes and activity_common_mistakes_get_hint have separate cases.
        // Because tags are compared whole, one is never taken for the other, even though one
        // resource name begins with the other.
        case  LAYOUT_ACTIVITYCOMMONMISTAKESGETHINT: {
          if ("layout/activity_common_mistakes_get_hint_0".equals(tag)) {
            return new ActivityCommonMistakesGetHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_mistakes_get_hint is invalid. Received: " + tag);
        }
        // Binding class names are the resource name in UpperCamelCase followed by BindingImpl. The
        // switch checks nothing beyond the tag, so each case body must pair a tag with the class
        // of that same resource.
        case  LAYOUT_ACTIVITYDELIVERYOTHERS: {
          if ("layout/activity_delivery_others_0".equals(tag)) {
            return new ActivityDeliveryOthersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delivery_others is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITBACKGROUND: {
          if ("layout/activity_edit_background_0".equals(tag)) {
            return new ActivityEditBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_background is invalid. Received: " + tag);
        }
        // The one activity case that accepts two tags. Both strings belong to the same R.layout
        // id, and the two checks can run in either order with the same result, because the strings
        // differ in their folder part.
        case  LAYOUT_ACTIVITYEXAMPLEGAME: {
          // A tag beginning with layout-ldrtl/ marks the variant from the right-to-left
          // layout-direction folder, which has its own binding class,
          // ActivityExampleGameBindingLdrtlImpl.
          if ("layout-ldrtl/activity_example_game_0".equals(tag)) {
            return new ActivityExampleGameBindingLdrtlImpl(component, view);
          }
          // The default-folder tag goes to the ordinary binding class.
          if ("layout/activity_example_game_0".equals(tag)) {
            return new ActivityExampleGameBindingImpl(component, view);
          }
          // Any third tag is rejected here, since only these two strings are listed; that includes
          // a tag from another qualified folder such as layout-land.
          throw new IllegalArgumentException("The tag for activity_example_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEINTRO: {
          if ("layout/activity_game_intro_0".equals(tag)) {
            return new ActivityGameIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMESETTINGS: {
          if ("layout/activity_game_settings_0".equals(tag)) {
            return new ActivityGameSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHINTREWARD: {
          if ("layout/activity_hint_reward_0".equals(tag)) {
            return new ActivityHintRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hint_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEADERBOARD: {
          if ("layout/activity_leader_board_0".equals(tag)) {
            return new ActivityLeaderBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_leader_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARNSTATISTICS: {
          if ("layout/activity_learn_statistics_0".equals(tag)) {
            return new ActivityLearnStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHINGGAME: {
          if ("layout/activity_matching_game_0".equals(tag)) {
            return new ActivityMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matching_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMODELIVERY: {
          if ("layout/activity_memo_delivery_0".equals(tag)) {
            return new ActivityMemoDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_memo_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMISTAKESRESULT: {
          if ("layout/activity_mistakes_result_0".equals(tag)) {
            return new ActivityMistakesResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mistakes_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMEMODELIVERYSETTING: {
          if ("layout/activity_my_memo_delivery_setting_0".equals(tag)) {
            return new ActivityMyMemoDeliverySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_memo_delivery_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERLAYLOADING: {
          if ("layout/activity_overlay_loading_0".equals(tag)) {
            return new ActivityOverlayLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERLAYSELECT: {
          if ("layout/activity_overlay_select_0".equals(tag)) {
            return new ActivityOverlaySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overlay_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWMATCHINGGAME: {
          if ("layout/activity_preview_matching_game_0".equals(tag)) {
            return new ActivityPreviewMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_matching_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEW: {
          if ("layout/activity_review_0".equals(tag)) {
            return new ActivityReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWNOTIFYSETTING: {
          if ("layout/activity_review_notify_setting_0".equals(tag)) {
            return new ActivityReviewNotifySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_notify_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCATEGORY: {
          if ("layout/activity_select_category_0".equals(tag)) {
            return new ActivitySelectCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTTSSETTING: {
          if ("layout/activity_tts_setting_0".equals(tag)) {
            return new ActivityTtsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tts_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSEREDIT: {
          if ("layout/activity_user_edit_0".equals(tag)) {
            return new ActivityUserEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERLIST: {
          if ("layout/activity_user_list_0".equals(tag)) {
            return new ActivityUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWADDLEGETHINT: {
          if ("layout/activity_waddle_get_hint_0".equals(tag)) {
            return new ActivityWaddleGetHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_waddle_get_hint is invalid. Received: " + tag);
        }
        // From 27 onward the cases follow the single-tag pattern: one tag string, one binding
        // class, and one exception naming the layout.
        case  LAYOUT_BUBBLETODAYCOUNT: {
          if ("layout/bubble_today_count_0".equals(tag)) {
            return new BubbleTodayCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bubble_today_count is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSUSEPOPUP: {
          if ("layout/continuous_use_popup_0".equals(tag)) {
            return new ContinuousUsePopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_use_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELIVERYSETTING: {
          if ("layout/dialog_delivery_setting_0".equals(tag)) {
            return new DialogDeliverySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delivery_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAMGUIDE: {
          if ("layout/dialog_exam_guide_0".equals(tag)) {
            return new DialogExamGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHANJASETTING: {
          if ("layout/dialog_hanja_setting_0".equals(tag)) {
            return new DialogHanjaSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hanja_setting is invalid. Received: " + tag);
        }
        // The tag for dialog_hanja_setting2 ends in setting2_0, while the dialog_hanja_setting
        // case expects setting_0. Neither case accepts the other's tag.
        case  LAYOUT_DIALOGHANJASETTING2: {
          if ("layout/dialog_hanja_setting2_0".equals(tag)) {
            return new DialogHanjaSetting2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hanja_setting2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHANJAWRITER: {
          if ("layout/dialog_hanja_writer_0".equals(tag)) {
            return new DialogHanjaWriterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hanja_writer is invalid. Received: " + tag);
        }
        // The digit in reward1 belongs to the resource name. It carries into the class name,
        // DialogInfoPopupReward1BindingImpl, and into the tag just before the _0 suffix, giving
        // reward1_0.
        case  LAYOUT_DIALOGINFOPOPUPREWARD1: {
          if ("layout/dialog_info_popup_reward1_0".equals(tag)) {
            return new DialogInfoPopupReward1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_info_popup_reward1 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOCKSCREENPERMISSION: {
          if ("layout/dialog_lockscreen_permission_0".equals(tag)) {
            return new DialogLockscreenPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lockscreen_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMATCHGAMEPICKER: {
          if ("layout/dialog_match_game_picker_0".equals(tag)) {
            return new DialogMatchGamePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_match_game_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMATCHGUIDE: {
          if ("layout/dialog_match_guide_0".equals(tag)) {
            return new DialogMatchGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_match_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTMODALOVERLAY: {
          if ("layout/dialog_request_modal_overlay_0".equals(tag)) {
            return new DialogRequestModalOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_modal_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEWGUIDE: {
          if ("layout/dialog_review_guide_0".equals(tag)) {
            return new DialogReviewGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCATEGORY: {
          if ("layout/dialog_select_category_0".equals(tag)) {
            return new DialogSelectCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_category is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTDELIVERY: {
          if ("layout/dialog_select_delivery_0".equals(tag)) {
            return new DialogSelectDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTLIST: {
          if ("layout/dialog_select_list_0".equals(tag)) {
            return new DialogSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTREVIEWITEM: {
          if ("layout/dialog_select_review_item_0".equals(tag)) {
            return new DialogSelectReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_review_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTVIEWIN: {
          if ("layout/dialog_select_view_in_0".equals(tag)) {
            return new DialogSelectViewInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_view_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSINGTIMESETTING: {
          if ("layout/dialog_using_time_setting_0".equals(tag)) {
            return new DialogUsingTimeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_using_time_setting is invalid. Received: " + tag);
        }
        // These cases cover 46 to 78. Only the id and the tag drive the choice, so the fragment_
        // prefix plays no part in how these views are bound compared with the activity_ layouts.
        case  LAYOUT_FRAGMENTCATEGORIES: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new FragmentCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYITEMSDIALOG: {
          if ("layout/fragment_category_items_dialog_0".equals(tag)) {
            return new FragmentCategoryItemsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_items_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONMISTAKESPAUSEDIALOG: {
          if ("layout/fragment_common_mistakes_pause_dialog_0".equals(tag)) {
            return new FragmentCommonMistakesPauseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_mistakes_pause_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONMISTAKESRESETCONFIRMDIALOG: {
          if ("layout/fragment_common_mistakes_reset_confirm_dialog_0".equals(tag)) {
            return new FragmentCommonMistakesResetConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_mistakes_reset_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONMISTAKESTUTORIALDIALOG: {
          if ("layout/fragment_common_mistakes_tutorial_dialog_0".equals(tag)) {
            return new FragmentCommonMistakesTutorialDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_mistakes_tutorial_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROSSWORDGAMECONTINUEDIALOG: {
          if ("layout/fragment_crossword_game_continue_dialog_0".equals(tag)) {
            return new FragmentCrosswordGameContinueDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crossword_game_continue_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROSSWORDGAMEPAUSEDIALOG: {
          if ("layout/fragment_crossword_game_pause_dialog_0".equals(tag)) {
            return new FragmentCrosswordGamePauseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crossword_game_pause_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROSSWORDGAMERESULTDIALOG: {
          if ("layout/fragment_crossword_game_result_dialog_0".equals(tag)) {
            return new FragmentCrosswordGameResultDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crossword_game_result_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYFOURWORD: {
          if ("layout/fragment_delivery_four_word_0".equals(tag)) {
            return new FragmentDeliveryFourWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_four_word is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYFUN: {
          if ("layout/fragment_delivery_fun_0".equals(tag)) {
            return new FragmentDeliveryFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYIDIOM: {
          if ("layout/fragment_delivery_idiom_0".equals(tag)) {
            return new FragmentDeliveryIdiomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_idiom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYPATTERN: {
          if ("layout/fragment_delivery_pattern_0".equals(tag)) {
            return new FragmentDeliveryPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYSOUND: {
          if ("layout/fragment_delivery_sound_0".equals(tag)) {
            return new FragmentDeliverySoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYTALK: {
          if ("layout/fragment_delivery_talk_0".equals(tag)) {
            return new FragmentDeliveryTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMENOINTERNETDIALOG: {
          if ("layout/fragment_game_no_internet_dialog_0".equals(tag)) {
            return new FragmentGameNoInternetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_no_internet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESETTINGSRESETCONFIRMDIALOG: {
          if ("layout/fragment_game_settings_reset_confirm_dialog_0".equals(tag)) {
            return new FragmentGameSettingsResetConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_settings_reset_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESHARESUCCESSDIALOG: {
          if ("layout/fragment_game_share_success_dialog_0".equals(tag)) {
            return new FragmentGameShareSuccessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_share_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHINTWORDSDIALOG: {
          if ("layout/fragment_hint_words_dialog_0".equals(tag)) {
            return new FragmentHintWordsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hint_words_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYGPT: {
          if ("layout/fragment_history_gpt_0".equals(tag)) {
            return new FragmentHistoryGptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_gpt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFINITYGAMEPAUSEDIALOG: {
          if ("layout/fragment_infinity_game_pause_dialog_0".equals(tag)) {
            return new FragmentInfinityGamePauseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_infinity_game_pause_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFINITYGAMERESETDIALOG: {
          if ("layout/fragment_infinity_game_reset_dialog_0".equals(tag)) {
            return new FragmentInfinityGameResetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_infinity_game_reset_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFINITYGAMESELECTWORDLEVELDIALOG: {
          if ("layout/fragment_infinity_game_select_word_level_dialog_0".equals(tag)) {
            return new FragmentInfinityGameSelectWordLevelDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_infinity_game_select_word_level_dialog is invalid. Received: " + tag);
        }
        // fragment_infinity_game_tutorial has no _dialog suffix, unlike its pause, reset and
        // select-word-level siblings. The tag string follows the resource name exactly.
        case  LAYOUT_FRAGMENTINFINITYGAMETUTORIAL: {
          if ("layout/fragment_infinity_game_tutorial_0".equals(tag)) {
            return new FragmentInfinityGameTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_infinity_game_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEARNLEVELITEMS: {
          if ("layout/fragment_learn_level_items_0".equals(tag)) {
            return new FragmentLearnLevelItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_learn_level_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSGAMEDIALOG: {
          if ("layout/fragment_news_game_dialog_0".equals(tag)) {
            return new FragmentNewsGameDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_game_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOVIEWERDIALOG: {
          if ("layout/fragment_photo_viewer_dialog_0".equals(tag)) {
            return new FragmentPhotoViewerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_viewer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEWSTAGECONFIRMDIALOG: {
          if ("layout/fragment_review_stage_confirm_dialog_0".equals(tag)) {
            return new FragmentReviewStageConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review_stage_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEATTACKNEWSEASONDIALOG: {
          if ("layout/fragment_time_attack_new_season_dialog_0".equals(tag)) {
            return new FragmentTimeAttackNewSeasonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_attack_new_season_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALDIALOG: {
          if ("layout/fragment_tutorial_dialog_0".equals(tag)) {
            return new FragmentTutorialDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWADDLEPAUSE: {
          if ("layout/fragment_waddle_pause_0".equals(tag)) {
            return new FragmentWaddlePauseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waddle_pause is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWADDLERESETDIALOG: {
          if ("layout/fragment_waddle_reset_dialog_0".equals(tag)) {
            return new FragmentWaddleResetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waddle_reset_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWADDLESELECTWORDLEVELDIALOG: {
          if ("layout/fragment_waddle_select_word_level_dialog_0".equals(tag)) {
            return new FragmentWaddleSelectWordLevelDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waddle_select_word_level_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWADDLETUTORIALDIALOG: {
          if ("layout/fragment_waddle_tutorial_dialog_0".equals(tag)) {
            return new FragmentWaddleTutorialDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waddle_tutorial_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECROSSITEMMEAN: {
          if ("layout/game_cross_item_mean_0".equals(tag)) {
            return new GameCrossItemMeanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_cross_item_mean is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECROSSITEMMEANINFINITY: {
          if ("layout/game_cross_item_mean_infinity_0".equals(tag)) {
            return new GameCrossItemMeanInfinityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_cross_item_mean_infinity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAICOMMENTARY: {
          if ("layout/item_ai_commentary_0".equals(tag)) {
            return new ItemAiCommentaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_commentary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYHEADER: {
          if ("layout/item_category_header_0".equals(tag)) {
            return new ItemCategoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYINDIALOG: {
          if ("layout/item_category_in_dialog_0".equals(tag)) {
            return new ItemCategoryInDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_in_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYITEM: {
          if ("layout/item_category_item_0".equals(tag)) {
            return new ItemCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYITEMHEADER: {
          if ("layout/item_category_item_header_0".equals(tag)) {
            return new ItemCategoryItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYITEMPLACEHOLDER: {
          if ("layout/item_category_item_placeholder_0".equals(tag)) {
            return new ItemCategoryItemPlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_item_placeholder is invalid. Received: " + tag);
        }
        // Here the default tag is tested before the ldrtl one, the reverse of the
        // activity_example_game case. The order has no effect, because at most one literal can
        // equal the tag.
        case  LAYOUT_ITEMDIALOGANIMAL: {
          if ("layout/item_dialog_animal_0".equals(tag)) {
            return new ItemDialogAnimalBindingImpl(component, view);
          }
          // The layout-ldrtl tag selects ItemDialogAnimalBindingLdrtlImpl, the binding class for
          // the right-to-left variant.
          if ("layout-ldrtl/item_dialog_animal_0".equals(tag)) {
            return new ItemDialogAnimalBindingLdrtlImpl(component, view);
          }
          // A tag from any other folder variant fails both checks and ends here.
          throw new IllegalArgumentException("The tag for item_dialog_animal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYIMAGE: {
          if ("layout/item_gallery_image_0".equals(tag)) {
            return new ItemGalleryImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYIMAGECAMERA: {
          if ("layout/item_gallery_image_camera_0".equals(tag)) {
            return new ItemGalleryImageCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_image_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEPAUSEGAMECATEGORY: {
          if ("layout/item_game_pause_game_category_0".equals(tag)) {
            return new ItemGamePauseGameCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_pause_game_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESETTINGGAMECATEGORY: {
          if ("layout/item_game_setting_game_category_0".equals(tag)) {
            return new ItemGameSettingGameCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_setting_game_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMETUTORIALGAMECATEGORY: {
          if ("layout/item_game_tutorial_game_category_0".equals(tag)) {
            return new ItemGameTutorialGameCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_tutorial_game_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHINTWORD: {
          if ("layout/item_hint_word_0".equals(tag)) {
            return new ItemHintWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hint_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFINITYWORDLEVEL: {
          if ("layout/item_infinity_word_level_0".equals(tag)) {
            return new ItemInfinityWordLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_infinity_word_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNLEVEL: {
          if ("layout/item_learnlevel_0".equals(tag)) {
            return new ItemLearnlevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_learnlevel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEARNLEVELHEADER: {
          if ("layout/item_learnlevel_header_0".equals(tag)) {
            return new ItemLearnlevelHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_learnlevel_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHINGGAME: {
          if ("layout/item_matching_game_0".equals(tag)) {
            return new ItemMatchingGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matching_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHINGHINT: {
          if ("layout/item_matching_hint_0".equals(tag)) {
            return new ItemMatchingHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_matching_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONUSERCONTENT: {
          if ("layout/item_question_user_content_0".equals(tag)) {
            return new ItemQuestionUserContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_question_user_content is invalid. Received: " + tag);
        }
        // item_question_user_content_separator has its own case even though its name extends
        // item_question_user_content. The exact string match keeps the two apart, as it does for
        // every such prefix pair.
        case  LAYOUT_ITEMQUESTIONUSERCONTENTSEPARATOR: {
          if ("layout/item_question_user_content_separator_0".equals(tag)) {
            return new ItemQuestionUserContentSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_question_user_content_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEWSETTING: {
          if ("layout/item_review_setting_0".equals(tag)) {
            return new ItemReviewSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCOREDATA: {
          if ("layout/item_score_data_0".equals(tag)) {
            return new ItemScoreDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_score_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEDIMAGE: {
          if ("layout/item_selected_image_0".equals(tag)) {
            return new ItemSelectedImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selected_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPINNER: {
          if ("layout/item_spinner_0".equals(tag)) {
            return new ItemSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATISTICSPROGRESS: {
          if ("layout/item_statistics_progress_0".equals(tag)) {
            return new ItemStatisticsProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_statistics_progress is invalid. Received: " + tag);
        }
        // Cases 107 to 126 handle resources named layout_..., so their tags read
        // layout/layout_...: the first part is the folder and the second starts the resource name.
        case  LAYOUT_LAYOUTCOMMONMISTAKESCLEARRESULT: {
          if ("layout/layout_common_mistakes_clear_result_0".equals(tag)) {
            return new LayoutCommonMistakesClearResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_mistakes_clear_result is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMINDICATOR: {
          if ("layout/layout_custom_indicator_0".equals(tag)) {
            return new LayoutCustomIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELIVERYBOTTOMACTION: {
          if ("layout/layout_delivery_bottom_action_0".equals(tag)) {
            return new LayoutDeliveryBottomActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delivery_bottom_action is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGLISTITEM: {
          if ("layout/layout_dialog_list_item_0".equals(tag)) {
            return new LayoutDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAMEBANNERITEM: {
          if ("layout/layout_game_banner_item_0".equals(tag)) {
            return new LayoutGameBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_game_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFINITYGAMELEVELCLEAR: {
          if ("layout/layout_infinity_game_level_clear_0".equals(tag)) {
            return new LayoutInfinityGameLevelClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_infinity_game_level_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFINITYGAMESTAGECLEAR: {
          if ("layout/layout_infinity_game_stage_clear_0".equals(tag)) {
            return new LayoutInfinityGameStageClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_infinity_game_stage_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEARNLEVELBUTTONS: {
          if ("layout/layout_learnlevel_buttons_0".equals(tag)) {
            return new LayoutLearnlevelButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_learnlevel_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREVIEWITEM: {
          if ("layout/layout_review_item_0".equals(tag)) {
            return new LayoutReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREVIEWSTAGECLEAR: {
          if ("layout/layout_review_stage_clear_0".equals(tag)) {
            return new LayoutReviewStageClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_stage_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREVIEWSTAGETUTORIAL: {
          if ("layout/layout_review_stage_tutorial_0".equals(tag)) {
            return new LayoutReviewStageTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_review_stage_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTCATEGORYSNACKBAR: {
          if ("layout/layout_select_category_snackbar_0".equals(tag)) {
            return new LayoutSelectCategorySnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_select_category_snackbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSENTENCENOTEWORD: {
          if ("layout/layout_sentence_note_word_0".equals(tag)) {
            return new LayoutSentenceNoteWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sentence_note_word is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOASTCONGRATULATION: {
          if ("layout/layout_toast_congratulation_0".equals(tag)) {
            return new LayoutToastCongratulationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast_congratulation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNITDIALOGLISTITEM: {
          if ("layout/layout_unit_dialog_list_item_0".equals(tag)) {
            return new LayoutUnitDialogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_unit_dialog_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERDELIVERY: {
          if ("layout/layout_user_delivery_0".equals(tag)) {
            return new LayoutUserDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_delivery is invalid. Received: " + tag);
        }
        // Case 123 switches on LAYOUT_LAYOUTUSERITEMWORDBIT but checks the tag for, and builds the
        // binding of, layout_user_item_lannovik.
        case  LAYOUT_LAYOUTUSERITEMWORDBIT: {
          if ("layout/layout_user_item_lannovik_0".equals(tag)) {
            return new LayoutUserItemLannovikBindingImpl(component, view);
          }
          // The message names the resource, layout_user_item_lannovik, not the constant, so that
          // is the name to search for when this exception appears.
          throw new IllegalArgumentException("The tag for layout_user_item_lannovik is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWADDLEHINTGROUP: {
          if ("layout/layout_waddle_hint_group_0".equals(tag)) {
            return new LayoutWaddleHintGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_waddle_hint_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWADDLELEVELRESULT: {
          if ("layout/layout_waddle_level_result_0".equals(tag)) {
            return new LayoutWaddleLevelResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_waddle_level_result is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWADDLERESULT: {
          if ("layout/layout_waddle_result_0".equals(tag)) {
            return new LayoutWaddleResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_waddle_result is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPREVIEWITEM: {
          if ("layout/popup_review_item_0".equals(tag)) {
            return new PopupReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_review_item is invalid. Received: " + tag);
        }
        // Last case, value 128. A constant added after it needs a case here as well as its table
        // entry; otherwise its layout passes the tag check and then returns null.
        case  LAYOUT_POPUPSLIDEMAIN: {
          if ("layout/popup_slide_main_0".equals(tag)) {
            return new PopupSlideMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_slide_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in the table and for any table value without a case. A caller
    // that combines mappers can read null as a sign to try another one.
    return null;
  }

  /**
   * Works in reverse: returns the R.layout id for a root-view tag such as "layout/activity_ai_0",
   * or 0 when the tag is null or is not one of this module's 130 tag strings. Both folder variants
   * map to one id, so "layout-ldrtl/item_dialog_animal_0" and "layout/item_dialog_animal_0" give
   * the same result. Passing that id back to getDataBinder with the same view reaches the
   * item_dialog_animal case, where the tag picks the binding class.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap would accept null as a key, but no null key is stored,
    // so the early return gives the same 0 without a lookup.
    if (tag == null) {
      return 0;
    }
    // The tag must match a key exactly, including case, folder prefix and suffix, because HashMap
    // compares String keys with equals.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a tag outside the map yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. It returns null for a null or empty array
   * and for a layout id outside the table. For an owned layout the only possible results are null
   * and the RuntimeException thrown when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes before views[0] is read, so a zero-length array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same narrowing as in the single-view method: 0 for any id this module does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags on views[1] and later are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception and message as in the single-view method, and likewise thrown only for a
        // layout found in this module's table.
        throw new RuntimeException("view must have a tag");
      }
      // This switch lists no cases, so once the tag check passes, control always continues to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a numeric binding-variable id back into its name, for example 37 into "viewModel" and 0
   * into "_all". An id outside 0 to 38 returns null, because SparseArray.get gives null for an
   * absent key; nothing here throws.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The parameter is used directly as the key, with no offset or range check applied.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Id-to-name table for 39 binding variables, ids 0 to 38, assigned in the sorted order of the
   * names. The names must match the variable names used in layouts character for character.
   * Look-alike entries such as viewModel and vm, or onClickFavorite and onFavoriteClick, are
   * therefore separate variables with separate ids.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 39 matches the 39 put calls, ids 0 to 38 inclusive.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(39);

    static {
      // Id 0, "_all", comes ahead of every other name because the underscore sorts before
      // lowercase letters.
      sKeys.put(0, "_all");
      sKeys.put(1, "category");
      sKeys.put(2, "count");
      sKeys.put(3, "currLevelButtonText");
      sKeys.put(4, "data");
      sKeys.put(5, "gameCategory");
      sKeys.put(6, "header");
      sKeys.put(7, "hintBulbCount");
      sKeys.put(8, "hintEraserCount");
      sKeys.put(9, "hintWord");
      sKeys.put(10, "holderItem");
      sKeys.put(11, "icDeleteMinus");
      sKeys.put(12, "imgHistoryEmpty");
      sKeys.put(13, "isOnDialog");
      sKeys.put(14, "learnLevel");
      sKeys.put(15, "model");
      sKeys.put(16, "nextLevelButtonText");
      sKeys.put(17, "nextStageName");
      sKeys.put(18, "normal");
      sKeys.put(19, "onClickCategory");
      sKeys.put(20, "onClickDelete");
      sKeys.put(21, "onClickExpand");
      sKeys.put(22, "onClickFavorite");
      sKeys.put(23, "onClickGameCategory");
      sKeys.put(24, "onClickHeader");
      sKeys.put(25, "onClickItem");
      sKeys.put(26, "onClickItemCount");
      sKeys.put(27, "onClickLearnLevel");
      sKeys.put(28, "onFavoriteClick");
      sKeys.put(29, "onItemClick");
      sKeys.put(30, "onLearnLevelClick");
      sKeys.put(31, "questionUserContentWithStyle");
      sKeys.put(32, "rankInt");
      sKeys.put(33, "recyclerViewItemDecoration");
      sKeys.put(34, "scoreData");
      sKeys.put(35, "staticdata");
      sKeys.put(36, "url");
      // viewModel (37) and vm (38) are two different names. A variable spelled vm is reported
      // under 38, never under 37.
      sKeys.put(37, "viewModel");
      sKeys.put(38, "vm");
    }
  }

  /**
   * Tag-to-layout-id table used by getLayoutId. It holds 130 tags for 128 layouts; the two extra
   * are the layout-ldrtl tags of activity_example_game and item_dialog_animal, each mapped to the
   * same id as its default-folder tag. Every tag string here must also appear, identically, in the
   * matching switch case. Otherwise getLayoutId would accept a tag that getDataBinder then
   * rejects.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 130 up to a table of 256 buckets, with a resize
     * threshold of 192 at the default 0.75 load factor. The 130 puts therefore never trigger a
     * rehash.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(130);

    static {
      // Keys follow the pattern folder/resource-name_index. The value is the R.layout id, not the
      // local constant, because getLayoutId returns ids that are then passed back into
      // getDataBinder.
      sKeys.put("layout/activity_ai_0", lib.lannovik.R.layout.activity_ai);
      sKeys.put("layout/activity_choose_game_0", lib.lannovik.R.layout.activity_choose_game);
      sKeys.put("layout/activity_common_mistakes_0", lib.lannovik.R.layout.activity_common_mistakes);
      sKeys.put("layout/activity_common_mistakes_get_hint_0", lib.lannovik.R.layout.activity_common_mistakes_get_hint);
      sKeys.put("layout/activity_delivery_others_0", lib.lannovik.R.layout.activity_delivery_others);
      sKeys.put("layout/activity_edit_background_0", lib.lannovik.R.layout.activity_edit_background);
      // Both activity_example_game tags, this ldrtl one and the default one on the next line, map
      // to one id. Their HashMap keys differ, so neither put overwrites the other.
      sKeys.put("layout-ldrtl/activity_example_game_0", lib.lannovik.R.layout.activity_example_game);
      sKeys.put("layout/activity_example_game_0", lib.lannovik.R.layout.activity_example_game);
      sKeys.put("layout/activity_game_intro_0", lib.lannovik.R.layout.activity_game_intro);
      sKeys.put("layout/activity_game_settings_0", lib.lannovik.R.layout.activity_game_settings);
      sKeys.put("layout/activity_hint_reward_0", lib.lannovik.R.layout.activity_hint_reward);
      sKeys.put("layout/activity_leader_board_0", lib.lannovik.R.layout.activity_leader_board);
      sKeys.put("layout/activity_learn_statistics_0", lib.lannovik.R.layout.activity_learn_statistics);
      sKeys.put("layout/activity_matching_game_0", lib.lannovik.R.layout.activity_matching_game);
      sKeys.put("layout/activity_memo_delivery_0", lib.lannovik.R.layout.activity_memo_delivery);
      sKeys.put("layout/activity_mistakes_result_0", lib.lannovik.R.layout.activity_mistakes_result);
      sKeys.put("layout/activity_my_memo_delivery_setting_0", lib.lannovik.R.layout.activity_my_memo_delivery_setting);
      sKeys.put("layout/activity_overlay_loading_0", lib.lannovik.R.layout.activity_overlay_loading);
      sKeys.put("layout/activity_overlay_select_0", lib.lannovik.R.layout.activity_overlay_select);
      sKeys.put("layout/activity_preview_matching_game_0", lib.lannovik.R.layout.activity_preview_matching_game);
      sKeys.put("layout/activity_review_0", lib.lannovik.R.layout.activity_review);
      sKeys.put("layout/activity_review_notify_setting_0", lib.lannovik.R.layout.activity_review_notify_setting);
      sKeys.put("layout/activity_select_category_0", lib.lannovik.R.layout.activity_select_category);
      sKeys.put("layout/activity_tts_setting_0", lib.lannovik.R.layout.activity_tts_setting);
      sKeys.put("layout/activity_user_edit_0", lib.lannovik.R.layout.activity_user_edit);
      sKeys.put("layout/activity_user_list_0", lib.lannovik.R.layout.activity_user_list);
      sKeys.put("layout/activity_waddle_get_hint_0", lib.lannovik.R.layout.activity_waddle_get_hint);
      sKeys.put("layout/bubble_today_count_0", lib.lannovik.R.layout.bubble_today_count);
      sKeys.put("layout/continuous_use_popup_0", lib.lannovik.R.layout.continuous_use_popup);
      sKeys.put("layout/dialog_delivery_setting_0", lib.lannovik.R.layout.dialog_delivery_setting);
      sKeys.put("layout/dialog_exam_guide_0", lib.lannovik.R.layout.dialog_exam_guide);
      sKeys.put("layout/dialog_hanja_setting_0", lib.lannovik.R.layout.dialog_hanja_setting);
      sKeys.put("layout/dialog_hanja_setting2_0", lib.lannovik.R.layout.dialog_hanja_setting2);
      sKeys.put("layout/dialog_hanja_writer_0", lib.lannovik.R.layout.dialog_hanja_writer);
      sKeys.put("layout/dialog_info_popup_reward1_0", lib.lannovik.R.layout.dialog_info_popup_reward1);
      sKeys.put("layout/dialog_lockscreen_permission_0", lib.lannovik.R.layout.dialog_lockscreen_permission);
      sKeys.put("layout/dialog_match_game_picker_0", lib.lannovik.R.layout.dialog_match_game_picker);
      sKeys.put("layout/dialog_match_guide_0", lib.lannovik.R.layout.dialog_match_guide);
      sKeys.put("layout/dialog_request_modal_overlay_0", lib.lannovik.R.layout.dialog_request_modal_overlay);
      sKeys.put("layout/dialog_review_guide_0", lib.lannovik.R.layout.dialog_review_guide);
      sKeys.put("layout/dialog_select_category_0", lib.lannovik.R.layout.dialog_select_category);
      sKeys.put("layout/dialog_select_delivery_0", lib.lannovik.R.layout.dialog_select_delivery);
      sKeys.put("layout/dialog_select_list_0", lib.lannovik.R.layout.dialog_select_list);
      sKeys.put("layout/dialog_select_review_item_0", lib.lannovik.R.layout.dialog_select_review_item);
      sKeys.put("layout/dialog_select_view_in_0", lib.lannovik.R.layout.dialog_select_view_in);
      sKeys.put("layout/dialog_using_time_setting_0", lib.lannovik.R.layout.dialog_using_time_setting);
      sKeys.put("layout/fragment_categories_0", lib.lannovik.R.layout.fragment_categories);
      sKeys.put("layout/fragment_category_items_dialog_0", lib.lannovik.R.layout.fragment_category_items_dialog);
      sKeys.put("layout/fragment_common_mistakes_pause_dialog_0", lib.lannovik.R.layout.fragment_common_mistakes_pause_dialog);
      sKeys.put("layout/fragment_common_mistakes_reset_confirm_dialog_0", lib.lannovik.R.layout.fragment_common_mistakes_reset_confirm_dialog);
      sKeys.put("layout/fragment_common_mistakes_tutorial_dialog_0", lib.lannovik.R.layout.fragment_common_mistakes_tutorial_dialog);
      sKeys.put("layout/fragment_crossword_game_continue_dialog_0", lib.lannovik.R.layout.fragment_crossword_game_continue_dialog);
      sKeys.put("layout/fragment_crossword_game_pause_dialog_0", lib.lannovik.R.layout.fragment_crossword_game_pause_dialog);
      sKeys.put("layout/fragment_crossword_game_result_dialog_0", lib.lannovik.R.layout.fragment_crossword_game_result_dialog);
      sKeys.put("layout/fragment_delivery_four_word_0", lib.lannovik.R.layout.fragment_delivery_four_word);
      sKeys.put("layout/fragment_delivery_fun_0", lib.lannovik.R.layout.fragment_delivery_fun);
      sKeys.put("layout/fragment_delivery_idiom_0", lib.lannovik.R.layout.fragment_delivery_idiom);
      sKeys.put("layout/fragment_delivery_pattern_0", lib.lannovik.R.layout.fragment_delivery_pattern);
      sKeys.put("layout/fragment_delivery_sound_0", lib.lannovik.R.layout.fragment_delivery_sound);
      sKeys.put("layout/fragment_delivery_talk_0", lib.lannovik.R.layout.fragment_delivery_talk);
      sKeys.put("layout/fragment_game_no_internet_dialog_0", lib.lannovik.R.layout.fragment_game_no_internet_dialog);
      sKeys.put("layout/fragment_game_settings_reset_confirm_dialog_0", lib.lannovik.R.layout.fragment_game_settings_reset_confirm_dialog);
      sKeys.put("layout/fragment_game_share_success_dialog_0", lib.lannovik.R.layout.fragment_game_share_success_dialog);
      sKeys.put("layout/fragment_hint_words_dialog_0", lib.lannovik.R.layout.fragment_hint_words_dialog);
      sKeys.put("layout/fragment_history_gpt_0", lib.lannovik.R.layout.fragment_history_gpt);
      sKeys.put("layout/fragment_infinity_game_pause_dialog_0", lib.lannovik.R.layout.fragment_infinity_game_pause_dialog);
      sKeys.put("layout/fragment_infinity_game_reset_dialog_0", lib.lannovik.R.layout.fragment_infinity_game_reset_dialog);
      sKeys.put("layout/fragment_infinity_game_select_word_level_dialog_0", lib.lannovik.R.layout.fragment_infinity_game_select_word_level_dialog);
      sKeys.put("layout/fragment_infinity_game_tutorial_0", lib.lannovik.R.layout.fragment_infinity_game_tutorial);
      sKeys.put("layout/fragment_learn_level_items_0", lib.lannovik.R.layout.fragment_learn_level_items);
      sKeys.put("layout/fragment_news_game_dialog_0", lib.lannovik.R.layout.fragment_news_game_dialog);
      sKeys.put("layout/fragment_photo_viewer_dialog_0", lib.lannovik.R.layout.fragment_photo_viewer_dialog);
      sKeys.put("layout/fragment_review_stage_confirm_dialog_0", lib.lannovik.R.layout.fragment_review_stage_confirm_dialog);
      sKeys.put("layout/fragment_time_attack_new_season_dialog_0", lib.lannovik.R.layout.fragment_time_attack_new_season_dialog);
      sKeys.put("layout/fragment_tutorial_dialog_0", lib.lannovik.R.layout.fragment_tutorial_dialog);
      sKeys.put("layout/fragment_waddle_pause_0", lib.lannovik.R.layout.fragment_waddle_pause);
      sKeys.put("layout/fragment_waddle_reset_dialog_0", lib.lannovik.R.layout.fragment_waddle_reset_dialog);
      sKeys.put("layout/fragment_waddle_select_word_level_dialog_0", lib.lannovik.R.layout.fragment_waddle_select_word_level_dialog);
      sKeys.put("layout/fragment_waddle_tutorial_dialog_0", lib.lannovik.R.layout.fragment_waddle_tutorial_dialog);
      sKeys.put("layout/game_cross_item_mean_0", lib.lannovik.R.layout.game_cross_item_mean);
      sKeys.put("layout/game_cross_item_mean_infinity_0", lib.lannovik.R.layout.game_cross_item_mean_infinity);
      sKeys.put("layout/item_ai_commentary_0", lib.lannovik.R.layout.item_ai_commentary);
      sKeys.put("layout/item_category_0", lib.lannovik.R.layout.item_category);
      sKeys.put("layout/item_category_header_0", lib.lannovik.R.layout.item_category_header);
      sKeys.put("layout/item_category_in_dialog_0", lib.lannovik.R.layout.item_category_in_dialog);
      sKeys.put("layout/item_category_item_0", lib.lannovik.R.layout.item_category_item);
      sKeys.put("layout/item_category_item_header_0", lib.lannovik.R.layout.item_category_item_header);
      sKeys.put("layout/item_category_item_placeholder_0", lib.lannovik.R.layout.item_category_item_placeholder);
      sKeys.put("layout/item_dialog_animal_0", lib.lannovik.R.layout.item_dialog_animal);
      // Second tag for item_dialog_animal, put in the opposite order from the
      // activity_example_game pair. Insertion order has no effect on a HashMap lookup.
      sKeys.put("layout-ldrtl/item_dialog_animal_0", lib.lannovik.R.layout.item_dialog_animal);
      sKeys.put("layout/item_gallery_image_0", lib.lannovik.R.layout.item_gallery_image);
      sKeys.put("layout/item_gallery_image_camera_0", lib.lannovik.R.layout.item_gallery_image_camera);
      sKeys.put("layout/item_game_pause_game_category_0", lib.lannovik.R.layout.item_game_pause_game_category);
      sKeys.put("layout/item_game_setting_game_category_0", lib.lannovik.R.layout.item_game_setting_game_category);
      sKeys.put("layout/item_game_tutorial_game_category_0", lib.lannovik.R.layout.item_game_tutorial_game_category);
      sKeys.put("layout/item_hint_word_0", lib.lannovik.R.layout.item_hint_word);
      sKeys.put("layout/item_infinity_word_level_0", lib.lannovik.R.layout.item_infinity_word_level);
      sKeys.put("layout/item_learnlevel_0", lib.lannovik.R.layout.item_learnlevel);
      sKeys.put("layout/item_learnlevel_header_0", lib.lannovik.R.layout.item_learnlevel_header);
      sKeys.put("layout/item_matching_game_0", lib.lannovik.R.layout.item_matching_game);
      sKeys.put("layout/item_matching_hint_0", lib.lannovik.R.layout.item_matching_hint);
      sKeys.put("layout/item_question_user_content_0", lib.lannovik.R.layout.item_question_user_content);
      sKeys.put("layout/item_question_user_content_separator_0", lib.lannovik.R.layout.item_question_user_content_separator);
      sKeys.put("layout/item_review_setting_0", lib.lannovik.R.layout.item_review_setting);
      sKeys.put("layout/item_score_data_0", lib.lannovik.R.layout.item_score_data);
      sKeys.put("layout/item_selected_image_0", lib.lannovik.R.layout.item_selected_image);
      sKeys.put("layout/item_spinner_0", lib.lannovik.R.layout.item_spinner);
      sKeys.put("layout/item_statistics_progress_0", lib.lannovik.R.layout.item_statistics_progress);
      sKeys.put("layout/layout_common_mistakes_clear_result_0", lib.lannovik.R.layout.layout_common_mistakes_clear_result);
      sKeys.put("layout/layout_custom_indicator_0", lib.lannovik.R.layout.layout_custom_indicator);
      sKeys.put("layout/layout_delivery_bottom_action_0", lib.lannovik.R.layout.layout_delivery_bottom_action);
      sKeys.put("layout/layout_dialog_list_item_0", lib.lannovik.R.layout.layout_dialog_list_item);
      sKeys.put("layout/layout_game_banner_item_0", lib.lannovik.R.layout.layout_game_banner_item);
      sKeys.put("layout/layout_infinity_game_level_clear_0", lib.lannovik.R.layout.layout_infinity_game_level_clear);
      sKeys.put("layout/layout_infinity_game_stage_clear_0", lib.lannovik.R.layout.layout_infinity_game_stage_clear);
      sKeys.put("layout/layout_learnlevel_buttons_0", lib.lannovik.R.layout.layout_learnlevel_buttons);
      sKeys.put("layout/layout_review_item_0", lib.lannovik.R.layout.layout_review_item);
      sKeys.put("layout/layout_review_stage_clear_0", lib.lannovik.R.layout.layout_review_stage_clear);
      sKeys.put("layout/layout_review_stage_tutorial_0", lib.lannovik.R.layout.layout_review_stage_tutorial);
      sKeys.put("layout/layout_select_category_snackbar_0", lib.lannovik.R.layout.layout_select_category_snackbar);
      sKeys.put("layout/layout_sentence_note_word_0", lib.lannovik.R.layout.layout_sentence_note_word);
      sKeys.put("layout/layout_toast_congratulation_0", lib.lannovik.R.layout.layout_toast_congratulation);
      sKeys.put("layout/layout_unit_dialog_list_item_0", lib.lannovik.R.layout.layout_unit_dialog_list_item);
      sKeys.put("layout/layout_user_delivery_0", lib.lannovik.R.layout.layout_user_delivery);
      // Tag for layout_user_item_lannovik. It resolves to the id that INTERNAL_LAYOUT_ID_LOOKUP
      // maps to 123.
      sKeys.put("layout/layout_user_item_lannovik_0", lib.lannovik.R.layout.layout_user_item_lannovik);
      sKeys.put("layout/layout_waddle_hint_group_0", lib.lannovik.R.layout.layout_waddle_hint_group);
      sKeys.put("layout/layout_waddle_level_result_0", lib.lannovik.R.layout.layout_waddle_level_result);
      sKeys.put("layout/layout_waddle_result_0", lib.lannovik.R.layout.layout_waddle_result);
      sKeys.put("layout/popup_review_item_0", lib.lannovik.R.layout.popup_review_item);
      // Last of the 130 entries. HashMap.put replaces the value for a repeated key, so a copied
      // line with an unchanged tag would silently redirect that tag instead of adding a new one.
      sKeys.put("layout/popup_slide_main_0", lib.lannovik.R.layout.popup_slide_main);
    }
  }
}
