/*
 * Holds one edition's configuration as public fields with defaults, which a subclass fills in
 * through initialize(); the constructor runs initialize() and then publishes the chosen locale to
 * BaseApplication.defaultLocale. Many methods return a field unchanged or a fixed value. Several
 * families of getters funnel into one source, so changing that source changes every getter that
 * reads it: the key and folder getters read accountId, the language getters read locale, and the
 * card text-size getters read the text-size fields. Two reserved ids, firstCodeId and
 * secondCodeId, back all the special-item getters.
 */
package lib.lannovik.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lib.page.core.BaseApplication;
import lib.page.core.SharedPreferenceManager;
import lib.lannovik.R;
import lib.lannovik.tts.TTSLanguage;

public abstract class AbstractConstants {
    /**
     * Reserved item ids 1000001 and 1000002. The guide-card fields below copy them, every
     * special-item getter returns one of them, and Item3.isCurrentItem compares item ids against
     * both.
     */
    public int firstCodeId = 1000001;
    public int secondCodeId = 1000002;
    public String label;
    public Locale locale;
    public String accountId;
    public String nickname;
    public String originKey;
    public String sourceName;
    public String extraText;
    public int currentLevel;
    public int pageSize = 100;
    public int requestTimeout = 2000;
    /**
     * Arrays.asList gives a fixed-size list, with a default of [100]. set works, but add or remove
     * throws UnsupportedOperationException, so assign a new list to change its length.
     */
    public List primarySizes = Arrays.asList(new Integer[]{100});
    public List secondarySizes = Arrays.asList(new Integer[]{50});

    /**
     * Raw maps keyed by category id. getText looks up with an autoboxed Integer, so a key stored
     * as a Long of the same value would not match. getKeys and getCategoryGroupIds read idToText's
     * keys; getCategoryGroupIds copies them in HashMap iteration order, not insertion order.
     */
    public Map idToText = new HashMap<>();
    public Map textToId = new HashMap<>();

    public String defaultLanguage;
    public boolean flagM = false;
    public boolean flagP = false;
    public boolean flagQ = false;
    public boolean flagR = false;
    public boolean flagS = true;
    public TTSLanguage.Language ttsLanguage = TTSLanguage.Language.US;
    public int itemHeight = 48;
    public int smallTextSize = 22;
    public int mediumTextSize = 24;
    public int captionTextSize = 19;
    public int titleTextSize = 32;
    public int bodyTextSize = 24;
    public int iconSize = 20;
    public String plannedLabel = "planned";
    public int shareTextColor = R.color.share_text;
    public boolean flagD = false;
    public boolean flagE = true;
    public boolean flagF = false;
    public int batchSize = 100;
    public boolean flagH = false;
    public boolean flagI = false;
    public boolean flagJ = false;
    public String extraK = null;
    public String extraL = null;
    public int defaultIndex = -1;
    public int weekDays = 7;
    public boolean flagO = true;
    public boolean flagPEnabled = true;
    public boolean flagQEnabled = true;
    public boolean flagREnabled = true;
    public boolean flagSEnabled = true;
    public boolean flagTEnabled = true;
    public int step = 1;
    public boolean flagV = true;
    public boolean flagW = true;
    public boolean flagX = false;
    public boolean flagY = true;
    public String emptyText = "";
    public int maxColor = 1060000031;
    /**
     * Collections.emptyList is immutable, as are the other emptyList defaults below: any add
     * throws, so assign a new list to fill one.
     */
    public List<Integer> emptyList = Collections.emptyList();
    public String bulletText = "◈";
    public boolean flagD0 = true;
    public boolean flagE0 = true;
    public boolean flagF0 = true;
    /**
     * Read from shared preferences once, when the object is built, with "" when the key is absent.
     * Later writes to that preference do not change this field.
     */
    public String defaultCategoriesFromFirestore = SharedPreferenceManager.getString("defaultCategoriesFromFirestore", "");
    public boolean flagH0 = false;
    public boolean flagI0 = true;
    public int minCount = 100;
    public int maxCount = 600;
    public List pendingList = new ArrayList();
    public List recentList = new ArrayList();
    public String appName;
    public String serviceKey;
    public String storeKey;
    public boolean countLimitEnabled = false;
    /** Study starts in these categories; beginners start in the picture words. */
    public List<Integer> defaultCategoryIds = Arrays.asList(100);
    public List<Integer> defaultCategoryIdsBeginner = Arrays.asList(50);
    public String startCategoryIds = "";
    public List<Integer> excludedCategoryIds = Collections.emptyList();
    public boolean skipCategoryType = false;
    public String deliveryDbName;
    public String deliveryDbPassword = "YOUR_DELIVERY_DB_PASSWORD";
    public int deliveryDbVersion = 1;
    public boolean deliveryEnabled = false;
    /** Entitlements: the unpaid, limited edition; nothing sets them otherwise. */
    public final boolean isPincodePayUser = false;
    public final boolean hasAccess = false;
    public final boolean limitedFeatures = false;
    public List<Integer> restrictedWordLevels = Collections.emptyList();
    public boolean useTheme3 = false;
    /** The TTS settings screen paints the theme's background; quiz examples show without markup. */
    public boolean useThemeBackground = false;
    public boolean plainText = false;
    public boolean useReview = true;
    /** What this edition shows (English words for Thai speakers: no hanja, no simple or test mode). */
    public boolean useCustomTheme = true;
    public boolean simpleMode = false;
    public boolean hideCoverMode = false;
    public boolean isHanja = false;
    public boolean hasHanja = false;
    public boolean isHanjaApp = false;
    public boolean hanjaMode = false;
    public boolean showHanjaImage = false;
    public boolean useHanziWebView = false;
    public boolean isDebug = false;
    public boolean isTestMode = false;
    public boolean disableTts = false;
    public boolean isTtsHelpShown = false;
    public boolean hideTtsHelp = false;
    public boolean translationEngine = false;
    public boolean showExampleNewFlag = true;
    public boolean useExampleGuide = true;
    public boolean hideExampleGuide = false;
    public boolean hideInfoboxBackground = false;
    public boolean keepInfoboxTextColor = false;
    public boolean textSizeEnabled = true;
    public boolean numberedMeaning = false;
    public boolean numberedMode = false;
    public boolean showFloatingButtons = true;
    public boolean showAppIcon = true;
    public boolean useBlueTabColors = false;
    public boolean useCategoryRenewalPush = false;
    public boolean useLearnLevelButtons = true;
    /** showUncertainButton: the learn-level buttons include "not sure"; h0 and the hide flags would take it away. */
    public boolean showUncertainButton = true;
    public boolean h0 = false;
    public boolean hideUncertain = false;
    public boolean hideUncertainButton = false;
    public boolean showReview = true;
    public boolean isReviewEnabled = true;
    public boolean reviewNotificationEnabled = true;
    public boolean showMatchingGame = true;
    public boolean isMatchingGameEnabled = true;
    /** The tutorial pages this edition ships (TutorialFragment: 0 to 6, End on the last). */
    public int tutorialPageCount = 7;
    public float ttsTextSize = 16f;
    public float simpleTtsTextSize = 16f;
    public String noteSeparator = "|";
    /** The games' starting word category (word search, infinity, waddle). */
    public int DEFAULT_IN_BETWEEN_LEVEL = 100;
    public int defaultLevel = 100;
    public int defaultWordLevel = 100;
    public int defaultWordSearchLevel = 100;
    public int defaultInfinityLevel = 100;
    public int defaultWaddleLevel = 100;
    public int waddleDefaultLevel = 100;
    public int crrStage = 100;
    public List<Integer> BLACK_IN_BETWEEN_LEVELS = Collections.emptyList();
    public List<Integer> excludedWaddleLevels = Collections.emptyList();
    public List<Integer> restrictedInfinityLevels = Collections.emptyList();
    public List<Integer> restrictedWordSearchLevels = Collections.emptyList();
    /** The category list's group ids (SelectCategoryViewModel): the category numbers the edition names in idToText. */
    @SuppressWarnings("unchecked")
    public List<Integer> getCategoryGroupIds() { return new ArrayList<Integer>(getKeys()); }
    /** The word categories the games draw from (ids under 1000 are words; from 1000 sentences), none switched off. */
    public int firstCategoryId = 100;
    public int lastCategoryId = 999;
    public List<Integer> disabledCategoryIds = Collections.emptyList();
    /** Ids of the guide cards that stand in the lists (no content item has them). */
    public int starItemId = firstCodeId;
    public int currentItemId = firstCodeId;
    public int lastItemId = secondCodeId;
    /** The favourite and wrong-answer lists keep their guide card (getFavoriteItemId, getWrongItemId). */
    public boolean skipPlaceholderItems = false;

    /**
     * Runs inside this class's constructor. That is after this class's field initializers, but
     * before any field initializer a subclass declares, and such an initializer would then
     * overwrite what initialize() wrote to that field.
     */
    public abstract void initialize();

    /**
     * initialize() must set locale. The next line stores it, and getLocaleCode and getLanguage
     * dereference it, throwing NullPointerException while it is still null.
     */
    public AbstractConstants() {
        initialize();
        BaseApplication.defaultLocale = locale;
    }

    public boolean isFlagA() { return flagS; }
    public boolean isFlagJ() { return flagJ; }
    public boolean isFlagE() { return flagE; }
    public boolean isFlagD() { return flagD; }
    public boolean isFlagI() { return flagI; }

    public String getLabel() {
        return label;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns HashMap's live key view, not a copy. Removing a key from it removes the entry from
     * idToText, and it reflects later puts.
     */
    public Set getKeys() {
        return idToText.keySet();
    }

    /**
     * Returns null for an id with no entry. The cast expects every value put into idToText to be a
     * String; any other type throws ClassCastException here.
     */
    public String getText(int id) {
        return (String) idToText.get(id);
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public List getPrimarySizes() {
        return primarySizes;
    }

    public List getSecondarySizes() {
        return secondarySizes;
    }

    public String getPlannedLabel() {
        return plannedLabel;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getBodyTextSize() {
        return bodyTextSize;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getMediumTextSize() {
        return mediumTextSize;
    }

    public int getCaptionTextSize() {
        return captionTextSize;
    }

    public int getSmallTextSize() {
        return smallTextSize;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getFirstCodeId() {
        return firstCodeId;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Boxes flagR into a Boolean; flagR() returns the same value unboxed.
     */
    public Boolean getFlagR() {
        return flagR;
    }

    public String getAccountIdValue() {
        return accountId;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public TTSLanguage.Language getTtsLanguage() {
        return ttsLanguage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSecondCodeId() {
        return secondCodeId;
    }

    public boolean flagR() { return flagR; }
    /** Default text sizes of the word and phrase cards (setting table). */
    public int defaultVocbWord() { return titleTextSize; }
    public int defaultVocbPronunce() { return captionTextSize; }
    public int defaultVocbDefine() { return mediumTextSize; }
    public int defaultVocbExample() { return smallTextSize; }
    public int defaultPhraseSentence() { return mediumTextSize; }
    public int defaultPhraseMean() { return smallTextSize; }
    public int defaultPhraseDetail() { return captionTextSize; }
    /**
     * Returns plannedLabel, "planned" by default, as the default display order.
     */
    public String defaultDisplayOrder() { return plannedLabel; }
    public TTSLanguage.Language defaultVoiceLanguage() { return ttsLanguage; }
    /**
     * The getDefault* wrappers call the default* methods instead of reading fields, so overriding
     * defaultVocbWord changes both. With the defaults here the sizes are: word 32, pronunciation
     * 19, definition 24, example 22, phrase sentence 24, phrase meaning 22, phrase detail 19.
     */
    public int getDefaultVocbWord() { return defaultVocbWord(); }
    public int getDefaultVocbPronunce() { return defaultVocbPronunce(); }
    public int getDefaultVocbDefine() { return defaultVocbDefine(); }
    public int getDefaultVocbExample() { return defaultVocbExample(); }
    public int getDefaultPhraseSentence() { return defaultPhraseSentence(); }
    public int getDefaultPhraseMean() { return defaultPhraseMean(); }
    public int getDefaultPhraseDetail() { return defaultPhraseDetail(); }
    public boolean isAltEdition() { return false; }
    public boolean isOverlayRestricted() { return false; }
    public boolean isDataEncoded() { return false; }
    public String getAppName() { return appName; }
    public List<Integer> getDefaultCategoryIds() { return defaultCategoryIds; }
    public List<Integer> getAltDefaultCategoryIds() { return defaultCategoryIdsBeginner; }
    /**
     * Uses Locale.toString, e.g. "en_US" for a locale with language and country, or just the
     * language code when no country is set. It throws if locale is null.
     */
    public String getLocaleCode() { return locale.toString(); }
    public boolean isBeginner() { return false; }
    public boolean isSimpleMode() { return simpleMode; }
    public boolean isOneLineMode() { return false; }
    public boolean isBracketMode() { return false; }
    public boolean isExampleMode() { return false; }
    public boolean isMeaningMode() { return false; }
    public boolean isHanjaEnabled() { return isHanja; }
    public boolean isShowExampleGuide() { return useExampleGuide; }
    public boolean isRtl() { return false; }
    public boolean isWeekdayFirst() { return false; }
    public boolean useChoiceVoice() { return true; }
    public boolean useContentClick() { return true; }
    public boolean useStressMarkNSyllable() { return false; }
    public boolean useUsLocale() { return false; }
    /** The language pair ("enth") names the edition's remote-config keys, files and folders. */
    public String getPackageString() { return accountId; }
    public String getLanguageCode() { return accountId; }
    public String getPair() { return accountId; }
    public String getPrefix() { return accountId; }
    public String getAppCode() { return accountId; }
    public String getAppKey() { return accountId; }
    public String getRemoteConfigPrefix() { return accountId; }
    public String getContentFolder() { return accountId; }
    public String getImageDirectory() { return accountId; }
    /** The language of the app's own texts ("th"). */
    public String getLanguage() { return locale.getLanguage(); }
    public String getAppLanguage() { return getLanguage(); }
    public String appLangCode() { return getLanguage(); }
    public String getLanguageKey() { return getLanguage(); }
    /**
     * Takes the first default category, 100 with the default list. It throws
     * IndexOutOfBoundsException if defaultCategoryIds is empty.
     */
    public int getCurrentCategoryId() { return defaultCategoryIds.get(0); }
    /** The category of the phrase cards (conversation). */
    public int phraseCategory() { return 2000; }
    /**
     * Returns null for every category id unless overridden.
     */
    public String getGroupName(int categoryId) { return null; }
    public int defaultPhraseSentenceSize() { return defaultPhraseSentence(); }
    public int defaultPhraseMeanSize() { return defaultPhraseMean(); }
    public int defaultPhraseDetailSize() { return defaultPhraseDetail(); }
    /**
     * These getters return firstCodeId (1000001 by default): favourite, bookmark, first-special,
     * first-no-detail and target. These return secondCodeId (1000002): wrong, second-special,
     * second-no-detail and alternate-target. Unlike the starItemId fields, they read the current
     * value, so they follow a change made in initialize().
     */
    public int getFavoriteItemId() { return firstCodeId; }
    public int getBookmarkItemId() { return firstCodeId; }
    public int getWrongItemId() { return secondCodeId; }
    public int firstSpecialItemId() { return firstCodeId; }
    public int secondSpecialItemId() { return secondCodeId; }
    public int getFirstNoDetailItemId() { return firstCodeId; }
    public int getSecondNoDetailItemId() { return secondCodeId; }
    public int targetItemId() { return firstCodeId; }
    public int alternateTargetItemId() { return secondCodeId; }

    public boolean isFlagP() {
        return flagP;
    }
    public boolean isFlagQ() { return flagQ; }

}
