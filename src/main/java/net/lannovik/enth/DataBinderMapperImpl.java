/*
 * Answers data binding lookups for this module from two static tables and names three other
 * mappers to consult through collectDependencies. The layout table is empty, so both getDataBinder
 * overloads always return null and getLayoutId returns 0 for any tag. convertBrIdToString reads a
 * fixed table of 39 ids.
 */
package net.lannovik.enth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the lookup is built empty, so this is 0
    // for every layoutId and the tag check is skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every layoutId reaches this line, so this mapper never builds a binder itself.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] read below; a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is created empty and this code adds nothing to it, so any non-null tag also gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry; 4 gives "data", while 39 or -1 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, kept in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new lib.page.core.DataBinderMapperImpl());
    result.add(new lib.lannovik.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * The capacity of 39 covers ids 0 to 38, each put exactly once in the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(39);

    static {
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
      sKeys.put(37, "viewModel");
      sKeys.put(38, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
