package lib.page.core.ui.slidetounlock;

import android.graphics.Rect;

import kotlin.Pair;

/** State of a drag: where it started, the sliding child's rect at the start, and the parent's width and height. */
public interface ISlidingData {
    int getStartX();

    int getStartY();

    Rect getChildStartRect();

    Pair<Integer, Integer> getParentDimen();
}
