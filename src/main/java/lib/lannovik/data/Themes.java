package lib.lannovik.data;

import java.util.List;

/** The root of assets/themes.json: {"themeList": [ThemeModel, ...]}. */
public class Themes {
	private List<ThemeModel> themeList;

	public List<ThemeModel> getThemeList() { return themeList; }
}
