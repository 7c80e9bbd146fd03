/*
 * Lists the content of the currently stored edit level, showing one text per row, a header every
 * ten rows and a mark on the saved current row. refreshData must run before the list is shown: it
 * loads the level, the word maps and the current index from the data managers. Clicks on a row are
 * throttled and forwarded with its position to the ItemClickListener given at construction.
 */
package lib.lannovik.learning.contentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.page.core.BaseApplication2;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.DataManager;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.data.user.EditedItems;
import lib.lannovik.utils.TagsHandler;

/**
 * RecyclerView Adapter to display data which is categorized.
 */
public class LeanlevelItemAdapter extends BaseItemAdapter
{
    public interface ItemClickListener
    {
        void onItemClick(int itemPos);
    }

    List<Map<Integer,String>> mContentList = new ArrayList<>();
    private int mItemPos = 0;
    private int mLevel = 0;
    private ItemClickListener mItemListener;

    public LeanlevelItemAdapter(Item3 currentItem, ItemClickListener listener)
    {
        super(currentItem, null);
        mItemListener = listener;
    }

    public static ItemClickListener getItemClickListener(LeanlevelItemAdapter adapter)
    {
        return adapter.mItemListener;
    }

    private void updateHeader(int position)
    {
        Context context = BaseApplication2.getAppContext();
        String level ;
        // The header appears at positions 0, 10, 20 and so on; position 10 gives curIndex 11,
        // which prints "title (11/N)" with N being the total count.
        int curIndex = 1 + position;
        // 현재 리스트 유형 표시
        if (curIndex % 10 == 1)
        {
            mHolder.text_category.setVisibility(View.VISIBLE);
            if (mLevel == 1)
            {
                level = context.getString(R.string.dialog_category_toplevel_unknown_title);
            }
            else if (mLevel == 2)
            {
                level = context.getString(R.string.dialog_category_toplevel_uncertain_title);
            }
            else if (mLevel == 4)
            {
                level = context.getString(R.string.dialog_category_toplevel_unknown_uncertain_title);
            }
            else if (mLevel == 3)
            {
                level = context.getString(R.string.dialog_category_toplevel_learned_title);
            }
            else
            {
                if(mLevel == EditedItems.Level.Companion.getFavoriteLevel()) {
                    level = context.getString(R.string.favorite_text);
                }else if(mLevel == EditedItems.Level.Companion.getWrongLevel()) {
                    level = context.getString(R.string.wrong_text);
                }else{
                    // Any other level leaves the title null, which %s renders as the text null.
                    level = null;
                }
            }
            mHolder.text_category.setText(String.format(Locale.US, "%s (%d/%d)", level, curIndex, mContentList.size()));
        }
        else
        {
            mHolder.text_category.setVisibility(View.GONE);
        }
    }
    private void updateCurrentItemMark(int position) {
        boolean isCurrent = position == mItemPos;
        // INVISIBLE rather than GONE keeps the mark's space, so text lines up on every row.
        mHolder.image_current_mark.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMainContent(int position){
        Map<Integer,String> item = mContentList.get(position);
        TagsHandler tagsHandler = TagsHandler.INSTANCE;
        // Each entry overwrites the same text view, so the row shows the value of the last key the
        // map iterates.
        for(Integer key : item.keySet()){
            String content = tagsHandler.stripTags(item.get(key));
            mHolder.text_content.setText(content);
        }
    }

    @Override
    public int refreshData()
    {
        mContentList.clear();
        // The stored level is text and must parse as an integer, or this throws
        // NumberFormatException.
        int level = Integer.parseInt(DataManager.INSTANCE.getEditLevels());
        mLevel = level;
        mContentList = EditedDataManager.INSTANCE.getItemWordMaps(String.valueOf(level));
        mItemPos = DataManager.INSTANCE.getEditIndex();
        // The saved index is returned so the caller can scroll to the current row.
        return mItemPos;
    }

    @Override
    public void onBindViewHolder(final BaseItemAdapter.ViewHolder holder, final int position)
    {
        super.onBindViewHolder(holder,position);
        updateHeader(position);
        updateCurrentItemMark(position);
        updateMainContent(position);

        // The bound position is captured here, so a click reports the position the row had when it
        // was last bound.
        ViewExtensions.onThrottleClick(mHolder.layout_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getItemClickListener(LeanlevelItemAdapter.this) != null) {
                    getItemClickListener(LeanlevelItemAdapter.this).onItemClick(position);
                }
            }
        });
    }

    @Override
    public BaseItemAdapter.ViewHolder onCreateViewHolder(ViewGroup list, int i)
    {
        View view = LayoutInflater.from(list.getContext()).inflate(R.layout.item_content_list, list, false);
        return new BaseItemAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return mContentList.size();
    }

}
