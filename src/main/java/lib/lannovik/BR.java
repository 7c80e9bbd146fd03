/*
 * Integer ids for bindable properties and layout variables, as passed to notifyPropertyChanged and
 * setVariable; _all (0) tells a binding that every property changed, so it re-reads them all.
 * After vm, showShareBanner takes a new id, and every other constant below reuses an earlier one.
 */
package lib.lannovik;

public class BR {
  public static final int _all = 0;
  public static final int category = 1;
  public static final int count = 2;
  public static final int currLevelButtonText = 3;
  public static final int data = 4;
  public static final int gameCategory = 5;
  public static final int header = 6;
  public static final int hintBulbCount = 7;
  public static final int hintEraserCount = 8;
  public static final int hintWord = 9;
  public static final int holderItem = 10;
  public static final int icDeleteMinus = 11;
  public static final int imgHistoryEmpty = 12;
  public static final int isOnDialog = 13;
  public static final int learnLevel = 14;
  public static final int model = 15;
  public static final int nextLevelButtonText = 16;
  public static final int nextStageName = 17;
  public static final int normal = 18;
  public static final int onClickCategory = 19;
  public static final int onClickDelete = 20;
  public static final int onClickExpand = 21;
  public static final int onClickFavorite = 22;
  public static final int onClickGameCategory = 23;
  public static final int onClickHeader = 24;
  public static final int onClickItem = 25;
  public static final int onClickItemCount = 26;
  public static final int onClickLearnLevel = 27;
  public static final int onFavoriteClick = 28;
  public static final int onItemClick = 29;
  public static final int onLearnLevelClick = 30;
  public static final int questionUserContentWithStyle = 31;
  public static final int rankInt = 32;
  public static final int recyclerViewItemDecoration = 33;
  public static final int scoreData = 34;
  public static final int staticdata = 35;
  public static final int url = 36;
  public static final int viewModel = 37;
  public static final int vm = 38;

  // The field id two committed Impls compare a StateFlow change against: a StateFlow change comes as _all.
  public static final int state = _all;

  /**
   * Takes 40, not 39: no constant here holds 39.
   */
  public static final int showShareBanner = 40;

  /**
   * These five share values with named ids, so a change sent under one is seen as the other: a and
   * _all are both 0, m is 12, p is 15, H is 33 and L is 37.
   */
  public static final int a = _all;
  public static final int m = imgHistoryEmpty;
  public static final int p = model;
  public static final int H = recyclerViewItemDecoration;
  public static final int L = viewModel;
}
