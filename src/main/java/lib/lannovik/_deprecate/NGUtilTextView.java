package lib.lannovik._deprecate;

import android.content.res.ColorStateList;
import android.widget.TextView;

/** Text colours of the old version's selectable text views. */
public class NGUtilTextView {
    /** Gives the view one text colour per state: pressed, selected (or checked), disabled, else normal. */
    public static void applyColors(TextView view, int normal, int pressed, int selected, int disabled) {
        int[][] states = {
                {android.R.attr.state_pressed},
                {android.R.attr.state_selected},
                {android.R.attr.state_checked},
                {-android.R.attr.state_enabled},
                {}
        };
        view.setTextColor(new ColorStateList(states, new int[]{pressed, selected, selected, disabled, normal}));
    }
}
