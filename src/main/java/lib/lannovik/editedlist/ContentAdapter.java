/*
 * Shows a reorderable list of item ids as rows, and subclasses supply the data through
 * refreshData. Each bind looks up the item through LannoVikItemManger, sets the text and optional
 * image, and wires three controls: the delete button, the drag handle and a row click that opens
 * the content popup. The drag handle forwards to the ItemDragListener set by setDragListener, and
 * the resulting onMoved calls reorder mList in place. mList is the shared state: moves, deletes
 * and the popup's id list all read or change it.
 */
package lib.lannovik.editedlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lib.page.core.util.CLog;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.utils.TagsHandler;

public abstract class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> implements ItemTouchHelperCallback.ItemMoveListener
{
    protected int mLevel;
    /**
     * Only read during bind, so toggling it takes effect once rows are rebound.
     */
    protected boolean mIsEditMode = false;
    /**
     * Holds item ids in display order. Each id is looked up through LannoVikItemManger when its row
     * is bound.
     */
    protected List<Integer> mList = new ArrayList<>();
    /**
     * Points at the holder bound most recently and is overwritten on every bind, so it is only
     * valid inside the current onBindViewHolder call.
     */
    protected ViewHolder mHolder;
    protected ItemDragListener mItemDragListener;
    protected Activity mActivity;

    public ContentAdapter(Activity activity, int level)
    {
        super();
        this.mActivity = activity;
        this.mLevel = level;
    }

    @Override
    public int getItemCount() { return mList.size(); }

    public void loadImage(ImageView imageView, String imageUrl)
    {
        // A path containing this fragment is used as given, while any other path is treated as
        // relative and gets the image host prefixed.
        if(!imageUrl.contains("images.example/img/number/number001-number.jpg")){
            imageUrl = "https://images.example/img/" + imageUrl;
        }

        CLog.d("TAG_HANJA", "URL :: " + imageUrl);

        // Load failures from Glide setup are only printed, and the image view is left as it was.
        try{
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .fitCenter()
                    .into(imageView);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition)
    {
        // Remove-then-insert shifts the items in between, so moving position 1 to 3 turns
        // [a,b,c,d] into [a,c,d,b].
        if (fromPosition != toPosition)
        {
            Integer prev = mList.remove(fromPosition);
            mList.add(toPosition, prev);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void removeAt(int position)
    {
        // A stale position, such as -1 from a holder that is no longer attached, throws here and
        // the removal is skipped silently.
        try
        {
            mList.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound so their views pick up their new positions.
            notifyItemRangeChanged(position, mList.size());
        }
        catch (IndexOutOfBoundsException e)
        {
            return;
        }
    }

    public void setDragListener(ItemDragListener itemDragListener)
    {
        this.mItemDragListener = itemDragListener;
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ViewHolder holder, final int position)
    {
        mHolder = holder;
        // Theme and drag wiring are reapplied on every bind because recycled holders may come from
        // another row.
        mHolder.applyTheme();
        mHolder.bindHolderDragEvent(mHolder);

        int itemId = mList.get(position);
        LannoVikItemManger itemManager = LannoVikItemManger.INSTANCE;
        Item3 item = itemManager.findItemById(itemId);
        // A missing item returns before any view or listener is set, so the row keeps whatever it
        // showed before.
        if (item == null) return;
        String content = TagsHandler.INSTANCE.stripTags(item.getContent());
        if (mIsEditMode)
            mHolder.button_delete.setVisibility(View.VISIBLE);
        else
            mHolder.button_delete.setVisibility(View.GONE);
        // The position is read at click time rather than captured, so a row that was moved since
        // binding deletes the right entry.
        mHolder.button_delete.setOnClickListener(v -> removeAt(holder.getAdapterPosition()));
        // A row opens its word in the word popup, whose prev/next go through the list.
        mHolder.layout_item.setOnClickListener(v -> {
            Bundle extra = new Bundle();
            extra.putInt("item_id", itemId);
            // A copy is passed so that later moves or deletes in mList do not change the list the
            // popup pages through.
            extra.putSerializable("list", new ArrayList<>(mList));
            AppManager.INSTANCE.openContentPopup(extra);
        });

        if(item.getItemData().getType() == 4){
            String text;
            // Blank content falls back to the item id's name followed by the id found at the
            // item's position in its category.
            if (item.getContent() == null || item.getContent().trim().isEmpty()) {
                text = item.getItemId().getName() + " " + itemManager.getItemIdAtPosition(item.getAbcPosValue(), item.getCategoryId());
            } else {
                text = content;
            }
            mHolder.text_item.setText(text);
            // The image is shown only for a non-empty path, and is hidden otherwise so a recycled
            // row does not keep an old picture.
            if(item.getItemData().getImagePath() != null  && !item.getItemData().getImagePath().isEmpty()){
                mHolder.img_item.setVisibility(View.VISIBLE);
                loadImage(mHolder.img_item, item.getItemData().getImagePath());
            }else{
                mHolder.img_item.setVisibility(View.GONE);
            }
        }else{
            mHolder.img_item.setVisibility(View.GONE);
            mHolder.text_item.setText(content);
        }
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup list, int i)
    {
        View view = LayoutInflater.from(list.getContext()).inflate(R.layout.item_edited_list, list, false);
        return new ContentAdapter.ViewHolder(view);
    }

    abstract public void refreshData(boolean isInvalidate);

    /**
     * Listener for manual item Drag.
     */
    public interface ItemDragListener
    {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * An inner, non-static class so that the touch handler can reach the adapter's drag listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_item;
        ImageButton button_delete;
        TextView text_item;
        ImageView img_item;
        ImageView image_item_move;
        View underline;

        public ViewHolder(View itemView)
        {
            super(itemView);

            layout_item = itemView.findViewById(R.id.layout_item);
            button_delete = itemView.findViewById(R.id.button_delete);
            text_item = itemView.findViewById(R.id.text_item);
            img_item = itemView.findViewById(R.id.img_field);
            image_item_move = itemView.findViewById(R.id.image_item_move);
            underline = itemView.findViewById(R.id.underline);
        }

        public void bindHolderDragEvent(ViewHolder itemHolder)
        {
            itemHolder.bindDargEvent();
        }

        private void bindDargEvent()
        {
            image_item_move.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Start a drag whenever the handle view is touched
                    if (mItemDragListener != null && event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        // Passes the outer adapter's listener the holder itself, so the drag
                        // starts from this row.
                        getOuterAdapter().mItemDragListener.onStartDrag(ViewHolder.this);
                    }
                    // Consumes every touch on the handle, even when no drag is started, so the
                    // handle never passes touches through to the row.
                    return true;
                }
            });
        }

        public void applyTheme()
        {
            ThemeManager.applyItemBackground(layout_item, text_item);
            underline.setBackgroundColor(ThemeManager.getDividerListColor());
        }

        final ContentAdapter getOuterAdapter()
        {
            return ContentAdapter.this;
        }
    }
}
