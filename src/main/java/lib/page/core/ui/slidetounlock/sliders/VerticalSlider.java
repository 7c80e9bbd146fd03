/*
 * Maps a vertical drag to a progress fraction along y and pins x at the touch-down point. Progress
 * uses touch-y limits taken from the child's start rect and the parent height. Clamping only keeps
 * y on the chosen side of the start.
 */
package lib.page.core.ui.slidetounlock.sliders;

import android.graphics.Point;

import lib.page.core.ui.slidetounlock.ISlider;
import lib.page.core.ui.slidetounlock.ISlidingData;

public class VerticalSlider implements ISlider {
    public Direction direction;
    public Point resultPoint;

    @Override
    public boolean isInitialHit(ISlidingData data) {
        return data.getChildStartRect().contains(data.getStartX(), data.getStartY());
    }

    /**
     * Touch y at which the child's bottom edge would reach getParentDimen().getSecond().
     */
    public final int getBottomTravel(ISlidingData data) {
        return data.getParentDimen().getSecond() - (data.getChildStartRect().bottom - data.getStartY());
    }

    /**
     * Touch y at which the child's top edge would reach 0, used as the upward limit.
     */
    public final int getTopTravel(ISlidingData data) {
        return data.getStartY() - (data.getChildStartRect().top);
    }

    @Override
    public float getProgress(ISlidingData data, int x, int y) {
        int top = getTopTravel(data);
        int bottom = getBottomTravel(data);
        // Example: rect top 40, bottom 100, touch 70 and parent height 500 give limits 30 and 470.
        // Then y 270 yields 200/400 = 0.5 forward.
        float forwardMovePercent = (y - data.getStartY()) / (float) (bottom - data.getStartY());
        float inverseMovePercent = (data.getStartY() - y) / (float) (data.getStartY() - top);

        switch (direction) {
            case FORWARD:
                return forwardMovePercent;
            case INVERSE:
                return inverseMovePercent;
            default:
                return forwardMovePercent > 0 ? forwardMovePercent : inverseMovePercent;
        }
    }

    @Override
    public Point clampPosition(ISlidingData data, float progress, int x, int y) {
        // Only the start acts as a bound, so y may go past the travel limits and forward or
        // inverse progress then exceeds 1.
        switch (direction) {
            case FORWARD:
                if (y <= data.getStartY()) {
                    y = data.getStartY();
                }
                break;
            case INVERSE:
                if (y >= data.getStartY()) {
                    y = data.getStartY();
                }
                break;
            default:
                break;
        }
        resultPoint.set(data.getStartX(), y);
        return resultPoint;
    }
}
