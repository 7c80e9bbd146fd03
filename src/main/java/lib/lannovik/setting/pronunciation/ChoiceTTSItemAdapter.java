/*
 * Offers the two pronunciation sources as single-choice rows. VALUES and TITLES are parallel
 * arrays, and selected is an index into both. refreshData loads it from the stored choice, taps
 * move it, and the dialog reads the result through getSelectedValue and getSelectedTitle.
 */
package lib.lannovik.setting.pronunciation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.lannovik.R;
import lib.lannovik.ThemeManager;
import lib.lannovik.data.user.SettingDataManager;
import lib.page.core.BaseApplication2;

/**
 * The two pronunciation sources of DialogChoiceTTS, keyed as SettingDataManager's choiceTts: "web"
 * (audio from the web) and "sys" (the system TTS). refreshData starts from the stored choice.
 */
public class ChoiceTTSItemAdapter extends RecyclerView.Adapter<ChoiceTTSItemAdapter.ViewHolder> {

    private static final String[] VALUES = {"web", "sys"};
    private static final int[] TITLES = {R.string.title_web_tts, R.string.title_sys_tts};

    /**
     * Index into VALUES and TITLES, 0 or 1.
     */
    private int selected = 0;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView checkText;

        ViewHolder(View itemView) {
            super(itemView);
            checkText = itemView.findViewById(R.id.checktext_item);
        }
    }

    public void refreshData() {
        // Only the exact value "sys" selects index 1; any other stored value, null included,
        // selects "web".
        selected = "sys".equals(SettingDataManager.instance.getChoiceTts()) ? 1 : 0;
        notifyDataSetChanged();
    }

    public String getSelectedValue() {
        // Returns the key that refreshData compares with the stored choice.
        return VALUES[selected];
    }

    public String getSelectedTitle() {
        // Uses the application context, so the title can be read without an activity.
        Context context = BaseApplication2.getAppContext();
        return context.getString(TITLES[selected]);
    }

    @Override
    public int getItemCount() {
        return VALUES.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.checkText.setText(TITLES[position]);
        holder.checkText.setChecked(position == selected);
        ThemeManager.applyItemBackground(holder.checkText, holder.checkText);
        holder.checkText.setOnClickListener(v -> {
            // layoutPosition is read at tap time, then a full redraw unchecks the previous row.
            selected = holder.getLayoutPosition();
            notifyDataSetChanged();
        });
    }
}
