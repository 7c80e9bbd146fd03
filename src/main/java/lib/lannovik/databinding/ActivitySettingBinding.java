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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View btnLockscreen;

  @NonNull
  public final android.widget.FrameLayout btnLockscreenContainer;

  @NonNull
  public final android.view.View buttonClose;

  @NonNull
  public final android.widget.FrameLayout fieldPronunciation;

  @NonNull
  public final android.widget.FrameLayout fieldSelectMode;

  @NonNull
  public final android.widget.FrameLayout headerDelivery;

  @NonNull
  public final android.widget.FrameLayout headerOthers;

  @NonNull
  public final android.widget.FrameLayout headerOverlay;

  @NonNull
  public final android.widget.FrameLayout headerPronunciation;

  @NonNull
  public final android.widget.TextView headerSelectMode;

  @NonNull
  public final android.widget.FrameLayout headerSupport;

  @NonNull
  public final android.widget.ImageView iconField;

  @NonNull
  public final android.widget.ImageView iconField2;

  @NonNull
  public final android.view.View itemAiHistory;

  @NonNull
  public final android.view.View itemAutoTts;

  @NonNull
  public final android.view.View itemBannerUnderline;

  @NonNull
  public final android.view.View itemCallAlert;

  @NonNull
  public final android.view.View itemCautionBattery;

  @NonNull
  public final android.view.View itemChoiceVoice;

  @NonNull
  public final android.view.View itemContentClick;

  @NonNull
  public final android.view.View itemDeleteHistory;

  @NonNull
  public final android.view.View itemFavorite;

  @NonNull
  public final android.view.View itemFeedback;

  @NonNull
  public final android.view.View itemGameInviteBanner;

  @NonNull
  public final android.view.View itemGoPlaystore;

  @NonNull
  public final android.view.View itemGoogleBackup;

  @NonNull
  public final android.view.View itemGoogleSync;

  @NonNull
  public final android.view.View itemInstallTts;

  @NonNull
  public final android.view.View itemMemo;

  @NonNull
  public final android.view.View itemOffApp;

  @NonNull
  public final android.view.View itemOffForAlarm;

  @NonNull
  public final android.view.View itemOtherLanguages;

  @NonNull
  public final android.view.View itemOverlaySetting;

  @NonNull
  public final android.view.View itemPincodeSetting;

  @NonNull
  public final android.view.View itemReviewReceiveSetting;

  @NonNull
  public final lib.lannovik.databinding.ItemReviewSettingBinding itemReviewSetting;

  @NonNull
  public final android.view.View itemSelectMode;

  @NonNull
  public final android.view.View itemShare;

  @NonNull
  public final android.view.View itemShortcut;

  @NonNull
  public final android.view.View itemStressMarkNSyllable;

  @NonNull
  public final android.view.View itemTheme;

  @NonNull
  public final android.view.View itemTtsSetting;

  @NonNull
  public final android.view.View itemTtsSystem;

  @NonNull
  public final android.view.View itemTtsWeb;

  @NonNull
  public final android.view.View itemTutorial;

  @NonNull
  public final android.view.View itemWeatherSetting;

  @NonNull
  public final android.view.View itemWrongAnswers;

  @NonNull
  public final android.widget.TextView openAdStatus;

  @NonNull
  public final android.view.View popupDim;

  @NonNull
  public final android.view.View popupSlideMain;

  @NonNull
  public final android.view.View run;

  @NonNull
  public final android.widget.TextView textMainContent;

  @NonNull
  public final android.widget.TextView textMean;

  @NonNull
  public final android.widget.TextView title;

  private ActivitySettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.view.View btnLockscreen,
      @NonNull android.widget.FrameLayout btnLockscreenContainer,
      @NonNull android.view.View buttonClose,
      @NonNull android.widget.FrameLayout fieldPronunciation,
      @NonNull android.widget.FrameLayout fieldSelectMode,
      @NonNull android.widget.FrameLayout headerDelivery,
      @NonNull android.widget.FrameLayout headerOthers,
      @NonNull android.widget.FrameLayout headerOverlay,
      @NonNull android.widget.FrameLayout headerPronunciation,
      @NonNull android.widget.TextView headerSelectMode,
      @NonNull android.widget.FrameLayout headerSupport,
      @NonNull android.widget.ImageView iconField,
      @NonNull android.widget.ImageView iconField2,
      @NonNull android.view.View itemAiHistory,
      @NonNull android.view.View itemAutoTts,
      @NonNull android.view.View itemBannerUnderline,
      @NonNull android.view.View itemCallAlert,
      @NonNull android.view.View itemCautionBattery,
      @NonNull android.view.View itemChoiceVoice,
      @NonNull android.view.View itemContentClick,
      @NonNull android.view.View itemDeleteHistory,
      @NonNull android.view.View itemFavorite,
      @NonNull android.view.View itemFeedback,
      @NonNull android.view.View itemGameInviteBanner,
      @NonNull android.view.View itemGoPlaystore,
      @NonNull android.view.View itemGoogleBackup,
      @NonNull android.view.View itemGoogleSync,
      @NonNull android.view.View itemInstallTts,
      @NonNull android.view.View itemMemo,
      @NonNull android.view.View itemOffApp,
      @NonNull android.view.View itemOffForAlarm,
      @NonNull android.view.View itemOtherLanguages,
      @NonNull android.view.View itemOverlaySetting,
      @NonNull android.view.View itemPincodeSetting,
      @NonNull android.view.View itemReviewReceiveSetting,
      @NonNull lib.lannovik.databinding.ItemReviewSettingBinding itemReviewSetting,
      @NonNull android.view.View itemSelectMode,
      @NonNull android.view.View itemShare,
      @NonNull android.view.View itemShortcut,
      @NonNull android.view.View itemStressMarkNSyllable,
      @NonNull android.view.View itemTheme,
      @NonNull android.view.View itemTtsSetting,
      @NonNull android.view.View itemTtsSystem,
      @NonNull android.view.View itemTtsWeb,
      @NonNull android.view.View itemTutorial,
      @NonNull android.view.View itemWeatherSetting,
      @NonNull android.view.View itemWrongAnswers,
      @NonNull android.widget.TextView openAdStatus,
      @NonNull android.view.View popupDim,
      @NonNull android.view.View popupSlideMain,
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

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(lib.lannovik.R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = lib.lannovik.R.id.btn_lockscreen;
      android.view.View btnLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLockscreen == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.btn_lockscreen_container;
      android.widget.FrameLayout btnLockscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnLockscreenContainer == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.button_close;
      android.view.View buttonClose = ViewBindings.findChildViewById(rootView, id);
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
      android.widget.FrameLayout headerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (headerDelivery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_others;
      android.widget.FrameLayout headerOthers = ViewBindings.findChildViewById(rootView, id);
      if (headerOthers == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_overlay;
      android.widget.FrameLayout headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_pronunciation;
      android.widget.FrameLayout headerPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (headerPronunciation == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_select_mode;
      android.widget.TextView headerSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.header_support;
      android.widget.FrameLayout headerSupport = ViewBindings.findChildViewById(rootView, id);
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

      id = lib.lannovik.R.id.item_ai_history;
      android.view.View itemAiHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemAiHistory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_auto_tts;
      android.view.View itemAutoTts = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoTts == null) {
        break missingId;
      }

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

      id = lib.lannovik.R.id.item_caution_battery;
      android.view.View itemCautionBattery = ViewBindings.findChildViewById(rootView, id);
      if (itemCautionBattery == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_choice_voice;
      android.view.View itemChoiceVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemChoiceVoice == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_content_click;
      android.view.View itemContentClick = ViewBindings.findChildViewById(rootView, id);
      if (itemContentClick == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_delete_history;
      android.view.View itemDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemDeleteHistory == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_favorite;
      android.view.View itemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemFavorite == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_feedback;
      android.view.View itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_game_invite_banner;
      android.view.View itemGameInviteBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemGameInviteBanner == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_go_playstore;
      android.view.View itemGoPlaystore = ViewBindings.findChildViewById(rootView, id);
      if (itemGoPlaystore == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_google_backup;
      android.view.View itemGoogleBackup = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogleBackup == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_google_sync;
      android.view.View itemGoogleSync = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogleSync == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_install_tts;
      android.view.View itemInstallTts = ViewBindings.findChildViewById(rootView, id);
      if (itemInstallTts == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_memo;
      android.view.View itemMemo = ViewBindings.findChildViewById(rootView, id);
      if (itemMemo == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_off_app;
      android.view.View itemOffApp = ViewBindings.findChildViewById(rootView, id);
      if (itemOffApp == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_off_for_alarm;
      android.view.View itemOffForAlarm = ViewBindings.findChildViewById(rootView, id);
      if (itemOffForAlarm == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_other_languages;
      android.view.View itemOtherLanguages = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherLanguages == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_overlay_setting;
      android.view.View itemOverlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (itemOverlaySetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_pincode_setting;
      android.view.View itemPincodeSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemPincodeSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_review_receive_setting;
      android.view.View itemReviewReceiveSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemReviewReceiveSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_review_setting;
      View itemReviewSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemReviewSetting == null) {
        break missingId;
      }
      lib.lannovik.databinding.ItemReviewSettingBinding binding_itemReviewSetting = lib.lannovik.databinding.ItemReviewSettingBinding.bind(itemReviewSetting);

      id = lib.lannovik.R.id.item_select_mode;
      android.view.View itemSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectMode == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_share;
      android.view.View itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_shortcut;
      android.view.View itemShortcut = ViewBindings.findChildViewById(rootView, id);
      if (itemShortcut == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_stress_mark_nsyllable;
      android.view.View itemStressMarkNSyllable = ViewBindings.findChildViewById(rootView, id);
      if (itemStressMarkNSyllable == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_theme;
      android.view.View itemTheme = ViewBindings.findChildViewById(rootView, id);
      if (itemTheme == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_tts_setting;
      android.view.View itemTtsSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_tts_system;
      android.view.View itemTtsSystem = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsSystem == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_tts_web;
      android.view.View itemTtsWeb = ViewBindings.findChildViewById(rootView, id);
      if (itemTtsWeb == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_tutorial;
      android.view.View itemTutorial = ViewBindings.findChildViewById(rootView, id);
      if (itemTutorial == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_weather_setting;
      android.view.View itemWeatherSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherSetting == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.item_wrong_answers;
      android.view.View itemWrongAnswers = ViewBindings.findChildViewById(rootView, id);
      if (itemWrongAnswers == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.open_ad_status;
      android.widget.TextView openAdStatus = ViewBindings.findChildViewById(rootView, id);
      if (openAdStatus == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_dim;
      android.view.View popupDim = ViewBindings.findChildViewById(rootView, id);
      if (popupDim == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.popup_slide_main;
      android.view.View popupSlideMain = ViewBindings.findChildViewById(rootView, id);
      if (popupSlideMain == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.run;
      android.view.View run = ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = lib.lannovik.R.id.text_main_content;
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
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySettingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnLockscreen, btnLockscreenContainer, buttonClose, fieldPronunciation, fieldSelectMode, headerDelivery, headerOthers, headerOverlay, headerPronunciation, headerSelectMode, headerSupport, iconField, iconField2, itemAiHistory, itemAutoTts, itemBannerUnderline, itemCallAlert, itemCautionBattery, itemChoiceVoice, itemContentClick, itemDeleteHistory, itemFavorite, itemFeedback, itemGameInviteBanner, itemGoPlaystore, itemGoogleBackup, itemGoogleSync, itemInstallTts, itemMemo, itemOffApp, itemOffForAlarm, itemOtherLanguages, itemOverlaySetting, itemPincodeSetting, itemReviewReceiveSetting, binding_itemReviewSetting, itemSelectMode, itemShare, itemShortcut, itemStressMarkNSyllable, itemTheme, itemTtsSetting, itemTtsSystem, itemTtsWeb, itemTutorial, itemWeatherSetting, itemWrongAnswers, openAdStatus, popupDim, popupSlideMain, run, textMainContent, textMean, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
