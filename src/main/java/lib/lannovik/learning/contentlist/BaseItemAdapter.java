package lib.lannovik.learning.contentlist;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;

/**
 * The word list of the content-list dialog: rows of item_content_list with a category header every ten
 * rows and a mark on the current item. refreshData reloads the rows and returns the current row.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseItemAdapter.ViewHolder> {

    protected Item3 mCurrentItem;
    protected ItemClickListener mItemListener;
    /** The holder bound last; the subclasses fill it in onBindViewHolder. */
    protected ViewHolder mHolder;

    public BaseItemAdapter(Item3 currentItem, ItemClickListener listener) {
        this.mCurrentItem = currentItem;
        this.mItemListener = listener;
    }

    public abstract int refreshData();

    @SuppressLint("NotifyDataSetChanged")
    public void notiDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mHolder = holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layout_item;
        public TextView text_category;
        public TextView text_content;
        public ImageView image_current_mark;
        public int category_id;
        public int item_id;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            text_category = itemView.findViewById(R.id.text_category);
            text_content = itemView.findViewById(R.id.text_content);
            image_current_mark = itemView.findViewById(R.id.image_current_mark);
        }
    }
}
