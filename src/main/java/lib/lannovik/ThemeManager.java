/*
 * Resolves the app's look (colors, color state lists, drawables, resource ids and status bar
 * setup) from the current theme, and pushes the results onto views in its apply methods. Two modes
 * run side by side: when the AppManager constants report useCustomTheme, values come from a
 * ThemeModel that Gson parses from the themes.json asset at the current theme index; otherwise
 * they come from per-theme resource sets picked by matching names theme1 to theme12. The current
 * name comes from the SettingDataManager theme type, and a "random" setting draws once and is held
 * in cachedThemeName until resetCachedThemeName clears it. Every model lookup re-reads and
 * re-parses themes.json. The shared state is the static themeNames map, the last parsed themes and
 * the cached name.
 */
package lib.lannovik;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import lib.page.core.BaseApplication2;
import lib.page.core.util.CLog;
import lib.page.core.util.TextUtil;
import lib.lannovik.data.ThemeModel;
import lib.lannovik.data.Themes;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.utils.Util;

/**
 * Holds only static members, so the theme state it keeps is shared by every caller in the process;
 * it is never instantiated.
 */
public class ThemeManager {
	/**
	 * Index-to-name table, filled once by the static block; getCurrentThemeIndex searches it by
	 * value to turn a name into a list index, and the random pick maps a drawn number to a name
	 * through it.
	 */
	public static Map<Integer, String> themeNames = new HashMap<>();
	/**
	 * Last result stored by loadThemes; the lookups in this class call loadThemes again instead of
	 * reading this field, so it is only a record of the most recent successful parse.
	 */
	public static Themes themes;
	/**
	 * Name returned by getCurrentThemeName. For a "random" setting it keeps the first draw across
	 * calls; for a named setting it is overwritten on each call, so it mirrors the setting.
	 */
	public static String cachedThemeName = null;

	static {
		// Keys run from 0 to 11 and follow the order of themes.json's list, e.g. key 4 holds
		// "theme5", so getThemeModel(4) returns the model for theme5.
		themeNames.put(0, "theme1");
		themeNames.put(1, "theme2");
		themeNames.put(2, "theme3");
		themeNames.put(3, "theme4");
		themeNames.put(4, "theme5");
		themeNames.put(5, "theme6");
		themeNames.put(6, "theme7");
		themeNames.put(7, "theme8");
		themeNames.put(8, "theme9");
		themeNames.put(9, "theme10");
		themeNames.put(10, "theme11");
		themeNames.put(11, "theme12");
	}

	/**
	 * Opens themes.json from the application assets and parses the whole document into Themes on
	 * each call; the try-with-resources block closes the stream whether parsing succeeds or
	 * throws.
	 */
	public static Themes loadThemes() {
		try (InputStream stream = BaseApplication2.getInstance2().getAssets().open("themes.json")) {
			// Assigns the parsed value to the static field and returns it in one expression, so a
			// caller and the field see the same instance.
			return themes = new Gson().fromJson(new InputStreamReader(stream), Themes.class);
		} catch (Exception e) {
			// Any failure, such as a missing asset or malformed JSON, is only printed; the method
			// then returns null and the field keeps its previous value, so callers that chain
			// getThemeList onto the result need the asset to parse.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * False until the application reports isInitialized, and false with useCustomTheme off, where
	 * getThemeModel returns null. Otherwise it is the current model's transparent-background flag.
	 */
	public static boolean isThemeEnabled() {
		// The && short-circuits, so AppManager's constants are not read until the application
		// reports it is initialized.
		if (BaseApplication2.getInstance2().isInitialized() && AppManager.instance.getConstants().useCustomTheme) {
			return getThemeModel(getCurrentThemeIndex()).isTransparentBg();
		} else return false;
	}

	/**
	 * The index of the current theme name (theme1 = 0) in themes.json's list, which follows themeNames.
	 */
	public static int getCurrentThemeIndex() {
		// Starts at 0, so a name that matches no entry in themeNames resolves to the first theme's
		// index.
		int userTheme = 0;
		// Calls getCurrentThemeName once per entry, twelve times per lookup; with a "random"
		// setting the cached name keeps those calls consistent. Names are unique, so at most one
		// key matches, e.g. "theme3" gives 2.
		for (Map.Entry<Integer, String> e : themeNames.entrySet()) if (e.getValue().equals(getCurrentThemeName())) userTheme = e.getKey();
		if (userTheme == -1 && cachedThemeName == null) {
			userTheme = Util.getRandomInt(loadThemes().getThemeList().size());
		}
		return userTheme;
	}

	/**
	 * Re-parses themes.json and indexes into its list, so the index must lie within that list or
	 * get throws IndexOutOfBoundsException; callers pass getCurrentThemeIndex, which is 0 to 11.
	 */
	public static ThemeModel getThemeModel(int index) {
		if (AppManager.instance.getConstants().useCustomTheme) {
			Themes tj = loadThemes();
			return tj.getThemeList().get(index);
		}
		// With custom themes off there is no model; callers that dereference the result without a
		// null check therefore depend on useCustomTheme being on.
		return null;
	}

	/**
	 * Reads the theme setting on every call; the result is the value held in cachedThemeName
	 * afterwards.
	 */
	public static String getCurrentThemeName() {
		String selectedTheme = SettingDataManager.instance.getThemeType();
		if (selectedTheme.contentEquals("random")) {
			// The draw happens only while the cache is empty, so once any name is cached
			// (including one left by an earlier named setting) a "random" setting keeps returning
			// it until resetCachedThemeName runs.
			if (cachedThemeName == null) {
				// The drawn number is mapped through themeNames, so the name stays in the theme1
				// to theme12 set as long as Util.getRandomInt returns a key of that map.
				int rannum = Util.getRandomInt(12);
				cachedThemeName = themeNames.get(rannum);
			}
		} else {
			// A named setting replaces the cache each time, so the cached value follows setting
			// changes without a reset.
			cachedThemeName = selectedTheme;
		}
		return cachedThemeName;
	}

	/**
	 * Clears the cached name so the next getCurrentThemeName call with a "random" setting draws a
	 * new theme; call it after the theme setting changes to get a fresh random pick.
	 */
	public static void resetCachedThemeName() {
		cachedThemeName = null;
	}

	/**
	 * Custom-theme mode reports light unconditionally, so every isDarkTheme ternary in this class
	 * picks its light resource while useCustomTheme is on.
	 */
	public static boolean isDarkTheme() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			return false;
		}
		String theme = getCurrentThemeName();
		// Odd-numbered names are the dark themes and even-numbered ones light, e.g. theme6 gives
		// false and theme11 true; any other name counts as light.
		return theme.contentEquals("theme1") || theme.contentEquals("theme3") || theme.contentEquals("theme5")
				|| theme.contentEquals("theme7") || theme.contentEquals("theme9") || theme.contentEquals("theme11");
	}

	/**
	 * Reads the flag from the current model, which exists only with useCustomTheme on; with the
	 * flag off getThemeModel returns null and this call cannot proceed.
	 */
	public static boolean isThemeExtraFlag() {
		return getThemeModel(getCurrentThemeIndex()).isExtraStyle();
	}

	/**
	 * Same precondition as isThemeExtraFlag: a model must exist, so custom themes must be on.
	 */
	public static boolean isThemeAltFlag() {
		return getThemeModel(getCurrentThemeIndex()).isAltStyle();
	}

	/**
	 * Chooses a background resource by name; theme1 and any unmatched name fall back to bg_theme1.
	 */
	public static int getBgThemeRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.bg_theme1;
		// Each name is tested in turn and the first match wins; the chain covers theme2 to theme12
		// because theme1 is the initial value.
		if (theme.contentEquals("theme2"))
			rc = R.drawable.bg_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.bg_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.bg_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.bg_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.bg_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.bg_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.bg_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.bg_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.bg_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.bg_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.bg_theme12;
		return rc;
	}

	/**
	 * Same name chain as getBgThemeRes for the slide thumb; unmatched names get the theme1 thumb.
	 */
	public static int getMainSlideThumbRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.main_slide_thumb_theme1;
		if (theme.contentEquals("theme2"))
			rc = R.drawable.main_slide_thumb_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.main_slide_thumb_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.main_slide_thumb_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.main_slide_thumb_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.main_slide_thumb_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.main_slide_thumb_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.main_slide_thumb_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.main_slide_thumb_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.main_slide_thumb_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.main_slide_thumb_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.main_slide_thumb_theme12;
		return rc;
	}

	/**
	 * In custom mode the theme1 thumb state list serves as a template whose shape children are
	 * recolored from the model; otherwise the per-theme thumb resource is returned as is.
	 */
	public static Drawable getMainSlideThumbDrawable() {
		Drawable drawable = null;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());

			// The cast requires main_slide_thumb_theme1 to be a state list whose default, pressed
			// and focused children are gradient shapes, since each is cast below.
			StateListDrawable states = (StateListDrawable) ResourcesCompat.getDrawable(
					BaseApplication2.getInstance2().getResources(),
					R.drawable.main_slide_thumb_theme1, null);

			drawable = states;

			// Passing 0 asks getStateDrawableAt for the default child, the one used when no listed
			// state applies.
			GradientDrawable defaultStateDrawable = (GradientDrawable) ThemeManager.getStateDrawableAt(states, 0);

			// Color.parseColor throws IllegalArgumentException for a malformed string, so the
			// model's main colors must be valid color strings such as "#RRGGBB".
			defaultStateDrawable.setColor(Color.parseColor(themeModel.getMainColor()));

			GradientDrawable pressedDrawable = (GradientDrawable) ThemeManager.getStateDrawableAt(states, android.R.attr.state_pressed);

			pressedDrawable.setColor(Color.parseColor(themeModel.getMainPressedColor()));

			// Focused reuses the pressed color, so keyboard focus and touch look the same.
			GradientDrawable focusedDrawable = (GradientDrawable) ThemeManager.getStateDrawableAt(states, android.R.attr.state_focused);

			focusedDrawable.setColor(Color.parseColor(themeModel.getMainPressedColor()));

		} else drawable = ResourcesCompat.getDrawable(
				BaseApplication2.getInstance2().getResources(),
				getMainSlideThumbRes(), null);
		return drawable;
	}

	/**
	 * Every path returns a bg_content resource color; because isDarkTheme is false in custom mode,
	 * that mode yields bg_content_light, and the model's bgColor is only checked for emptiness.
	 */
	public static int getContentBgColor(){
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if(themeModel.getBgColor()==null || themeModel.getBgColor().isEmpty())
			{
				return BaseApplication2.getAppContext().getResources().getColor(
						isDarkTheme() ? R.color.bg_content_dark : R.color.bg_content_light
				);
			}
		}
		return BaseApplication2.getAppContext().getResources().getColor(
				isDarkTheme() ? R.color.bg_content_dark : R.color.bg_content_light
		);
	}

	/**
	 * Does not read useCustomTheme itself: a null model means custom themes are off, which routes
	 * to the bg_detail2 colors by theme parity.
	 */
	public static Drawable getBackgroundDrawable() {
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		int target;
		if (themeModel == null) {
			target = isDarkTheme() ? R.color.bg_detail2_dark : R.color.bg_detail2_light;
			return new ColorDrawable(BaseApplication2.getAppContext().getResources().getColor(target));
		}
		// A model flagged for a transparent background yields a fully transparent ColorDrawable so
		// the content behind shows through.
		if (themeModel.isTransparentBg()) {
			return new ColorDrawable(Color.TRANSPARENT);
		} else {
			// In custom mode isDarkTheme is false, so this branch gives bg_detail2_light.
			target = isDarkTheme() ? R.color.bg_detail2_dark : R.color.bg_detail2_light;
			return new ColorDrawable(BaseApplication2.getAppContext().getResources().getColor(target));
		}
	}

	/**
	 * Starts from the light detail background; the casts require detail_bg_light and
	 * detail_bg_black to inflate to gradient shapes.
	 */
	public static Drawable getDetailBgDrawable() {
		Drawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(
				BaseApplication2.getInstance2().getResources(),
				R.drawable.detail_bg_light, null
		);
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			// Only logs the model's background color under the THEMEDBG tag; the drawable loaded
			// next is the same light shape.
			if (themeModel != null && themeModel.getBgColor() != null)
				CLog.d("THEMEDBG", "getContentBg :: " + themeModel.getBgColor());

			drawable = (GradientDrawable) ResourcesCompat.getDrawable(
					BaseApplication2.getInstance2().getResources(),
					R.drawable.detail_bg_light, null
			);
		} else {
			// Only non-custom dark themes (odd names) switch to the black detail background.
			if (ThemeManager.isDarkTheme())
				drawable = (GradientDrawable) ResourcesCompat.getDrawable(
						BaseApplication2.getInstance2().getResources(),
						R.drawable.detail_bg_black, null
				);
		}
		return drawable;
	}

	/**
	 * Picks the title background color by theme parity.
	 */
	public static int getTitleBgColor() {
		int target;
		target = isDarkTheme() ? R.color.title_bg_dark : R.color.title_bg_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * In custom mode the model's bgColor must be present and well formed, since it goes straight
	 * into Color.parseColor.
	 */
	public static int getBgColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			return Color.parseColor(themeModel.getBgColor());
		}
		// Non-custom fallback by parity, e.g. theme4 gives bg_light.
		int target = isDarkTheme() ? R.color.bg_dark : R.color.bg_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getQuizBlankColor() {
		int target = isDarkTheme() ? R.color.quiz_blank_dark : R.color.quiz_blank_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getCategoryPillRes() {
		if (isDarkTheme()) {
			return R.drawable.bg_category_pill_dark;
		}
		return R.drawable.bg_category_pill_light;
	}

	/**
	 * Custom mode may name a checkbox drawable in the model; otherwise the per-theme checkbox
	 * chain decides.
	 */
	public static int getCheckboxThemeRes() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getCheckboxDrawableName() != null) {
				try {
					// getIdentifier looks the name up among this package's drawables and returns 0
					// when none exists; that 0 is returned as the resource id.
					int resID = BaseApplication2.getAppContext().getResources().getIdentifier(
							themeModel.getCheckboxDrawableName(), "drawable", BaseApplication2.getAppContext().getPackageName());
					return resID;
				} catch (Exception e) {
					// A failure during lookup is printed and control falls through to the name
					// chain below.
					e.printStackTrace();
				}
			}
		}
		String theme = getCurrentThemeName();
		// theme1 and unmatched names keep checkbox_theme1.
		int rc = R.drawable.checkbox_theme1;
		if (theme.contentEquals("theme2"))
			rc = R.drawable.checkbox_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.checkbox_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.checkbox_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.checkbox_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.checkbox_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.checkbox_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.checkbox_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.checkbox_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.checkbox_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.checkbox_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.checkbox_theme12;
		return rc;
	}

	/**
	 * Custom mode returns the theme13 round button for every model; only the non-custom path
	 * consults the name.
	 */
	public static int getRoundButtonRes() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			return R.drawable.button_round_theme13;
		}
		String theme = getCurrentThemeName();
		// Unlike the chains that default to theme1, this one defaults to theme2, so theme2 and any
		// unmatched name share button_round_theme2.
		int rc = R.drawable.button_round_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.button_round_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.button_round_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.button_round_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.button_round_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.button_round_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.button_round_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.button_round_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.button_round_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.button_round_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.button_round_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.button_round_theme12;
		return rc;
	}

	/**
	 * The add flag selects paired resources: true maps each odd theme onto its even partner's
	 * drawable, false gives each theme its own.
	 */
	public static int getButtonRoundColorRes(boolean add) {
		if (AppManager.instance.getConstants().useCustomTheme) {
			// Only a model whose themeName is "theme13" gets the theme13 drawable; any other
			// custom model falls through to the name switch below.
			if ("theme13".equals(getThemeModel(getCurrentThemeIndex()).getThemeName())) {
				return R.drawable.button_round_color_theme13;
			}
		}
		String theme = getCurrentThemeName();
		int rc = R.drawable.button_round_color_theme1;
		if (add) {
			// In Java a switch tries every case label before default, so default being listed
			// first only catches unmatched names; each branch breaks, so no case falls into the
			// next.
			switch (theme) {
				default:
					rc = R.drawable.button_round_color_theme2;
					break;
				// Pairs share the even member's resource, e.g. theme3 and theme4 both give
				// button_round_color_theme4, and theme1 lands in default with theme2.
				case "theme3":
				case "theme4":
					rc = R.drawable.button_round_color_theme4;
					break;
				case "theme5":
				case "theme6":
					rc = R.drawable.button_round_color_theme6;
					break;
				case "theme7":
				case "theme8":
					rc = R.drawable.button_round_color_theme8;
					break;
				case "theme9":
				case "theme10":
					rc = R.drawable.button_round_color_theme10;
					break;
				case "theme11":
				case "theme12":
					rc = R.drawable.button_round_color_theme12;
					break;
			}
		} else {
			// Without add each name maps to its own resource; theme1 has an explicit case here,
			// and unmatched names take theme2.
			switch (theme) {
				case "theme1":
					rc = R.drawable.button_round_color_theme1;
					break;
				default:
					rc = R.drawable.button_round_color_theme2;
					break;
				case "theme3":
					rc = R.drawable.button_round_color_theme3;
					break;
				case "theme4":
					rc = R.drawable.button_round_color_theme4;
					break;
				case "theme5":
					rc = R.drawable.button_round_color_theme5;
					break;
				case "theme6":
					rc = R.drawable.button_round_color_theme6;
					break;
				case "theme7":
					rc = R.drawable.button_round_color_theme7;
					break;
				case "theme8":
					rc = R.drawable.button_round_color_theme8;
					break;
				case "theme9":
					rc = R.drawable.button_round_color_theme9;
					break;
				case "theme10":
					rc = R.drawable.button_round_color_theme10;
					break;
				case "theme11":
					rc = R.drawable.button_round_color_theme11;
					break;
				case "theme12":
					rc = R.drawable.button_round_color_theme12;
					break;
			}
		}
		return rc;
	}

	/**
	 * Favorite icon per theme; theme1 and unmatched names keep icon_favorite_theme1.
	 */
	public static int getFavoriteIconRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.icon_favorite_theme1;
		if (theme.contentEquals("theme2")) rc = R.drawable.icon_favorite_theme2;
		else if (theme.contentEquals("theme3")) rc = R.drawable.icon_favorite_theme3;
		else if (theme.contentEquals("theme4")) rc = R.drawable.icon_favorite_theme4;
		else if (theme.contentEquals("theme5")) rc = R.drawable.icon_favorite_theme5;
		else if (theme.contentEquals("theme6")) rc = R.drawable.icon_favorite_theme6;
		else if (theme.contentEquals("theme7")) rc = R.drawable.icon_favorite_theme7;
		else if (theme.contentEquals("theme8")) rc = R.drawable.icon_favorite_theme8;
		else if (theme.contentEquals("theme9")) rc = R.drawable.icon_favorite_theme9;
		else if (theme.contentEquals("theme10")) rc = R.drawable.icon_favorite_theme10;
		else if (theme.contentEquals("theme11")) rc = R.drawable.icon_favorite_theme11;
		else if (theme.contentEquals("theme12")) rc = R.drawable.icon_favorite_theme12;
		return rc;
	}

	/**
	 * Checkbox resource chosen only by dark or light, unlike getCheckboxThemeRes which varies per
	 * theme.
	 */
	public static int getCheckboxRes() {
		int target = isDarkTheme() ? R.drawable.checkbox_dark : R.drawable.checkbox_light;
		return target;
	}

	public static int getCheckboxCategoryHeaderRes() {
		int target = isDarkTheme() ? R.drawable.checkbox_category_header_dark : R.drawable.checkbox_category_header_light;

		return target;
	}

	/**
	 * Custom mode builds a color state list from the model's main content colors; otherwise it
	 * loads the per-theme main_content color resource as a list.
	 */
	public static ColorStateList getColorStateListFromModel() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			// Slot 0 is the normal color, slots 1 and 3 the pressed color, and slot 2 a fixed gray
			// for the disabled state.
			String[] colors = {themeModel.getMainContentColor(), themeModel.getMainContentPressedColor(), "#CDCDCD", themeModel.getMainContentPressedColor()};
			// ColorStateList picks the first spec that matches, so selected beats disabled, which
			// beats pressed; the {0} spec matches any state and acts as the fallback.
			int[][] states = new int[][]{
					new int[]{android.R.attr.state_selected},
					new int[]{-android.R.attr.state_enabled},
					new int[]{android.R.attr.state_pressed},
					new int[]{0},
			};
			// Colors are listed in the same order as the specs: selected gets slot 1, disabled
			// slot 2, pressed slot 3 and the fallback slot 0, e.g. a selected view shows the
			// pressed main content color.
			int[] colorss = {
					Color.parseColor(colors[1]),
					Color.parseColor(colors[2]),
					Color.parseColor(colors[3]),
					Color.parseColor(colors[0])};
			return new ColorStateList(states, colorss);

		}
		int target = getMainContentColorRes();
		// The two-argument getColorStateList resolves the resource with no theme attributes
		// applied.
		return BaseApplication2.getAppContext().getResources().getColorStateList(target, null);
	}

	/**
	 * Custom mode colors text-to-speech text from the model: the selected text color for selected,
	 * disabled and pressed, and the plain text color otherwise.
	 */
	public static ColorStateList getThemeStateColorList() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			// Slots 1 to 3 all hold the selected color, so the only state that shows the plain
			// color is the fallback.
			String[] colors = {themeModel.getTtsTextColor(), themeModel.getTtsTextSelectedColor(), themeModel.getTtsTextSelectedColor(), themeModel.getTtsTextSelectedColor()};
			int[][] states = new int[][]{
					new int[]{android.R.attr.state_selected},
					new int[]{-android.R.attr.state_enabled},
					new int[]{android.R.attr.state_pressed},
					new int[]{0},
			};
			int[] colorss = {
					Color.parseColor(colors[1]),
					Color.parseColor(colors[2]),
					Color.parseColor(colors[3]),
					Color.parseColor(colors[0])};
			return new ColorStateList(states, colorss);
		}
		// Non-custom mode uses the per-theme text_tts_light resource as a state list.
		int target = getTextTtsLightThemeRes();
		return BaseApplication2.getAppContext().getResources().getColorStateList(target, null);
	}

	public static int getTextTtsLightThemeRes() {
		String theme = getCurrentThemeName();
		// Defaults to theme2, so theme2 and unmatched names share text_tts_light_theme2.
		int rc = R.color.text_tts_light_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.text_tts_light_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.text_tts_light_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.text_tts_light_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.text_tts_light_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.text_tts_light_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.text_tts_light_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.text_tts_light_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.text_tts_light_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.text_tts_light_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.text_tts_light_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.text_tts_light_theme12;
		return rc;
	}

	/**
	 * Parity-only icon choices follow: each returns a dark or light drawable id by isDarkTheme.
	 */
	public static int getMatchingNotiIconRes() {
		int target = isDarkTheme() ? R.drawable.matching_game_icon_noti_dark : R.drawable.matching_game_icon_noti_light;
		return target;
	}

	public static int getSettingIconRes() {
		int target = isDarkTheme() ? R.drawable.icon_setting_dark : R.drawable.icon_setting_light;
		return target;
	}

	public static int getSearchIconRes() {
		int target = isDarkTheme() ? R.drawable.icon_search_dark : R.drawable.icon_search_light;
		return target;
	}

	public static int getSkipIconRes() {
		int target = isDarkTheme() ? R.drawable.icon_skip_dark : R.drawable.icon_skip_light;
		return target;
	}

	public static int getMatchGameIconRes() {
		int target = isDarkTheme() ? R.drawable.match_game_icon_dark : R.drawable.match_game_icon_light;
		return target;
	}

	/**
	 * Per-theme cover art; theme11 and theme12 each have their own entry in this chain, and theme1
	 * and unmatched names keep cover_theme1.
	 */
	public static int getCoverRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.cover_theme1;
		if (theme.contentEquals("theme2"))
			rc = R.drawable.cover_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.cover_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.cover_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.cover_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.cover_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.cover_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.cover_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.cover_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.cover_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.cover_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.cover_theme12;
		return rc;
	}

	/**
	 * Memo count background per theme, defaulting to theme2.
	 */
	public static int getMemoCountBgRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.bg_my_memo_count_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.bg_my_memo_count_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.bg_my_memo_count_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.bg_my_memo_count_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.bg_my_memo_count_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.bg_my_memo_count_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.bg_my_memo_count_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.bg_my_memo_count_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.bg_my_memo_count_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.bg_my_memo_count_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.bg_my_memo_count_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.bg_my_memo_count_theme12;
		return rc;
	}

	/**
	 * Equivalent to getButtonRoundColorRes with add false, so each theme gets its own round color
	 * resource.
	 */
	public static int getRoundColorButtonRes() {
		return getButtonRoundColorRes(false);
	}

	/**
	 * Lockscreen start button background per theme; theme1 and unmatched names keep the first
	 * resource.
	 */
	public static int getStartLockscreenBgRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.bg_btn_start_lockscreen1;
		if (theme.contentEquals("theme2"))
			rc = R.drawable.bg_btn_start_lockscreen2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.bg_btn_start_lockscreen3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.bg_btn_start_lockscreen4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.bg_btn_start_lockscreen5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.bg_btn_start_lockscreen6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.bg_btn_start_lockscreen7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.bg_btn_start_lockscreen8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.bg_btn_start_lockscreen9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.bg_btn_start_lockscreen10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.bg_btn_start_lockscreen11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.bg_btn_start_lockscreen12;
		return rc;
	}

	public static int getDeleteSpellRes() {
		int target = isDarkTheme() ? R.drawable.selector_delete_spell_dark : R.drawable.selector_delete_spell_light;
		return target;
	}

	public static int getDialogHeaderRes() {
		String theme = getCurrentThemeName();
		// Defaults to theme2, so theme2 and unmatched names share dialog_header_theme2.
		int rc = R.drawable.dialog_header_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.dialog_header_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.dialog_header_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.dialog_header_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.dialog_header_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.dialog_header_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.dialog_header_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.dialog_header_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.dialog_header_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.dialog_header_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.dialog_header_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.dialog_header_theme12;
		return rc;
	}

	public static int getDialogButtonBg() {
		int target = isDarkTheme() ? R.drawable.button_dialog_dark : R.drawable.button_dialog_light;
		return target;
	}

	/**
	 * The one-argument getColorStateList turns either a selector or a plain color resource into a
	 * list.
	 */
	public static ColorStateList getDialogButtonTextColors() {
		int target = isDarkTheme() ? R.color.dialog_button_text_dark : R.color.dialog_button_text_light;
		return BaseApplication2.getAppContext().getResources().getColorStateList(target);
	}

	public static int getDividerButtonColor() {
		int target = isDarkTheme() ? R.color.divider_button_dark : R.color.divider_button_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * Same resource as getDividerButtonColor, returned as a state list instead of a single color.
	 */
	public static ColorStateList getDividerButtonColorList() {
		int target = isDarkTheme() ? R.color.divider_button_dark : R.color.divider_button_light;
		return BaseApplication2.getAppContext().getResources().getColorStateList(target);
	}

	public static int getDividerListColor() {
		int target = isDarkTheme() ? R.color.divider_list_dark : R.color.divider_list_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getDividerModuleRes() {
		int target = isDarkTheme() ? R.drawable.divider_module_dark : R.drawable.divider_module_light;
		return target;
	}

	public static int getErrorReportTextColor() {
		int target = isDarkTheme() ? R.color.text_error_report_dark : R.color.text_error_report_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * The model's setting title color doubles as the example text color, but only for variant 2 or
	 * higher; e.g. a variant-1 model with that color set still gets the text_example resource.
	 */
	public static int getTextExampleColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getSettingTitleColor() != null && themeModel.getVariant() >= 2) {
				return Color.parseColor(themeModel.getSettingTitleColor());
			}
		}
		int target = isDarkTheme() ? R.color.text_example_dark : R.color.text_example_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getGameIconRes() {
		int target = isDarkTheme() ? R.drawable.game_icon_dark_no_paw : R.drawable.game_icon_light_no_paw;
		return target;
	}

	/**
	 * Highlight color resource per theme, defaulting to theme2.
	 */
	public static int getHighlightColorRes() {
		String theme = getCurrentThemeName();
		int rc = R.color.highlight_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.highlight_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.highlight_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.highlight_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.highlight_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.highlight_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.highlight_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.highlight_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.highlight_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.highlight_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.highlight_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.highlight_theme12;
		return rc;
	}

	/**
	 * Custom mode parses the model's highlight color; the model must carry a valid one, since no
	 * fallback applies.
	 */
	public static int getThemeHighlightColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			return Color.parseColor(themeModel.getHighlightColor());
		} else {
			int target = getHighlightColorRes();
			return BaseApplication2.getAppContext().getResources().getColor(target, null);
		}
	}

	/**
	 * Custom mode prefers the model's status bar color and otherwise uses its main color;
	 * non-custom mode resolves the per-theme nor color.
	 */
	public static int getThemePrimaryColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getStatusBarColor() != null) {
				return Color.parseColor(themeModel.getStatusBarColor());
			}
			return Color.parseColor(themeModel.getMainColor());
		} else {

			int target = getNorThemeColorRes();
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * Reads the list directly from a fresh parse regardless of useCustomTheme, so themes.json must
	 * parse even in non-custom mode; returns the raw hex string, not a parsed color.
	 */
	public static String getThemePrimaryHex() {

		return loadThemes().getThemeList().get(getCurrentThemeIndex()).getMainContentColor();
	}

	/**
	 * nor color resource per theme, defaulting to theme2.
	 */
	public static int getNorThemeColorRes() {
		String theme = getCurrentThemeName();
		int rc = R.color.nor_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.nor_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.nor_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.nor_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.nor_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.nor_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.nor_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.nor_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.nor_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.nor_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.nor_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.nor_theme12;
		return rc;
	}

	/**
	 * Equivalent to the non-text-to-speech little round button.
	 */
	public static Drawable getLittleRoundDrawable() {
		return getLittleRoundButtonDrawable(false);
	}

	/**
	 * Custom mode recolors the lockscreen start button template; its default state is a layer list
	 * and its pressed and focused states are plain shapes.
	 */
	public static Drawable getStartButtonDrawable() {

		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			StateListDrawable states = (StateListDrawable) ResourcesCompat.getDrawable(
					BaseApplication2.getInstance2().getResources(), R.drawable.bg_btn_start_lockscreen1, null);

			// The default child must be a LayerDrawable whose layers carry the base_item and
			// shadow_item ids, since both are looked up and cast to shapes.
			LayerDrawable stateDrawable = (LayerDrawable) ThemeManager.getStateDrawableAt(states, 0);

			GradientDrawable baseItem = (GradientDrawable) stateDrawable.findDrawableByLayerId(R.id.base_item);
			baseItem.setColor(Color.parseColor(themeModel.getMainColor()));

			GradientDrawable shadowItem = (GradientDrawable) stateDrawable.findDrawableByLayerId(R.id.shadow_item);
			// The shadow layer takes the darker pressed color while the base takes the main color,
			// so the button keeps a two-tone edge at rest.
			shadowItem.setColor(Color.parseColor(themeModel.getMainPressedColor()));

			// Pressed and focused states use the main color alone, as single shapes without the
			// shadow layer.
			GradientDrawable pressedDrawable = (GradientDrawable) ThemeManager.getStateDrawableAt(states, android.R.attr.state_pressed);
			pressedDrawable.setColor(Color.parseColor(themeModel.getMainColor()));

			GradientDrawable focusedDrawable = (GradientDrawable) ThemeManager.getStateDrawableAt(states, android.R.attr.state_focused);
			focusedDrawable.setColor(Color.parseColor(themeModel.getMainColor()));

			return states;
		} else return ResourcesCompat.getDrawable(
				BaseApplication2.getInstance2().getResources(), getStartLockscreenBgRes(), null
		);
	}

	/**
	 * In custom mode, with both little-button colors present, the theme1 little round button
	 * becomes a three-state template; otherwise the name switch picks a resource.
	 */
	public static Drawable getLittleRoundButtonDrawable(boolean tts) {
		String theme = getCurrentThemeName();
		// Initial value only; each switch below assigns rc on every path.
		int rc = R.drawable.button_little_round_theme1;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (!ThemeManager.isNullOrEmpty(themeModel.getLittleButtonColor()) && !ThemeManager.isNullOrEmpty(themeModel.getLittleButtonPressedColor())) {
				try {
					// Any exception here, such as a malformed color string or a template child of
					// another type, is swallowed without logging and control falls through to the
					// name switch.
					return createThreeStateDrawable(R.drawable.button_little_round_theme1,
							themeModel.getLittleButtonColor(), themeModel.getLittleButtonPressedColor());
				} catch (Exception e) {
				}
			}
		}
		// The tts flag selects paired resources the way getButtonRoundColorRes does with add: each
		// odd theme takes its even partner's drawable.
		if (tts) {
			switch (theme) {
				default:
					rc = R.drawable.button_little_round_theme2;
					break;
				case "theme3":
				case "theme4":
					rc = R.drawable.button_little_round_theme4;
					break;
				case "theme5":
				case "theme6":
					rc = R.drawable.button_little_round_theme6;
					break;
				case "theme7":
				case "theme8":
					rc = R.drawable.button_little_round_theme8;
					break;
				case "theme9":
				case "theme10":
					rc = R.drawable.button_little_round_theme10;
					break;
				case "theme11":
				case "theme12":
					rc = R.drawable.button_little_round_theme12;
					break;
			}
		} else {
			// Without tts each name maps to its own drawable; unmatched names take theme2.
			switch (theme) {
				case "theme1":
					rc = R.drawable.button_little_round_theme1;
					break;
				default:
					rc = R.drawable.button_little_round_theme2;
					break;
				case "theme3":
					rc = R.drawable.button_little_round_theme3;
					break;
				case "theme4":
					rc = R.drawable.button_little_round_theme4;
					break;
				case "theme5":
					rc = R.drawable.button_little_round_theme5;
					break;
				case "theme6":
					rc = R.drawable.button_little_round_theme6;
					break;
				case "theme7":
					rc = R.drawable.button_little_round_theme7;
					break;
				case "theme8":
					rc = R.drawable.button_little_round_theme8;
					break;
				case "theme9":
					rc = R.drawable.button_little_round_theme9;
					break;
				case "theme10":
					rc = R.drawable.button_little_round_theme10;
					break;
				case "theme11":
					rc = R.drawable.button_little_round_theme11;
					break;
				case "theme12":
					rc = R.drawable.button_little_round_theme12;
					break;
			}
		}
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
	}

	/**
	 * Returns selector_match_pair for every theme; the dark check does not change the result.
	 */
	public static int getMatchPairSelectorRes() {
		int target = R.drawable.selector_match_pair;
		if (ThemeManager.isDarkTheme()) {
		}
		return target;
	}

	/**
	 * main_content_pre color resource per theme, defaulting to theme2; getThemeSecondaryColor
	 * reads it in non-custom mode.
	 */
	public static int getMainContentPreColorRes() {
		String theme = getCurrentThemeName();
		int rc = R.color.main_content_pre_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.main_content_pre_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.main_content_pre_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.main_content_pre_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.main_content_pre_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.main_content_pre_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.main_content_pre_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.main_content_pre_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.main_content_pre_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.main_content_pre_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.main_content_pre_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.main_content_pre_theme12;
		return rc;
	}

	/**
	 * main_content color resource per theme, defaulting to theme2; getColorStateListFromModel uses
	 * it as a state list.
	 */
	public static int getMainContentColorRes() {
		String theme = getCurrentThemeName();
		int rc = R.color.main_content_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.main_content_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.main_content_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.main_content_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.main_content_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.main_content_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.main_content_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.main_content_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.main_content_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.main_content_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.main_content_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.main_content_theme12;
		return rc;
	}

	/**
	 * main_content_nor color resource per theme, defaulting to theme2; getSecondaryColor and
	 * getMainContentNormalColorString read it.
	 */
	public static int getMainContentNorRes() {
		String theme = getCurrentThemeName();
		int rc = R.color.main_content_nor_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.color.main_content_nor_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.color.main_content_nor_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.color.main_content_nor_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.color.main_content_nor_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.color.main_content_nor_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.color.main_content_nor_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.color.main_content_nor_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.color.main_content_nor_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.color.main_content_nor_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.color.main_content_nor_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.color.main_content_nor_theme12;
		return rc;
	}

	public static int getMemoFloatingBtnBg() {
		int target = isDarkTheme() ? R.drawable.bg_memo_floating_btn_dark : R.drawable.bg_memo_floating_btn;
		return target;
	}

	/**
	 * Every branch evaluates the same parity ternary, and isDarkTheme is false in custom mode, so
	 * custom themes get ic_more_conju_light whatever the model's light-icon flag says.
	 */
	public static int getMoreConjuIcon() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (!themeModel.isLightIcon()) return (
					isDarkTheme() ? R.drawable.ic_more_conju_dark : R.drawable.ic_more_conju_light
			);
			else return (
					isDarkTheme() ? R.drawable.ic_more_conju_dark : R.drawable.ic_more_conju_light

			);
		} else {
			return (
					isDarkTheme() ? R.drawable.ic_more_conju_dark : R.drawable.ic_more_conju_light

			);
		}
	}

	/**
	 * Fixed point color, independent of the theme.
	 */
	public static int getPointColor() {
		return BaseApplication2.getAppContext().getResources().getColor(R.color.point_color);
	}

	public static int getGrayTextColor() {
		// Fixed gray parsed from a literal; getDefaultGrayColor and getOptionIconColor return this
		// too.
		return Color.parseColor("#8f96a1");
	}

	/**
	 * ContextCompat.getColor resolves the pronunciation highlight against the application context
	 * by parity.
	 */
	public static int getPronounceHighlightColor() {
		return ContextCompat.getColor(BaseApplication2.getAppContext(),
				isDarkTheme() ? R.color.pronounce_hl_dark : R.color.pronounce_hl_light
		);
	}

	/**
	 * Quiz example button resource per theme, defaulting to theme2.
	 */
	public static int getQuizExampleBtnRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.button_quiz_example_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.button_quiz_example_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.button_quiz_example_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.button_quiz_example_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.button_quiz_example_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.button_quiz_example_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.button_quiz_example_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.button_quiz_example_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.button_quiz_example_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.button_quiz_example_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.button_quiz_example_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.button_quiz_example_theme12;
		return rc;
	}

	public static Drawable getQuizExampleDrawable() {
		// The model is fetched before the flag test; with custom themes off it is null, and the &&
		// short-circuits before getQuizExampleColor is called on it.
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		if (AppManager.instance.getConstants().useCustomTheme && !ThemeManager.isNullOrEmpty(themeModel.getQuizExampleColor())) {
			// A model with a quiz example color gets the shared theme13 resource; the color string
			// itself is not applied here.
			int rc = R.drawable.button_quiz_example_theme13;
			return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
		} else
			return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), getQuizExampleBtnRes(), null);
	}

	/**
	 * Colors the status bar with the action bar color, then sets icon contrast by parity, letting
	 * light themes get dark icons.
	 */
	public static void applyStatusBarTheme(Activity activity) {
		setStatusBarColor(activity, getStartActionbarColor());
		setStatusBarAppearance(activity, false);
	}

	/**
	 * Parity-only resource and color choices follow for detail examples and quiz questions.
	 */
	public static int getDetailExampleItemBgRes() {
		int target = isDarkTheme() ? R.drawable.item_bg_detail_example_dark : R.drawable.item_bg_detail_example_light;
		return target;
	}

	public static int getQuizQuestionColor() {
		int target = isDarkTheme() ? R.color.quiz_question_dark : R.color.quiz_question_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static void setStatusBarColor(Activity activity, int color) {
		Window window = activity.getWindow();
		// clear FLAG_TRANSLUCENT_STATUS, add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// The bar color only shows once the window draws its own system bar backgrounds and the
		// translucent flag is off, which is why the two flag changes come first.
		window.setStatusBarColor(color);
	}

	public static void setStatusBarAppearance(Activity activity, boolean forceLightIcons) {
		// Reads the current flags so only the light-status-bar bit changes and any other
		// visibility flags are kept.
		Window window = activity.getWindow();
		int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
		// 0x2000 = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark status bar icons)
		int flags = !isDarkTheme() && !forceLightIcons ? systemUiVisibility | 0x2000 : systemUiVisibility & ~0x2000;
		// Worked case: theme2 with forceLightIcons false sets the bit, giving dark icons; theme1,
		// or any theme with forceLightIcons true, clears it, giving light icons.
		window.getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * Uses the primary color and forces light icons, so the icons stay light on a strong colored
	 * bar whatever the theme.
	 */
	public static void applyPrimaryStatusBarTheme(Activity activity) {
		setStatusBarColor(activity, getThemePrimaryColor());
		setStatusBarAppearance(activity, true);
	}

	/**
	 * Parity-only choices for quiz result headers, radio buttons and repeat selectors follow.
	 */
	public static int getQuizResultHeaderColor() {
		int target = isDarkTheme() ? R.color.text_quiz_result_detail_header_dark : R.color.text_quiz_result_detail_header_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getRadioButtonRes() {
		int target = isDarkTheme() ? R.drawable.radiobutton_dark : R.drawable.radiobutton_light;
		return target;
	}

	public static int getRepeatSelectorRes() {
		int target = isDarkTheme() ? R.drawable.selector_repeat_dark : R.drawable.selector_repeat_light;
		return target;
	}

	/**
	 * Ripple resource per theme; theme1 maps to the unnumbered ripple_round_add and unmatched
	 * names to ripple_round_add2.
	 */
	public static int getRippleRoundDrawableRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.ripple_round_add2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.ripple_round_add;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.ripple_round_add3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.ripple_round_add4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.ripple_round_add5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.ripple_round_add6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.ripple_round_add7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.ripple_round_add8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.ripple_round_add9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.ripple_round_add10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.ripple_round_add11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.ripple_round_add12;
		return rc;
	}

	/**
	 * Seekbar progress resource per theme, defaulting to theme2; getSeekbarProgressDrawable falls
	 * back to it.
	 */
	public static int getSeekbarProgressRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.seekbar_theme2_prgress;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.seekbar_theme1_prgress;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.seekbar_theme3_prgress;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.seekbar_theme4_prgress;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.seekbar_theme5_prgress;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.seekbar_theme6_prgress;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.seekbar_theme7_prgress;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.seekbar_theme8_prgress;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.seekbar_theme9_prgress;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.seekbar_theme10_prgress;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.seekbar_theme11_prgress;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.seekbar_theme12_prgress;
		return rc;
	}

	/**
	 * The dark variant is chosen for odd themes; the light one has no suffix.
	 */
	public static int getDeliveryAlarmRes() {
		int target = isDarkTheme() ? R.drawable.selector_delivery_alarm_black : R.drawable.selector_delivery_alarm;

		return target;
	}

	/**
	 * Seekbar thumb resource per theme, defaulting to theme2; getSeekbarThumbDrawable falls back
	 * to it.
	 */
	public static int getSeekbarThumbRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.seekbar_theme2_thumb;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.seekbar_theme1_thumb;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.seekbar_theme3_thumb;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.seekbar_theme4_thumb;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.seekbar_theme5_thumb;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.seekbar_theme6_thumb;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.seekbar_theme7_thumb;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.seekbar_theme8_thumb;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.seekbar_theme9_thumb;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.seekbar_theme10_thumb;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.seekbar_theme11_thumb;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.seekbar_theme12_thumb;
		return rc;
	}

	/**
	 * Odd themes get a dedicated setting round button, while even themes reuse the same
	 * button_round resource as getRoundButtonRes; unmatched names take button_round_theme2.
	 */
	public static int getSettingButtonRoundRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.button_round_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.button_setting_round_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.button_setting_round_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.button_round_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.button_setting_round_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.button_round_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.button_setting_round_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.button_round_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.button_setting_round_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.button_round_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.button_setting_round_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.button_round_theme12;
		return rc;
	}

	/**
	 * A null model, meaning custom themes off, picks the infobox background by parity.
	 */
	public static Drawable getSentenceInfoboxDrawable() {
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		if (themeModel == null)
			return ResourcesCompat.getDrawable(
					BaseApplication2.getInstance2().getResources(),
					isDarkTheme() ? R.drawable.sentence_infobox_item_bg_dark : R.drawable.sentence_infobox_item_bg_light, null
			);
		// A model that defines an infobox background color gets a transparent drawable here; the
		// color itself is not applied by this method.
		if (!isNullOrEmpty(themeModel.getInfoboxBgColor())) {
			return new ColorDrawable(Color.TRANSPARENT);
		} else {
			int defaultDrawable = R.drawable.sentence_infobox_item_bg_light;
			// Otherwise variant 0 selects the dark infobox background and any other variant the
			// light one; getThemeVariant parses themes.json again.
			if (getThemeVariant() == 0) {
				defaultDrawable = R.drawable.sentence_infobox_item_bg_dark;
			} else {
				getThemeVariant();
			}
			return ResourcesCompat.getDrawable(BaseApplication2.getInstance2().getResources(), defaultDrawable, null);
		}
	}

	/**
	 * Dark themes use plain white; in custom mode isDarkTheme is false, so this gives
	 * setting_item_title_light.
	 */
	public static int getSettingTitleColor() {

		int target = isDarkTheme() ? R.color.white : R.color.setting_item_title_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * The model's title color is used only when present and the model's variant is 2 or more; e.g.
	 * variant 3 with a title color parses that color, variant 1 uses the resource.
	 */
	public static int getSettingTitleThemedColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getSettingTitleColor() == null || themeModel.getVariant() < 2) {
				int target = isDarkTheme() ? R.color.setting_item_title_dark : R.color.setting_item_title_light;
				return BaseApplication2.getAppContext().getResources().getColor(target);
			} else return Color.parseColor(themeModel.getSettingTitleColor());
		} else {
			int target = isDarkTheme() ? R.color.setting_item_title_dark : R.color.setting_item_title_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * The gate tests the title color, not the summary color, so a model with a title color and
	 * variant 2 or more must also carry a valid settingSummaryColor for parseColor to succeed.
	 */
	public static int getSettingSummaryColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getSettingTitleColor() == null || themeModel.getVariant() < 2)
				return BaseApplication2.getAppContext().getResources().getColor(
						isDarkTheme() ? R.color.setting_item_summary_dark : R.color.setting_item_summary_light
				);
			else return Color.parseColor(themeModel.getSettingSummaryColor());
		} else {
			int target = isDarkTheme() ? R.color.setting_item_summary_dark : R.color.setting_item_summary_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * In custom mode the chain of names is skipped because it hangs off the else, so rc stays at
	 * the theme1 resource unless the four-state recolor succeeds.
	 */
	public static Drawable getSettingModeAllDrawable() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.setting_mode_all_theme1;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String selectedColor = themeModel.getModeSelectedColor();
			String unSelectedColor = themeModel.getModeNormalColor();
			// Both mode colors must be present; the normal color fills the default state and the
			// selected color the pressed, selected and checked states.
			if (!isNullOrEmpty(selectedColor) && !isNullOrEmpty(unSelectedColor)) {
				try {
					return createFourStateDrawable(R.drawable.setting_mode_all_theme1, unSelectedColor, selectedColor);
				} catch (Exception e) {
					// A failed recolor, such as an unparsable color or a template child of another
					// type, is printed and the plain theme1 resource is returned.
					e.printStackTrace();
				}
			}
		} else if (theme.contentEquals("theme2"))
			rc = R.drawable.setting_mode_all_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.setting_mode_all_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.setting_mode_all_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.setting_mode_all_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.setting_mode_all_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.setting_mode_all_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.setting_mode_all_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.setting_mode_all_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.setting_mode_all_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.setting_mode_all_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.setting_mode_all_theme12;
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
	}

	/**
	 * Same structure as getSettingModeAllDrawable for the center segment: custom mode recolors the
	 * theme1 center template or returns it unrecolored on failure.
	 */
	public static Drawable getSettingModeCenterDrawable() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.setting_mode_center_theme1;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String selectedColor = themeModel.getModeSelectedColor();
			String unSelectedColor = themeModel.getModeNormalColor();
			if (!isNullOrEmpty(selectedColor) && !isNullOrEmpty(unSelectedColor)) {
				try {
					return createFourStateDrawable(R.drawable.setting_mode_center_theme1, unSelectedColor, selectedColor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (theme.contentEquals("theme2"))
			rc = R.drawable.setting_mode_center_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.setting_mode_center_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.setting_mode_center_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.setting_mode_center_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.setting_mode_center_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.setting_mode_center_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.setting_mode_center_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.setting_mode_center_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.setting_mode_center_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.setting_mode_center_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.setting_mode_center_theme12;
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
	}

	/**
	 * Same structure for the end segment; the chain after else runs only in non-custom mode.
	 */
	public static Drawable getSettingModeEndDrawable() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.setting_mode_end_theme1;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String selectedColor = themeModel.getModeSelectedColor();
			String unSelectedColor = themeModel.getModeNormalColor();
			if (!isNullOrEmpty(selectedColor) && !isNullOrEmpty(unSelectedColor)) {
				try {
					return createFourStateDrawable(R.drawable.setting_mode_end_theme1, unSelectedColor, selectedColor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else
			if (theme.contentEquals("theme2"))
			rc = R.drawable.setting_mode_end_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.setting_mode_end_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.setting_mode_end_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.setting_mode_end_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.setting_mode_end_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.setting_mode_end_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.setting_mode_end_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.setting_mode_end_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.setting_mode_end_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.setting_mode_end_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.setting_mode_end_theme12;
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
	}

	/**
	 * Same structure for the start segment; unmatched names keep setting_mode_start_theme1.
	 */
	public static Drawable getSettingModeStartDrawable() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.setting_mode_start_theme1;
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String selectedColor = themeModel.getModeSelectedColor();
			String unSelectedColor = themeModel.getModeNormalColor();
			if (!isNullOrEmpty(selectedColor) && !isNullOrEmpty(unSelectedColor)) {
				try {
					return createFourStateDrawable(R.drawable.setting_mode_start_theme1, unSelectedColor, selectedColor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else
			if (theme.contentEquals("theme2"))
				rc = R.drawable.setting_mode_start_theme2;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.setting_mode_start_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.setting_mode_start_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.setting_mode_start_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.setting_mode_start_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.setting_mode_start_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.setting_mode_start_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.setting_mode_start_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.setting_mode_start_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.setting_mode_start_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.setting_mode_start_theme12;
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), rc, null);
	}

	public static int getSimpleActionbarIconRes() {
		int target = isDarkTheme() ? R.drawable.icon_simple_actionbar_dark : R.drawable.icon_simple_actionbar_light;
		return target;
	}

	/**
	 * The light list is loaded first and returned unless the theme is dark, in which case the dark
	 * selector replaces it.
	 */
	public static ColorStateList getSpellColorStateList() {
		ColorStateList colorStateList = ContextCompat.getColorStateList(BaseApplication2.getAppContext(),
				R.color.color_spell_selector);
		return isDarkTheme() ? ContextCompat.getColorStateList(BaseApplication2.getAppContext(), R.color.color_spell_selector_dark)
				: colorStateList;
	}

	public static int getSpellQuizQuestionColor() {
		int target = isDarkTheme() ? R.color.color_spell_quiz_question_dark : R.color.color_spell_quiz_question_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	public static int getSpinnerRes() {
		int target = isDarkTheme() ? R.drawable.selector_spinner_dark : R.drawable.selector_spinner;
		return target;
	}

	/**
	 * Falls back to the text_detail resource when there is no model or its text detail color is
	 * empty; otherwise parses the model's value.
	 */
	public static int getTextDetailColor() {
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		if (themeModel == null) {
			int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
		if (ThemeManager.isNullOrEmpty(themeModel.getTextDetailColor())) {
			int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		} else return Color.parseColor(themeModel.getTextDetailColor());
	}

	/**
	 * Keyed on the model's info text color rather than its text detail color, so the two detail
	 * getters can differ for the same model.
	 */
	public static int getTextDetailThemedColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (ThemeManager.isNullOrEmpty(themeModel.getTextInfoColor())) {
				int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
				return BaseApplication2.getAppContext().getResources().getColor(target);
			} else return Color.parseColor(themeModel.getTextInfoColor());
		} else {
			int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * In custom mode this and getSecondaryColor both return the pressed main content color; they
	 * differ only in their non-custom resource, main_content_pre here.
	 */
	public static int getThemeSecondaryColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			return Color.parseColor(themeModel.getMainContentPressedColor());
		} else {
			int target = getMainContentPreColorRes();
			return BaseApplication2.getAppContext().getResources().getColor(target, null);
		}
	}

	/**
	 * Non-custom mode uses the main_content_nor resource.
	 */
	public static int getSecondaryColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			return Color.parseColor(themeModel.getMainContentPressedColor());
		} else {
			int target = getMainContentNorRes();
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * Any exception from parsing the sub text color, such as a missing or malformed value, is
	 * printed and the shared text_sub color is returned.
	 */
	public static int getThemeDetailColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			try {
				return Color.parseColor(themeModel.getSubTextColor());
			} catch (Exception e) {
				e.printStackTrace();
				return BaseApplication2.getAppContext().getResources().getColor(R.color.text_sub);
			}
		} else {
			return BaseApplication2.getAppContext().getResources().getColor(R.color.text_sub);
		}
	}

	/**
	 * The model's info text color wins when present; otherwise the text_detail resource by parity.
	 */
	public static int getThemeTextColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (!ThemeManager.isNullOrEmpty(themeModel.getTextInfoColor())) {
				return Color.parseColor(themeModel.getTextInfoColor());
			} else {
				int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
				return BaseApplication2.getAppContext().getResources().getColor(target);
			}
		} else {
			int target = isDarkTheme() ? R.color.text_detail_dark : R.color.text_detail_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * Dereferences the model, so custom themes must be on; the infobox getters call it only after
	 * confirming a model exists.
	 */
	public static int getThemeVariant() {
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		return themeModel.getVariant();
	}

	/**
	 * Text-to-speech icon per theme, defaulting to theme2.
	 */
	public static int getTtsIconRes() {
		String theme = getCurrentThemeName();
		int rc = R.drawable.icon_tts_theme2;
		if (theme.contentEquals("theme1"))
			rc = R.drawable.icon_tts_theme1;
		else if (theme.contentEquals("theme3"))
			rc = R.drawable.icon_tts_theme3;
		else if (theme.contentEquals("theme4"))
			rc = R.drawable.icon_tts_theme4;
		else if (theme.contentEquals("theme5"))
			rc = R.drawable.icon_tts_theme5;
		else if (theme.contentEquals("theme6"))
			rc = R.drawable.icon_tts_theme6;
		else if (theme.contentEquals("theme7"))
			rc = R.drawable.icon_tts_theme7;
		else if (theme.contentEquals("theme8"))
			rc = R.drawable.icon_tts_theme8;
		else if (theme.contentEquals("theme9"))
			rc = R.drawable.icon_tts_theme9;
		else if (theme.contentEquals("theme10"))
			rc = R.drawable.icon_tts_theme10;
		else if (theme.contentEquals("theme11"))
			rc = R.drawable.icon_tts_theme11;
		else if (theme.contentEquals("theme12"))
			rc = R.drawable.icon_tts_theme12;
		return rc;
	}

	/**
	 * Info text color from the model when present, else the era resource by parity.
	 */
	public static int getTextInfoEraColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (!ThemeManager.isNullOrEmpty(themeModel.getTextInfoColor())) {
				return Color.parseColor(themeModel.getTextInfoColor());
			} else {
				int target = isDarkTheme() ? R.color.text_info_era_dark : R.color.text_info_era_light;
				return BaseApplication2.getAppContext().getResources().getColor(target);
			}
		} else {
			int target = isDarkTheme() ? R.color.text_info_era_dark : R.color.text_info_era_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * Same rule as getTextInfoEraColor with the part resources as fallback.
	 */
	public static int getTextInfoPartColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (!ThemeManager.isNullOrEmpty(themeModel.getTextInfoColor())) {
				return Color.parseColor(themeModel.getTextInfoColor());
			} else {
				int target = isDarkTheme() ? R.color.text_info_part_dark : R.color.text_info_part_light;
				return BaseApplication2.getAppContext().getResources().getColor(target);
			}
		} else {
			int target = isDarkTheme() ? R.color.text_info_part_dark : R.color.text_info_part_light;
			return BaseApplication2.getAppContext().getResources().getColor(target);
		}
	}

	/**
	 * Normal text color by parity; the edit text, list item and selected background styles reuse
	 * it.
	 */
	public static int getTextNorColor() {
		int target = isDarkTheme() ? R.color.text_nor_dark : R.color.text_nor_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * Text-to-speech text color by parity, without the per-theme variants of
	 * getTextTtsLightThemeRes.
	 */
	public static int getTtsTextColor() {
		int target = isDarkTheme() ? R.color.text_tts_dark : R.color.text_tts_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/** For rows a binding holds as plain views: only a TextView is styled. */
	public static void applyTextViewTheme(View view) {
		// Any other view type is left as it is.
		if (view instanceof TextView) applyTextViewTheme((TextView) view);
	}

	public static void applyTextViewTheme(TextView view) {
		// Custom mode only sets the background from the model's label color and returns early, so
		// text color and font are left as they were.
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getLabelBgColor() != null && !themeModel.getLabelBgColor().isEmpty()) {
				view.setBackgroundColor(Color.parseColor(themeModel.getLabelBgColor()));
			}
			return;
		} else if (ThemeManager.isDarkTheme()) {
			// Non-custom mode applies fixed text and background colors by parity, then the bundled
			// bold font.
			view.setTextColor(Color.parseColor("#7e7e7e"));
			view.setBackgroundColor(Color.parseColor("#353535"));
		} else {
			view.setTextColor(Color.parseColor("#4a4a4a"));
			view.setBackgroundColor(Color.parseColor("#e7e7e7"));
		}
		TextUtil.applyFontFromAsset(view, "font/Quicksand-Bold.ttf");
	}

	public static void applyButtonTheme(Button button) {
		// The round button resource and the text_light list, which getTextColorList(true) returns
		// for every theme.
		button.setBackgroundResource(getRoundButtonRes());
		button.setTextColor(getTextColorList(true));

	}

	public static void applyLearnLevelIcons(View viewCnt, ImageView imgDontKnow, ImageView imgUncertained, ImageView imgLearned) {
		// Custom mode uses selector drawables for the unknown and learned icons and the dark
		// uncertain icon; a non-null model bgColor must parse, as it is passed through
		// Color.parseColor.
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			if (themeModel.getBgColor() != null) {
				int startColor = Color.parseColor(themeModel.getBgColor());
				int endColor = Color.TRANSPARENT;
				GradientDrawable gd = null;
				gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
						startColor, endColor
				});
			}
			imgDontKnow.setImageResource(R.drawable.selector_learnlevel_dontknow);
			imgUncertained.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
			imgLearned.setImageResource(R.drawable.selector_learnlevel_learned);
		} else if (ThemeManager.isDarkTheme()) {
			imgDontKnow.setImageResource(R.drawable.icon_learnlevel_unknown_dark);
			imgUncertained.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
			imgLearned.setImageResource(R.drawable.icon_learnlevel_learned_dark);
		} else {
			imgDontKnow.setImageResource(R.drawable.icon_learnlevel_unknown_light);
			imgUncertained.setImageResource(R.drawable.icon_learnlevel_uncertain_light);
			imgLearned.setImageResource(R.drawable.icon_learnlevel_learned_light);
		}
	}

	/**
	 * Progress and thumb come from the getters below, each of which falls back to per-theme
	 * resources when the model lacks seekbar colors.
	 */
	public static void applySeekBarTheme(SeekBar seekBar) {
		seekBar.setProgressDrawable(getSeekbarProgressDrawable());
		seekBar.setThumb(getSeekbarThumbDrawable());
	}

	// Looks up the drawable of a single state; API 29+ can query it directly, older versions switch the state.
	public static Drawable getStateDrawableAt(StateListDrawable stateListDrawable, int index) {
		// The argument is a state attribute id, not a position: a positive id becomes a
		// one-element state set, while 0 and any negative value pass null.
		int[] currentState = index > 0 ? new int[]{index} : null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// findStateDrawableIndex returns the entry whose spec matches the given set, and
			// getStateDrawable returns that child without changing the drawable's own state.
			int stateIndex = stateListDrawable.findStateDrawableIndex(currentState);
			return stateListDrawable.getStateDrawable(stateIndex);
		} else {
			// Older versions change the list's current state as a side effect, so after this runs
			// the drawable keeps the last queried state until its state is set again.
			stateListDrawable.setState(currentState);
			return stateListDrawable.getCurrent();
		}
	}

	/**
	 * Custom mode recolors the theme2 progress layer list when the model has both seekbar colors;
	 * otherwise the per-theme progress resource is used.
	 */
	public static Drawable getSeekbarProgressDrawable() {

		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String progressColor1 = themeModel.getSeekbarBgColor();
			String progressColor2 = themeModel.getSeekbarProgressColor();
			if (!isNullOrEmpty(progressColor1) && !isNullOrEmpty(progressColor2)) {
				try {
					// The seekbar background color fills the track layer and the progress color
					// the progress shape; a failure is printed and the resource path runs.
					return createLayerSeekbarDrawable(R.drawable.seekbar_theme2_prgress, progressColor1, progressColor2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), getSeekbarProgressRes(), null);
	}

	/**
	 * Custom mode parses the model's action bar color; a failure, such as a missing or malformed
	 * value, is printed and the action bar resource is used, which is actionbar_light there since
	 * isDarkTheme is false.
	 */
	public static int getStartActionbarColor() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			try {
				return Color.parseColor(getThemeModel(getCurrentThemeIndex()).getActionbarColor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int target = isDarkTheme() ? R.color.actionbar_dark : R.color.actionbar_light;
		return BaseApplication2.getAppContext().getResources().getColor(target);
	}

	/**
	 * Same rules as getSentenceInfoboxDrawable with the general infobox resources.
	 */
	public static Drawable getInfoboxItemDrawable() {
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		if (themeModel == null)
			return ResourcesCompat.getDrawable(
					BaseApplication2.getInstance2().getResources(),
					isDarkTheme() ? R.drawable.infobox_item_bg_dark : R.drawable.infobox_item_bg_light, null
			);
		if (!isNullOrEmpty(themeModel.getInfoboxBgColor())) {
			return new ColorDrawable(Color.TRANSPARENT);
		} else {
			int defaultDrawable = R.drawable.infobox_item_bg_light;
			if (getThemeVariant() == 0) {
				defaultDrawable = R.drawable.infobox_item_bg_dark;
			} else {
				getThemeVariant();
			}
			return ResourcesCompat.getDrawable(BaseApplication2.getInstance2().getResources(), defaultDrawable, null);
		}
	}

	/**
	 * Sets the bubble background, its pointer triangle and both text colors together by parity so
	 * they stay consistent.
	 */
	public static void applyBubbleStyle(LinearLayout linBubble, ImageView imgTriangle, TextView textView, TextView textView1) {
		if (isDarkTheme()) {
			linBubble.setBackgroundResource(R.drawable.bubble_bg_dark);
			imgTriangle.setImageResource(R.drawable.triangle_bk);
			textView.setTextColor(Color.parseColor("#cdcdcd"));
			textView1.setTextColor(Color.parseColor("#cdcdcd"));
		} else {
			linBubble.setBackgroundResource(R.drawable.bubble_bg_light);
			imgTriangle.setImageResource(R.drawable.triangle_lit);
			textView.setTextColor(Color.parseColor("#6a7584"));
			textView1.setTextColor(Color.parseColor("#6a7584"));
		}
	}

	/**
	 * Applies the light header resource and divider color for every theme.
	 */
	public static void applyHeaderDetailStyle(TextView headerDetail) {
		headerDetail.setBackgroundResource(R.drawable.header_detail2_bg_light);
		headerDetail.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.divider_button_light));
	}

	/**
	 * Custom mode recolors the theme1 header shape with the model's main color; the resource must
	 * be a gradient shape for the cast to hold.
	 */
	public static Drawable getDialogHeaderDrawable() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			GradientDrawable d = (GradientDrawable) ResourcesCompat.getDrawable(
					BaseApplication2.getAppContext().getResources(),
					R.drawable.dialog_header_theme1, null
			);
			d.setColor(Color.parseColor(themeModel.getMainColor()));
			return d;
		} else return ResourcesCompat.getDrawable(
				BaseApplication2.getAppContext().getResources(),
				getDialogHeaderRes(), null
		);
	}

	/**
	 * Next and previous buttons share the dialog button background and differ only in their arrow
	 * image.
	 */
	public static void applyNextButtonStyle(ImageButton setNextButton) {
		if (isDarkTheme()) {
			setNextButton.setImageResource(R.drawable.next_nor_bk);
		} else {
			setNextButton.setImageResource(R.drawable.next_nor_lit);
		}
		setNextButton.setBackgroundResource(getDialogButtonBg());
	}

	public static void applyPrevButtonStyle(ImageButton setPrevButton) {
		if (isDarkTheme()) {
			setPrevButton.setImageResource(R.drawable.prev_nor_bk);
		} else {
			setPrevButton.setImageResource(R.drawable.prev_nor_lit);
		}
		setPrevButton.setBackgroundResource(getDialogButtonBg());
	}

	/**
	 * Builds a fresh state list in code so each call gets its own instance; states are matched in
	 * the order added, and the {0} entry added last matches any state as the fallback.
	 */
	public static Drawable getPressedStateDrawable() {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(themeModel.getMainPressedColor())));
			stateListDrawable.addState(new int[]{0}, new ColorDrawable(Color.parseColor(themeModel.getMainColor())));
			return stateListDrawable;
		} else return ResourcesCompat.getDrawable(
				BaseApplication2.getInstance2().getResources(),
				getBgThemeRes(), null);
	}

	/**
	 * Convenience form with no text or image view and the non-tts resources.
	 */
	public static void applyRoundButtonStyle(View view) {
		applyButtonStyleFull(view, null, null, false);
	}

	public static void applyButtonStyle(View view, TextView buttonText, ImageView buttonImage) {
		applyButtonStyleFull(view, buttonText, buttonImage, false);
	}

	/**
	 * The tts flag is passed as getButtonRoundColorRes's add flag, so true selects the paired
	 * resources.
	 */
	public static void applyButtonStyleFull(View view, TextView buttonText, ImageView buttonImage, boolean tts) {
		view.setBackgroundResource(getButtonRoundColorRes(tts));
		// A Button takes the text colors itself without the font; for other views the separate
		// text view gets both colors and the bold font.
		if (view instanceof Button) {
			((Button) view).setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
		} else if (buttonText != null) {
			buttonText.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
			TextUtil.applyFontFromAsset(buttonText, "font/Quicksand-Bold.ttf");
		}
		if (buttonImage != null) {
			// ImageView.setColorFilter with a plain color applies it in SRC_ATOP mode, tinting the
			// image's visible pixels white.
			buttonImage.setColorFilter(BaseApplication2.getAppContext().getResources().getColor(R.color.white));
		}
	}

	/**
	 * Same selector for every theme.
	 */
	public static int getHintSelectorRes() {
		return R.drawable.selector_hint;
	}

	public static void applyTriangleStyle(ImageView imgTriangle, RelativeLayout rlBubble) {
		if (isDarkTheme()) {
			imgTriangle.setImageResource(R.drawable.triangle_bk);
			rlBubble.setBackgroundResource(R.drawable.bubble_bg_dark);
		} else {
			imgTriangle.setImageResource(R.drawable.triangle_lit);
			rlBubble.setBackgroundResource(R.drawable.bubble_bg_light);
		}
	}

	/**
	 * Background by parity, with the normal text color.
	 */
	public static void applyEditTextStyle(EditText et) {

		if (isDarkTheme()) {
			et.setBackgroundResource(R.drawable.edittext_dark);
		} else {
			et.setBackgroundResource(R.drawable.edittext_light);
		}
		et.setTextColor(getTextNorColor());
	}

	public static void applyItemBackground(View item_bg, TextView tv_nation) {
		if (isDarkTheme()) {
			item_bg.setBackgroundResource(R.drawable.item_bg_dark);
		} else {
			item_bg.setBackgroundResource(R.drawable.item_bg_light);
		}
		tv_nation.setTextColor(getTextNorColor());

	}

	/**
	 * getColor with a null theme resolves the clock colors without theme attributes.
	 */
	public static void applyClockTextColors(TextView clockTime, TextView clockAmPm, TextView dateDetail) {
		if (isDarkTheme()) {
			clockTime.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_time_dark, null));
			clockAmPm.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_ampm_dark, null));
			dateDetail.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_date_dark, null));
		} else {
			clockTime.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_time_light, null));
			clockAmPm.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_ampm_light, null));
			dateDetail.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.clock_date_light, null));
		}
	}

	/**
	 * Custom mode fills the item with the model's bgColor, which must be a valid color string;
	 * non-custom mode uses the setting item resources by parity.
	 */
	public static void applyItemSettingBg(View item_bg) {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			item_bg.setBackground(new ColorDrawable(Color.parseColor(themeModel.getBgColor())));
		} else if (isDarkTheme()) {
			item_bg.setBackgroundResource(R.drawable.item_setting_bg_dark);
		} else {
			item_bg.setBackgroundResource(R.drawable.item_setting_bg_light);
		}
	}

	public static void applyBgSelectedStyle(View surroundView, TextView contentTextView) {
		if (isDarkTheme()) {
			surroundView.setBackgroundColor(BaseApplication2.getAppContext().getResources().getColor(R.color.bg_sel_dark));
		} else {
			surroundView.setBackgroundColor(BaseApplication2.getAppContext().getResources().getColor(R.color.bg_sel_light));
		}
		contentTextView.setTextColor(getTextNorColor());
	}

	/**
	 * Custom mode only sets the text color and keeps the existing background; the non-custom
	 * branches also clear the background.
	 */
	public static void applyInfoHeaderStyle(TextView infoTitleTxt) {
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			infoTitleTxt.setTextColor(Color.parseColor(themeModel.getInfoHeaderColor()));
		} else if (isDarkTheme()) {
			infoTitleTxt.setBackground(null);
			infoTitleTxt.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_info_header_dark));
		} else {
			infoTitleTxt.setBackground(null);
			infoTitleTxt.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_info_header_light));
		}
	}

	/**
	 * Only a TextView argument is styled; any other view leaves both views untouched.
	 */
	public static void applySettingItemStyle(View item_setting, View tv_setting) {
		if (tv_setting instanceof TextView) applySettingItemStyle(item_setting, (TextView) tv_setting);
	}

	/**
	 * Both modes color the text through getSettingTitleThemedColor; custom mode uses the shared
	 * bg_setting_item background while non-custom picks it by parity.
	 */
	public static void applySettingItemStyle(View item_setting, TextView tv_setting) {
		if (AppManager.instance.getConstants().useCustomTheme) {
			tv_setting.setTextColor(getSettingTitleThemedColor());
			item_setting.setBackgroundResource(R.drawable.bg_setting_item);
		} else {
			if (ThemeManager.isDarkTheme()) {
				item_setting.setBackgroundResource(R.drawable.item_setting_bg_dark);
			} else {
				item_setting.setBackgroundResource(R.drawable.item_setting_bg_light);
			}
			tv_setting.setTextColor(getSettingTitleThemedColor());
		}
	}

	/**
	 * Background and text color by parity, then the bold font.
	 */
	public static void applyDetailHeaderStyle(TextView textDetailHeader) {
		if (isDarkTheme()) {
			textDetailHeader.setBackgroundResource(R.drawable.detail_header_dark);
			textDetailHeader.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_dark));
		} else {
			textDetailHeader.setBackgroundResource(R.drawable.detail_header_light);
			textDetailHeader.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_light));
		}
		TextUtil.applyFontFromAsset(textDetailHeader, "font/Quicksand-Bold.ttf");
	}

	/**
	 * buttonText must be non-null, as it is styled unconditionally; clearing the image filter
	 * undoes the white tint that applyButtonStyleFull sets.
	 */
	public static void applyWhiteButtonStyle(View view, TextView buttonText, ImageView buttonImage) {
		view.setBackgroundResource(R.drawable.button_round_white);
		buttonText.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.white_button_text));
		TextUtil.applyFontFromAsset(buttonText, "font/Quicksand-Bold.ttf");
		if (buttonImage != null)
			buttonImage.clearColorFilter();
	}

	public static void applyDialogButtonStyle(Button okButton) {
		applyButtonStyleWithFlag(okButton, false);
	}

	/**
	 * grayStyle forces the light dialog resources regardless of theme; otherwise background and
	 * text colors follow parity.
	 */
	public static void applyButtonStyleWithFlag(Button button, boolean grayStyle) {
		if (grayStyle) {
			button.setBackgroundResource(R.drawable.button_dialog_light);
			button.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_light));
		} else {
			button.setBackgroundResource(getDialogButtonBg());
			button.setTextColor(getDialogButtonTextColors());
		}
		TextUtil.applyFontFromAsset(button, "font/Quicksand-Bold.ttf");
	}

	public static void applyButtonNormal(Button button) {
		button.setBackgroundResource(getSettingButtonRoundRes());
		// Uses the parity-aware text list, unlike applyButtonTheme.
		button.setTextColor(ThemeManager.getTextColorList(false));
	}

	/**
	 * true returns text_light for every theme; false returns text_dark on odd (dark) themes and
	 * text_light otherwise.
	 */
	public static ColorStateList getTextColorList(boolean isTrue) {
		int target;
		if(isTrue) target = R.color.text_light;
		else {
			target = R.color.text_light;
			if (ThemeManager.isDarkTheme()) target = R.color.text_dark;
		}

		return BaseApplication2.getAppContext().getResources().getColorStateList(target);
	}

	/**
	 * Parameter names are crossed against their states: the default state gets endColor and the
	 * selected state startColor. For the seekbar thumb the progress color fills the default state
	 * and the track color the selected state.
	 */
	public static Drawable createTwoStateDrawable(int layoutId, String startColor, String endColor) {
		StateListDrawable stateListDrawable = (StateListDrawable)
				ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(),
						layoutId, null);

		GradientDrawable defaultStateDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, 0);
		defaultStateDrawable.setColor(android.graphics.Color.parseColor(endColor));

		GradientDrawable selectDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, android.R.attr.state_selected);
		selectDrawable.setColor(android.graphics.Color.parseColor(startColor));

		return stateListDrawable;
	}

	/**
	 * The default state gets startColor, and pressed and selected both get endColor; the
	 * template's three children must be gradient shapes.
	 */
	public static Drawable createThreeStateDrawable(int layoutId, String startColor, String endColor) {
		StateListDrawable stateListDrawable = (StateListDrawable)
				ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(),
						layoutId, null);
		GradientDrawable defaultStateDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, 0);
		defaultStateDrawable.setColor(android.graphics.Color.parseColor(startColor));

		GradientDrawable pressedDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, android.R.attr.state_pressed);
		pressedDrawable.setColor(android.graphics.Color.parseColor(endColor));

		GradientDrawable selectDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, android.R.attr.state_selected);
		selectDrawable.setColor(android.graphics.Color.parseColor(endColor));

		return stateListDrawable;
	}

	/**
	 * startColor fills the default state and endColor the pressed, selected and checked states;
	 * callers pass the normal mode color first and the selected one second, and catch the
	 * ClassCastException a mismatched template would raise.
	 */
	public static Drawable createFourStateDrawable(int layoutId, String startColor, String endColor) {
		StateListDrawable modeAllDrawable = (StateListDrawable)
				ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(),
						layoutId, null);
		GradientDrawable defaultStateDrawable = (GradientDrawable) getStateDrawableAt(modeAllDrawable,0);
		defaultStateDrawable.setColor(android.graphics.Color.parseColor(startColor));

		GradientDrawable pressedDrawable = (GradientDrawable) getStateDrawableAt(modeAllDrawable, android.R.attr.state_pressed);
		pressedDrawable.setColor(android.graphics.Color.parseColor(endColor));

		GradientDrawable focusedDrawable = (GradientDrawable) getStateDrawableAt(modeAllDrawable, android.R.attr.state_selected);
		focusedDrawable.setColor(android.graphics.Color.parseColor(endColor));

		GradientDrawable enableDrawable = (GradientDrawable) getStateDrawableAt(modeAllDrawable, android.R.attr.state_checked);
		enableDrawable.setColor(android.graphics.Color.parseColor(endColor));

		return modeAllDrawable;
	}

	/**
	 * Relies on the template's layer order: layer 0 is the track shape and layer 1 a ScaleDrawable
	 * wrapping a state list whose default child is the progress shape.
	 */
	public static Drawable createLayerSeekbarDrawable(int layoutId, String startColor, String endColor) {
		LayerDrawable layerDrawable = (LayerDrawable)
				ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(),
						layoutId, null);
		GradientDrawable backgroundDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
		backgroundDrawable.setColor(android.graphics.Color.parseColor(startColor));

		ScaleDrawable progressLayerDrawable = (ScaleDrawable) layerDrawable.getDrawable(1);

		StateListDrawable stateListDrawable = (StateListDrawable) progressLayerDrawable.getDrawable();

		GradientDrawable progressDrawable = (GradientDrawable) getStateDrawableAt(stateListDrawable, 0);
		progressDrawable.setColor(android.graphics.Color.parseColor(endColor));

		return layerDrawable;
	}

	public static Drawable getSeekbarThumbDrawable() {
		// Called for its effect of filling cachedThemeName before the model index is resolved; the
		// returned name is not used here.
		getCurrentThemeName();
		if (AppManager.instance.getConstants().useCustomTheme) {
			ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
			String progressColor1 = themeModel.getSeekbarBgColor();
			String progressColor2 = themeModel.getSeekbarProgressColor();
			if (!isNullOrEmpty(progressColor1) && !isNullOrEmpty(progressColor2)) {
				try {
					// The track color goes in as startColor and the progress color as endColor,
					// which createTwoStateDrawable applies to selected and default respectively.
					return createTwoStateDrawable(R.drawable.seekbar_theme2_thumb, progressColor1, progressColor2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), getSeekbarThumbRes(), null);
	}

	public static Drawable getFavoriteIconDrawable() {
		// A null model, meaning custom themes off, returns the per-theme favorite icon unchanged.
		ThemeModel themeModel = getThemeModel(getCurrentThemeIndex());
		if (themeModel == null) {
			return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), getFavoriteIconRes(), null);
		}


		// The tint color must be present and valid; SRC_ATOP keeps the bitmap's shape and paints
		// the tint over its visible pixels.
		int primaryColor = Color.parseColor(themeModel.getTintColor());
		PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

		StateListDrawable stateListDrawable = (StateListDrawable)
				ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), R.drawable.icon_favorite_theme1, null);

		// The theme1 favorite resource must be a state list of bitmap children, since each state
		// child is cast to BitmapDrawable.
		BitmapDrawable pressedStateDrawable = (BitmapDrawable) getStateDrawableAt(stateListDrawable, android.R.attr.state_pressed);
		pressedStateDrawable.setColorFilter(tintFilter);

		BitmapDrawable focusedDrawable = (BitmapDrawable) getStateDrawableAt(stateListDrawable, android.R.attr.state_selected);
		focusedDrawable.setColorFilter(tintFilter);
		if (AppManager.instance.getConstants().useCustomTheme) {
			// The negative attribute makes getStateDrawableAt query with null, the same lookup as
			// 0, so the default child gets the fixed gray filter; the flag test always passes here
			// because a model exists only in custom mode.
			BitmapDrawable enabledDrawable = (BitmapDrawable) getStateDrawableAt(stateListDrawable, -android.R.attr.state_pressed);
			enabledDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#DADDE3"), PorterDuff.Mode.SRC_ATOP));
		}

		return stateListDrawable;
	}

	/**
	 * Same result as getNormalTextColorList: the parity-aware text list.
	 */
	public static ColorStateList getDefaultTextColorList() {
		return getTextColorList(false);
	}

	/**
	 * Treats null and "" alike; whitespace-only strings count as present.
	 */
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.isEmpty();
	}

	public static ColorStateList getNormalTextColorList() {
		return getTextColorList(false);
	}

	/**
	 * Prefers the model's accent color and falls back to its main content color; the model must
	 * exist, and themes.json is parsed again for each further lookup.
	 */
	public static int getThemeBackgroundColor() {
		ThemeModel selectedTheme = getThemeModel(getCurrentThemeIndex());
		return selectedTheme.getAccentColor() == null
				? Color.parseColor(loadThemes().getThemeList().get(getCurrentThemeIndex()).getMainContentColor())
				: Color.parseColor(loadThemes().getThemeList().get(getCurrentThemeIndex()).getAccentColor());
	}

	/**
	 * Returns null when custom themes are off, and otherwise whatever tint string the model holds,
	 * which may also be null.
	 */
	public static String getThemeTintHex() {
		ThemeModel model = getThemeModel(getCurrentThemeIndex());
		if (model == null)
			return null;
		return model.getTintColor();
	}

	// The names other classes call these lookups by.
	public static int getThemeHeaderColor() { return getThemePrimaryColor(); }
	public static int getActionbarColor() { return getStartActionbarColor(); }
	public static void applyStatusBar(Activity activity) { applyStatusBarTheme(activity); }
	public static void applyStatusBarDark(Activity activity) { applyPrimaryStatusBarTheme(activity); }
	public static void resetThemeCache() { resetCachedThemeName(); }
	public static boolean isLightTheme() { return !isDarkTheme(); }
	public static int getErrorReportColor() { return getErrorReportTextColor(); }
	public static int getDefaultGrayColor() { return getGrayTextColor(); }
	public static int getTitleBackgroundColor() { return getTitleBgColor(); }
	public static int getExampleTextColor() { return getTextExampleColor(); }
	public static int getColorSpellQuizQuestionColor() { return getSpellQuizQuestionColor(); }
	public static int getDetailExampleBgRes() { return getDetailExampleItemBgRes(); }
	public static int getSimpleActionbarIcon() { return getSimpleActionbarIconRes(); }
	public static int getMatchGameIcon() { return getMatchGameIconRes(); }
	public static int getCategoryBackground() { return getCategoryPillRes(); }
	public static Drawable getFavoriteDrawable() { return getFavoriteIconDrawable(); }
	public static Drawable getDialogTitleBg() { return getDialogHeaderDrawable(); }
	public static ColorStateList getDividerButtonColorStateList() { return getDividerButtonColorList(); }
	public static void applyDialogButtonTheme(Button button) { applyDialogButtonStyle(button); }
	public static int getTextColor() { return getThemeTextColor(); }
	public static int themeTextColor() { return getThemeTextColor(); }
	public static int themeHighlightColor() { return getThemeHighlightColor(); }
	public static int getTextDetailColorK() { return getTextDetailThemedColor(); }
	public static int getRepeatButtonBackground() { return getRepeatSelectorRes(); }
	public static int getCheckBoxDrawable() { return getCheckboxRes(); }
	public static void applyInfoHeaderStyle1(TextView header) { applyInfoHeaderStyle(header); }
	public static void applyDetailHeaderStyle1(TextView header) { applyDetailHeaderStyle(header); }
	public static int getOptionIconColor() { return getGrayTextColor(); }
	public static int getDescriptionTextColor() { return getSettingSummaryColor(); }
	public static Drawable getQuizBackground() { return getBackgroundDrawable(); }
	/**
	 * Uses the tint when one is present; otherwise the primary color, which in custom mode is the
	 * model's status bar or main color.
	 */
	public static int colorFromModel() {
		String hex = getThemeTintHex();
		return hex != null ? Color.parseColor(hex) : getThemePrimaryColor();
	}
	public static String getMainContentNormalColorString() {
		// Masks off the alpha byte and formats six uppercase hex digits, e.g. a resolved color
		// 0xFF12AB34 gives "#12AB34".
		return String.format("#%06X", 0xFFFFFF & BaseApplication2.getAppContext().getResources().getColor(getMainContentNorRes()));
	}
	public static int getMatchGameNudgeIconRes() { return getMatchingNotiIconRes(); }
	public static int getMatchGameActiveIcon() { return getMatchGameIconRes(); }
	public static int getCategoryIcon() { return R.drawable.category_order_icon; }
	// theme11 and theme12 have no cover art of their own (getCoverRes falls back to dialog headers).
	public static boolean isCoverHiddenTheme() {
		String theme = getCurrentThemeName();
		return theme.contentEquals("theme11") || theme.contentEquals("theme12");
	}
	public static void applyRoundButtonStyleWithText(View view, TextView buttonText, ImageView buttonImage) { applyButtonStyleFull(view, buttonText, buttonImage, false); }
	public static void applyDialogButtonTheme(Button button, boolean grayStyle) { applyButtonStyleWithFlag(button, grayStyle); }
	public static void applyConfirmButtonTheme(Button button, boolean grayStyle) { applyButtonStyleWithFlag(button, grayStyle); }
	public static void applyChoiceButtonTheme(Button button) { applyButtonTheme(button); }
	/**
	 * The selected argument does not affect the result; only parity picks the option background.
	 */
	public static Drawable getOptionBackground(boolean selected) {
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), isDarkTheme() ? R.drawable.bg_quiz_option_dark : R.drawable.bg_quiz_option, null);
	}
	/**
	 * Same color for selected and unselected options.
	 */
	public static int getOptionTextColor(boolean selected) { return getThemeTextColor(); }
	public static int getDialogBackgroundColor() { return getBgColor(); }
	/**
	 * Same arrow choice as applyNextButtonStyle, returned as a resource id.
	 */
	public static int getGoNextIcon() { return isDarkTheme() ? R.drawable.next_nor_bk : R.drawable.next_nor_lit; }
	/**
	 * Inflates the dialog button background that applyNextButtonStyle applies, as a drawable.
	 */
	public static Drawable getGoNextBackground() {
		return ResourcesCompat.getDrawable(BaseApplication2.getAppContext().getResources(), getDialogButtonBg(), null);
	}
}
