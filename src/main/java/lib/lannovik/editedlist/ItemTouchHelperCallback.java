/*
 * Lets a RecyclerView's rows be dragged only up or down. The caller must start each drag, because
 * long-press drag is turned off. Each move's from and to binding-adapter positions go to an
 * ItemMoveListener, which reorders the data.
 */
package lib.lannovik.editedlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Reorders the edited list by dragging a row's handle (no long-press drag, no swipe). */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        void onMoved(int fromPosition, int toPosition);
    }

    private final ItemMoveListener mListener;

    public ItemTouchHelperCallback(ItemMoveListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so no swipe ever starts and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        mListener.onMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took place.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
