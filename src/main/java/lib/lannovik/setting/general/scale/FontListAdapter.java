/*
 * Lists font sizes as checkable rows, each drawn in its own size. The caller passes the sizes as
 * numeric strings to refreshData, which picks the starting selection and returns its position for
 * scrolling. Taps then change selected, which getSelected reports, and every change redraws all
 * rows.
 */
package lib.lannovik.setting.general.scale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.lannovik.R;
import lib.lannovik.ThemeManager;

/**
 * The font sizes of DialogFontList (sp values as text). refreshData starts from the saved size, or
 * from the default size when the saved one is not offered, and returns that position for the
 * scroll; getSelected is the size the user ended on.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    private final Context context;
    private final int defaultSize;
    private final int savedSize;
    private String[] values = new String[0];
    /**
     * Holds a size in sp, not a position; each row compares its parsed value against it.
     */
    private int selected;

    public FontListAdapter(Context context, int defaultSize, int savedSize) {
        this.context = context;
        this.defaultSize = defaultSize;
        this.savedSize = savedSize;
        // Until refreshData runs, getSelected reports the saved size.
        this.selected = savedSize;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView checkText;

        ViewHolder(View itemView) {
            super(itemView);
            checkText = itemView.findViewById(R.id.checktext_item);
        }
    }

    public int refreshData(String[] values) {
        this.values = values;
        int position = indexOf(savedSize);
        // Example: with sizes 14, 16 and 18, a saved 20 and a default 16 start at position 1; if
        // the default is 22 as well, they start at position 0.
        if (position < 0) position = Math.max(indexOf(defaultSize), 0);
        // An empty list keeps the saved size and returns position 0.
        selected = values.length > 0 ? Integer.parseInt(values[position].trim()) : savedSize;
        notifyDataSetChanged();
        return position;
    }

    public int getSelected() {
        return selected;
    }

    private int indexOf(int size) {
        for (int i = 0; i < values.length; i++) {
            // Each entry must parse as an integer after trimming, or parseInt throws
            // NumberFormatException.
            if (Integer.parseInt(values[i].trim()) == size) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int size = Integer.parseInt(values[position].trim());
        holder.checkText.setText(values[position]);
        // setTextSize with one argument uses sp, so each row previews its own size.
        holder.checkText.setTextSize(size);
        holder.checkText.setChecked(size == selected);
        ThemeManager.applyItemBackground(holder.checkText, holder.checkText);
        holder.checkText.setOnClickListener(v -> {
            selected = size;
            notifyDataSetChanged();
        });
    }
}
