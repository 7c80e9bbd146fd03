/*
 * Resolves the settings screen's views from an inflated activity_setting tree into final fields,
 * with no observable state or refresh logic. inflate builds the tree and always hands it to bind.
 * bind looks up each required id under the root in a fixed order and wraps the roots of included
 * layouts in their own binding objects. Only when every lookup succeeds does it call the private
 * constructor. The first id not found stops the process and is reported by resource name in a
 * NullPointerException, so any instance returned has every field set.
 */
package lib.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Implements ViewBinding, whose getRoot is served by the private rootView field.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * btnLockscreen, popupDim and run are typed as plain View, so callers need a cast to use
   * subclass methods on them.
   */
  @NonNull
  public final android.view.View btnLockscreen;

  @NonNull
  public final android.widget.FrameLayout btnLockscreenContainer;

  @NonNull
  public final android.widget.Button buttonClose;

  @NonNull
  public final android.widget.FrameLayout fieldPronunciation;

  @NonNull
  public final android.widget.FrameLayout fieldSelectMode;

  @NonNull
  public final android.widget.TextView headerDelivery;

  @NonNull
  public final android.widget.TextView headerOthers;

  @NonNull
  public final android.widget.TextView headerOverlay;

  @NonNull
  public final android.widget.TextView headerPronunciation;

  @NonNull
  public final android.widget.TextView headerSelectMode;

  @NonNull
  public final android.widget.TextView headerSupport;

  @NonNull
  public final android.widget.ImageView iconField;

  @NonNull
  public final android.widget.ImageView iconField2;

  /**
   * Fields typed as a binding class hold the child binding of an included layout, not a view. The
   * include's inner views are reached through that object.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemAiHistory;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemAutoTts;

  @NonNull
  public final android.view.View itemBannerUnderline;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemCallAlert;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemCautionBattery;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemChoiceVoice;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemContentClick;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemDeleteHistory;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemFavorite;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemFeedback;

  /**
   * A widget class found directly by id rather than an included layout, so no child binding is
   * made for it.
   */
  @NonNull
  public final lib.lannovik.widget.GameInviteBanner itemGameInviteBanner;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemGoPlaystore;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemGoogleBackup;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemGoogleSync;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemInstallTts;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemMemo;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemOffApp;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemOffForAlarm;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemOtherLanguages;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemOverlaySetting;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemPincodeSetting;

  /**
   * Despite the similar id, this row is an ItemSettingBinding, while itemReviewSetting below uses
   * a different binding class.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemReviewReceiveSetting;

  /**
   * Uses ItemReviewSettingBinding, the same binding type the review notification screen nests
   * eight times, instead of the ItemSettingBinding used by most rows.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemReviewSetting;

  /**
   * The select-mode row has its own binding type, unlike the plain setting rows around it.
   */
  @NonNull
  public final lib.lannovik.databinding.ItemSettingSelectModeBinding itemSelectMode;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemShare;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemShortcut;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemStressMarkNSyllable;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemTheme;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemTtsSetting;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemTtsSystem;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemTtsWeb;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemTutorial;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemWeatherSetting;

  @NonNull
  public final lib.lannovik.databinding.ItemSettingBinding itemWrongAnswers;

  @NonNull
  public final android.widget.TextView openAdStatus;

  @NonNull
  public final android.view.View popupDim;

  /**
   * Nested binding of a popup layout, kept next to the popupDim view.
   */
  @NonNull
  public final lib.lannovik.databinding.PopupSettingSlideBinding popupSlideMain;

  @NonNull
  public final android.view.View run;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null there. Many
   * arguments share the ItemSettingBinding type, so swapping two in the call from bind would still
   * compile but would assign rows to the wrong fields.
   */
  private ActivitySettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnLockscreen,
      @NonNull android.widget.FrameLayout btnLockscreenContainer,
      @NonNull android.widget.Button buttonClose,
      @NonNull android.widget.FrameLayout fieldPronunciation,
      @NonNull android.widget.FrameLayout fieldSelectMode,
      @NonNull android.widget.TextView headerDelivery,
      @NonNull android.widget.TextView headerOthers,
      @NonNull android.widget.TextView headerOverlay,
      @NonNull android.widget.TextView headerPronunciation,
      @NonNull android.widget.TextView headerSelectMode,
      @NonNull android.widget.TextView headerSupport,
      @NonNull android.widget.ImageView iconField,
      @NonNull android.widget.ImageView iconField2,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemAiHistory,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemAutoTts,
      @NonNull android.view.View itemBannerUnderline,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemCallAlert,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemCautionBattery,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemChoiceVoice,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemContentClick,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemDeleteHistory,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemFavorite,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemFeedback,
      @NonNull lib.lannovik.widget.GameInviteBanner itemGameInviteBanner,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemGoPlaystore,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemGoogleBackup,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemGoogleSync,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemInstallTts,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemMemo,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemOffApp,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemOffForAlarm,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemOtherLanguages,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemOverlaySetting,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemPincodeSetting,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemReviewReceiveSetting,
      @NonNull lib.lannovik.databinding.ItemReviewSettingBinding itemReviewSetting,
      @NonNull lib.lannovik.databinding.ItemSettingSelectModeBinding itemSelectMode,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemShare,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemShortcut,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemStressMarkNSyllable,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemTheme,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemTtsSetting,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemTtsSystem,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemTtsWeb,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemTutorial,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemWeatherSetting,
      @NonNull lib.lannovik.databinding.ItemSettingBinding itemWrongAnswers,
      @NonNull android.widget.TextView openAdStatus,
      @NonNull android.view.View popupDim,
      @NonNull lib.lannovik.databinding.PopupSettingSlideBinding popupSlideMain,
      @NonNull android.view.View run,
      @NonNull android.widget.TextView textMainContent,
      @NonNull android.widget.TextView textMean,
      @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.btnLockscreen = btnLockscreen;
    this.btnLockscreenContainer = btnLockscreenContainer;
    this.buttonClose = buttonClose;
    this.fieldPronunciation = fieldPronunciation;
    this.fieldSelectMode = fieldSelectMode;
    this.headerDelivery = headerDelivery;
    this.headerOthers = headerOthers;
    this.headerOverlay = headerOverlay;
    this.headerPronunciation = headerPronunciation;
    this.headerSelectMode = headerSelectMode;
    this.headerSupport = headerSupport;
    this.iconField = iconField;
    this.iconField2 = iconField2;
    this.itemAiHistory = itemAiHistory;
    this.itemAutoTts = itemAutoTts;
    this.itemBannerUnderline = itemBannerUnderline;
    this.itemCallAlert = itemCallAlert;
    this.itemCautionBattery = itemCautionBattery;
    this.itemChoiceVoice = itemChoiceVoice;
    this.itemContentClick = itemContentClick;
    this.itemDeleteHistory = itemDeleteHistory;
    this.itemFavorite = itemFavorite;
    this.itemFeedback = itemFeedback;
    this.itemGameInviteBanner = itemGameInviteBanner;
    this.itemGoPlaystore = itemGoPlaystore;
    this.itemGoogleBackup = itemGoogleBackup;
    this.itemGoogleSync = itemGoogleSync;
    this.itemInstallTts = itemInstallTts;
    this.itemMemo = itemMemo;
    this.itemOffApp = itemOffApp;
    this.itemOffForAlarm = itemOffForAlarm;
    this.itemOtherLanguages = itemOtherLanguages;
    this.itemOverlaySetting = itemOverlaySetting;
    this.itemPincodeSetting = itemPincodeSetting;
    this.itemReviewReceiveSetting = itemReviewReceiveSetting;
    this.itemReviewSetting = itemReviewSetting;
    this.itemSelectMode = itemSelectMode;
    this.itemShare = itemShare;
    this.itemShortcut = itemShortcut;
    this.itemStressMarkNSyllable = itemStressMarkNSyllable;
    this.itemTheme = itemTheme;
    this.itemTtsSetting = itemTtsSetting;
    this.itemTtsSystem = itemTtsSystem;
    this.itemTtsWeb = itemTtsWeb;
    this.itemTutorial = itemTutorial;
    this.itemWeatherSetting = itemWeatherSetting;
    this.itemWrongAnswers = itemWrongAnswers;
    this.openAdStatus = openAdStatus;
    this.popupDim = popupDim;
    this.popupSlideMain = popupSlideMain;
    this.run = run;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
    this.title = title;
  }

  /**
   * Returns the same root that was passed to bind. The ConstraintLayout return type saves callers
   * a cast.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller must add the returned root, and layout parameters
    // from the XML root are not applied without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent still supplies layout parameters, but
    // the returned value is the inflated root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(lib.lannovik.R.layout.activity_setting, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws after the view has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing every id looked up below. Otherwise a
   * NullPointerException (missing id) or ClassCastException (wrong type) is thrown, and no partial
   * binding is returned.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and success returns
    // from inside it, so the code after the block runs only on failure. id is assigned before each
    // lookup so that after a break it still holds the id that was not found.
    missingId: {
      // Lookups follow the fields' alphabetical order, and only the first missing view is
      // reported. For example, if both header_others and title are absent, the message names
      // header_others.
      id = lib.lannovik.R.id.btn_lockscreen;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup, which makes this first lookup
      // fail.
      android.view.View btnLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockscreen == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_lockscreen_container;
      // The generic result is cast to the local's declared type, so a view found under this id but
      // of another class throws ClassCastException here instead of the missing-id exception.
      android.widget.FrameLayout btnLockscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnLockscreenContainer == null) {
        break missingId;
      }

      // Typed as Button, so the view under button_close must be a Button or a subclass.
      id = lib.lannovik.R.id.button_close;
      android.widget.Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_pronunciation;
      android.widget.FrameLayout fieldPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (fieldPronunciation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.field_select_mode;
      android.widget.FrameLayout fieldSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (fieldSelectMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_delivery;
      android.widget.TextView headerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (headerDelivery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_others;
      android.widget.TextView headerOthers = ViewBindings.findChildViewById(rootView, id);
      if (headerOthers == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_overlay;
      android.widget.TextView headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_pronunciation;
      android.widget.TextView headerPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (headerPronunciation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_select_mode;
      android.widget.TextView headerSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_support;
      android.widget.TextView headerSupport = ViewBindings.findChildViewById(rootView, id);
      if (headerSupport == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_field;
      android.widget.ImageView iconField = ViewBindings.findChildViewById(rootView, id);
      if (iconField == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.icon_field2;
      android.widget.ImageView iconField2 = ViewBindings.findChildViewById(rootView, id);
      if (iconField2 == null) {
        break missingId;
      }

      // For an included layout, the view found is the include's root, carrying the id given on the
      // include tag.
      id = lib.lannovik.R.id.item_ai_history;
      android.view.View itemAiHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemAiHistory == null) {
        break missingId;
      }
      // The found root is wrapped in ItemSettingBinding before the next lookup, and any exception
      // from that bind call propagates out of this method unchanged.
      lib.lannovik.databinding.ItemSettingBinding binding_itemAiHistory = lib.lannovik.databinding.ItemSettingBinding.bind(itemAiHistory);

      id = lib.lannovik.R.id.item_auto_tts;
      android.view.View itemAutoTts = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoTts == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemAutoTts = lib.lannovik.databinding.ItemSettingBinding.bind(itemAutoTts);

      // Found by an item_ id, but it is a plain view, so unlike its neighbours no child binding is
      // created.
      id = lib.lannovik.R.id.item_banner_underline;
      android.view.View itemBannerUnderline = ViewBindings.findChildViewById(rootView, id);
      if (itemBannerUnderline == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_call_alert;
      android.view.View itemCallAlert = ViewBindings.findChildViewById(rootView, id);
      if (itemCallAlert == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemCallAlert = lib.lannovik.databinding.ItemSettingBinding.bind(itemCallAlert);

      id = lib.lannovik.R.id.item_caution_battery;
      android.view.View itemCautionBattery = ViewBindings.findChildViewById(rootView, id);
      if (itemCautionBattery == null) {
        break missingId;
      }
      // Each include below repeats the same pattern: a null check on its root, then wrapping it in
      // that include's binding class.
      lib.lannovik.databinding.ItemSettingBinding binding_itemCautionBattery = lib.lannovik.databinding.ItemSettingBinding.bind(itemCautionBattery);

      id = lib.lannovik.R.id.item_choice_voice;
      android.view.View itemChoiceVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemChoiceVoice == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemChoiceVoice = lib.lannovik.databinding.ItemSettingBinding.bind(itemChoiceVoice);

      id = lib.lannovik.R.id.item_content_click;
      android.view.View itemContentClick = ViewBindings.findChildViewById(rootView, id);
      if (itemContentClick == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemContentClick = lib.lannovik.databinding.ItemSettingBinding.bind(itemContentClick);

      id = lib.lannovik.R.id.item_delete_history;
      android.view.View itemDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteHistory == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemDeleteHistory = lib.lannovik.databinding.ItemSettingBinding.bind(itemDeleteHistory);

      id = lib.lannovik.R.id.item_favorite;
      android.view.View itemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemFavorite == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemFavorite = lib.lannovik.databinding.ItemSettingBinding.bind(itemFavorite);

      id = lib.lannovik.R.id.item_feedback;
      android.view.View itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemFeedback = lib.lannovik.databinding.ItemSettingBinding.bind(itemFeedback);

      id = lib.lannovik.R.id.item_game_invite_banner;
      // The lookup result is cast to GameInviteBanner, so the view under this id must be that
      // widget class.
      lib.lannovik.widget.GameInviteBanner itemGameInviteBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemGameInviteBanner == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_go_playstore;
      android.view.View itemGoPlaystore = ViewBindings.findChildViewById(rootView, id);
      if (itemGoPlaystore == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemGoPlaystore = lib.lannovik.databinding.ItemSettingBinding.bind(itemGoPlaystore);

      id = lib.lannovik.R.id.item_google_backup;
      android.view.View itemGoogleBackup = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogleBackup == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemGoogleBackup = lib.lannovik.databinding.ItemSettingBinding.bind(itemGoogleBackup);

      id = lib.lannovik.R.id.item_google_sync;
      android.view.View itemGoogleSync = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogleSync == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemGoogleSync = lib.lannovik.databinding.ItemSettingBinding.bind(itemGoogleSync);

      id = lib.lannovik.R.id.item_install_tts;
      android.view.View itemInstallTts = ViewBindings.findChildViewById(rootView, id);
      if (itemInstallTts == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemInstallTts = lib.lannovik.databinding.ItemSettingBinding.bind(itemInstallTts);

      id = lib.lannovik.R.id.item_memo;
      android.view.View itemMemo = ViewBindings.findChildViewById(rootView, id);
      if (itemMemo == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemMemo = lib.lannovik.databinding.ItemSettingBinding.bind(itemMemo);

      id = lib.lannovik.R.id.item_off_app;
      android.view.View itemOffApp = ViewBindings.findChildViewById(rootView, id);
      if (itemOffApp == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemOffApp = lib.lannovik.databinding.ItemSettingBinding.bind(itemOffApp);

      id = lib.lannovik.R.id.item_off_for_alarm;
      android.view.View itemOffForAlarm = ViewBindings.findChildViewById(rootView, id);
      if (itemOffForAlarm == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemOffForAlarm = lib.lannovik.databinding.ItemSettingBinding.bind(itemOffForAlarm);

      id = lib.lannovik.R.id.item_other_languages;
      android.view.View itemOtherLanguages = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherLanguages == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemOtherLanguages = lib.lannovik.databinding.ItemSettingBinding.bind(itemOtherLanguages);

      id = lib.lannovik.R.id.item_overlay_setting;
      android.view.View itemOverlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (itemOverlaySetting == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemOverlaySetting = lib.lannovik.databinding.ItemSettingBinding.bind(itemOverlaySetting);

      id = lib.lannovik.R.id.item_pincode_setting;
      android.view.View itemPincodeSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemPincodeSetting == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemPincodeSetting = lib.lannovik.databinding.ItemSettingBinding.bind(itemPincodeSetting);

      id = lib.lannovik.R.id.item_review_receive_setting;
      android.view.View itemReviewReceiveSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemReviewReceiveSetting == null) {
        break missingId;
      }
      // Bound as ItemSettingBinding, unlike the item_review_setting lookup that follows.
      lib.lannovik.databinding.ItemSettingBinding binding_itemReviewReceiveSetting = lib.lannovik.databinding.ItemSettingBinding.bind(itemReviewReceiveSetting);

      id = lib.lannovik.R.id.item_review_setting;
      android.view.View itemReviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemReviewSetting == null) {
        break missingId;
      }
      // This row uses ItemReviewSettingBinding.bind, matching the field's type and the constructor
      // parameter in the same position.
      lib.lannovik.databinding.ItemReviewSettingBinding binding_itemReviewSetting = lib.lannovik.databinding.ItemReviewSettingBinding.bind(itemReviewSetting);

      id = lib.lannovik.R.id.item_select_mode;
      android.view.View itemSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectMode == null) {
        break missingId;
      }
      // Bound with ItemSettingSelectModeBinding, the only include here using that class.
      lib.lannovik.databinding.ItemSettingSelectModeBinding binding_itemSelectMode = lib.lannovik.databinding.ItemSettingSelectModeBinding.bind(itemSelectMode);

      id = lib.lannovik.R.id.item_share;
      android.view.View itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemShare = lib.lannovik.databinding.ItemSettingBinding.bind(itemShare);

      id = lib.lannovik.R.id.item_shortcut;
      android.view.View itemShortcut = ViewBindings.findChildViewById(rootView, id);
      if (itemShortcut == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemShortcut = lib.lannovik.databinding.ItemSettingBinding.bind(itemShortcut);

      id = lib.lannovik.R.id.item_stress_mark_nsyllable;
      android.view.View itemStressMarkNSyllable = ViewBindings.findChildViewById(rootView, id);
      if (itemStressMarkNSyllable == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemStressMarkNSyllable = lib.lannovik.databinding.ItemSettingBinding.bind(itemStressMarkNSyllable);

      id = lib.lannovik.R.id.item_theme;
      android.view.View itemTheme = ViewBindings.findChildViewById(rootView, id);
      if (itemTheme == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemTheme = lib.lannovik.databinding.ItemSettingBinding.bind(itemTheme);

      id = lib.lannovik.R.id.item_tts_setting;
      android.view.View itemTtsSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsSetting == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemTtsSetting = lib.lannovik.databinding.ItemSettingBinding.bind(itemTtsSetting);

      id = lib.lannovik.R.id.item_tts_system;
      android.view.View itemTtsSystem = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsSystem == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemTtsSystem = lib.lannovik.databinding.ItemSettingBinding.bind(itemTtsSystem);

      id = lib.lannovik.R.id.item_tts_web;
      android.view.View itemTtsWeb = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsWeb == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemTtsWeb = lib.lannovik.databinding.ItemSettingBinding.bind(itemTtsWeb);

      id = lib.lannovik.R.id.item_tutorial;
      android.view.View itemTutorial = ViewBindings.findChildViewById(rootView, id);
      if (itemTutorial == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemTutorial = lib.lannovik.databinding.ItemSettingBinding.bind(itemTutorial);

      id = lib.lannovik.R.id.item_weather_setting;
      android.view.View itemWeatherSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherSetting == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemWeatherSetting = lib.lannovik.databinding.ItemSettingBinding.bind(itemWeatherSetting);

      id = lib.lannovik.R.id.item_wrong_answers;
      android.view.View itemWrongAnswers = ViewBindings.findChildViewById(rootView, id);
      if (itemWrongAnswers == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemSettingBinding binding_itemWrongAnswers = lib.lannovik.databinding.ItemSettingBinding.bind(itemWrongAnswers);

      id = lib.lannovik.R.id.open_ad_status;
      // Another TextView found directly by id, with no child binding.
      android.widget.TextView openAdStatus = ViewBindings.findChildViewById(rootView, id);
      if (openAdStatus == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_dim;
      // A plain view lookup, found just before the popup include that sits beside it.
      android.view.View popupDim = ViewBindings.findChildViewById(rootView, id);
      if (popupDim == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_slide_main;
      android.view.View popupSlideMain = ViewBindings.findChildViewById(rootView, id);
      if (popupSlideMain == null) {
        break missingId;
      }
      // The popup include is wrapped in PopupSettingSlideBinding, the only include here of that
      // type.
      lib.lannovik.databinding.PopupSettingSlideBinding binding_popupSlideMain = lib.lannovik.databinding.PopupSettingSlideBinding.bind(popupSlideMain);

      id = lib.lannovik.R.id.run;
      // A plain View field, so no cast beyond View is applied to whatever is found under run.
      android.view.View run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_content;
      // text_main_content and text_mean are looked up only within this tree, so views with the
      // same ids in other layouts do not interfere.
      android.widget.TextView textMainContent = ViewBindings.findChildViewById(rootView, id);
      if (textMainContent == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_mean;
      android.widget.TextView textMean = ViewBindings.findChildViewById(rootView, id);
      if (textMean == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.title;
      // This is the last of the 54 lookups. Reaching the return below means every required view
      // was found.
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass, so a root of another
      // type fails with ClassCastException even when every id is present. Views are passed as
      // found, and includes are passed as their binding_ locals, in field order.
      return new ActivitySettingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnLockscreen, btnLockscreenContainer, buttonClose, fieldPronunciation, fieldSelectMode, headerDelivery, headerOthers, headerOverlay, headerPronunciation, headerSelectMode, headerSupport, iconField, iconField2, binding_itemAiHistory, binding_itemAutoTts, itemBannerUnderline, binding_itemCallAlert, binding_itemCautionBattery, binding_itemChoiceVoice, binding_itemContentClick, binding_itemDeleteHistory, binding_itemFavorite, binding_itemFeedback, itemGameInviteBanner, binding_itemGoPlaystore, binding_itemGoogleBackup, binding_itemGoogleSync, binding_itemInstallTts, binding_itemMemo, binding_itemOffApp, binding_itemOffForAlarm, binding_itemOtherLanguages, binding_itemOverlaySetting, binding_itemPincodeSetting, binding_itemReviewReceiveSetting, binding_itemReviewSetting, binding_itemSelectMode, binding_itemShare, binding_itemShortcut, binding_itemStressMarkNSyllable, binding_itemTheme, binding_itemTtsSetting, binding_itemTtsSystem, binding_itemTtsWeb, binding_itemTutorial, binding_itemWeatherSetting, binding_itemWrongAnswers, openAdStatus, popupDim, binding_popupSlideMain, run, textMainContent, textMean, title);
    }
    // Reached only through a break, with id holding the view that was not found. getResourceName
    // turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a malformed layout must catch NullPointerException here,
    // and nothing is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
