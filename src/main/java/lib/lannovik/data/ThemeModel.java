/*
 * Holds one theme's colours and style flags as Gson fills them from the JSON. Gson sets the fields
 * directly through the implicit no-argument constructor, and with no setters an instance does not
 * change after parsing. A key missing from the JSON leaves its String null, variant 0 and its
 * boolean false.
 */
package lib.lannovik.data;

/**
 * One entry of assets/themes.json ("themeList"), read by Gson through ThemeManager.loadThemes().
 * Field names are the JSON keys; colours are "#RRGGBB" strings.
 */
public class ThemeModel {
	/**
	 * Set from the JSON key "themeName", like every field, which Gson matches by its field name.
	 */
	private String themeName;
	/**
	 * The one int field; an absent key leaves it 0.
	 */
	private int variant;
	private String mainColor;
	private String mainPressedColor;
	private String mainContentColor;
	private String mainContentPressedColor;
	private String accentColor;
	private String tintColor;
	private String actionbarColor;
	private String statusBarColor;
	private String bgColor;
	private String labelBgColor;
	private String infoboxBgColor;
	private String highlightColor;
	private String textInfoColor;
	private String textDetailColor;
	private String subTextColor;
	private String infoHeaderColor;
	private String quizExampleColor;
	private String settingTitleColor;
	private String settingSummaryColor;
	private String ttsTextColor;
	private String ttsTextSelectedColor;
	private String littleButtonColor;
	private String littleButtonPressedColor;
	private String modeNormalColor;
	private String modeSelectedColor;
	private String seekbarBgColor;
	private String seekbarProgressColor;
	/**
	 * The only string field whose name does not end in Color; its value is given to callers as it
	 * is.
	 */
	private String checkboxDrawableName;
	private String strokeColor;
	/**
	 * The four style flags are false unless the JSON entry sets them to true.
	 */
	private boolean transparentBg;
	private boolean altStyle;
	private boolean extraStyle;
	private boolean lightIcon;

	/**
	 * Each getter returns the parsed value unchanged, so a colour missing from the entry comes
	 * back as null, not a default colour.
	 */
	public String getThemeName() { return themeName; }
	public int getVariant() { return variant; }
	public String getMainColor() { return mainColor; }
	public String getMainPressedColor() { return mainPressedColor; }
	public String getMainContentColor() { return mainContentColor; }
	public String getMainContentPressedColor() { return mainContentPressedColor; }
	public String getAccentColor() { return accentColor; }
	public String getTintColor() { return tintColor; }
	public String getActionbarColor() { return actionbarColor; }
	public String getStatusBarColor() { return statusBarColor; }
	public String getBgColor() { return bgColor; }
	public String getLabelBgColor() { return labelBgColor; }
	public String getInfoboxBgColor() { return infoboxBgColor; }
	public String getHighlightColor() { return highlightColor; }
	public String getTextInfoColor() { return textInfoColor; }
	public String getTextDetailColor() { return textDetailColor; }
	public String getSubTextColor() { return subTextColor; }
	public String getInfoHeaderColor() { return infoHeaderColor; }
	public String getQuizExampleColor() { return quizExampleColor; }
	public String getSettingTitleColor() { return settingTitleColor; }
	public String getSettingSummaryColor() { return settingSummaryColor; }
	public String getTtsTextColor() { return ttsTextColor; }
	public String getTtsTextSelectedColor() { return ttsTextSelectedColor; }
	public String getLittleButtonColor() { return littleButtonColor; }
	public String getLittleButtonPressedColor() { return littleButtonPressedColor; }
	public String getModeNormalColor() { return modeNormalColor; }
	public String getModeSelectedColor() { return modeSelectedColor; }
	public String getSeekbarBgColor() { return seekbarBgColor; }
	public String getSeekbarProgressColor() { return seekbarProgressColor; }
	public String getCheckboxDrawableName() { return checkboxDrawableName; }
	public String getStrokeColor() { return strokeColor; }
	/**
	 * Boolean getters use the is prefix, and their values come from the JSON keys without it, such
	 * as "transparentBg".
	 */
	public boolean isTransparentBg() { return transparentBg; }
	public boolean isAltStyle() { return altStyle; }
	public boolean isExtraStyle() { return extraStyle; }
	public boolean isLightIcon() { return lightIcon; }

	/** The screen background colour code (bgColor), as the settings screens paint it. */
	public String backgroundColorCode() { return bgColor; }
}
