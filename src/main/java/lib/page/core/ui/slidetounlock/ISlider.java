package lib.page.core.ui.slidetounlock;

import android.graphics.Point;

/** Maps a drag inside a SlideLayout to a progress and a clamped child position. */
public interface ISlider {
    boolean isInitialHit(ISlidingData data);

    float getProgress(ISlidingData data, int x, int y);

    Point clampPosition(ISlidingData data, float progress, int x, int y);
}
