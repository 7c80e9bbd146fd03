/*
 * Turns a horizontal drag of a child view into a progress fraction and a clamped position, keeping
 * y at the touch-down point. Both methods derive two touch-x limits from the child's start rect
 * and the parent width, and direction picks rightward, leftward or either way.
 */
package lib.page.core.ui.slidetounlock.sliders;

import android.graphics.Point;

import lib.page.core.ui.slidetounlock.ISlider;
import lib.page.core.ui.slidetounlock.ISlidingData;

public class HorizontalSlider implements ISlider {
    public Direction direction;
    /**
     * Reused by every clampPosition call, so the returned Point is overwritten by the next call.
     */
    public Point resultPoint = new Point();

    public HorizontalSlider(Direction direction) {
        this.direction = direction;
    }

    public HorizontalSlider() {
        this(Direction.FORWARD);
    }

    @Override
    public boolean isInitialHit(ISlidingData data) {
        return data.getChildStartRect().contains(data.getStartX(), data.getStartY());
    }

    /**
     * Touch x at which the child's left edge would reach 0: with left 10 and touch at 30 it is 20.
     */
    public final int getLeftTravel(ISlidingData data) {
        return data.getStartX() - (data.getChildStartRect().left);
    }

    /**
     * Touch x at which the child's right edge would reach getParentDimen().getFirst(). It is that value
     * minus the distance from the touch to the right edge.
     */
    public final int getRightTravel(ISlidingData data) {
        return data.getParentDimen().getFirst() - (data.getChildStartRect().right - data.getStartX());
    }

    @Override
    public float getProgress(ISlidingData data, int x, int y) {
        int left = getLeftTravel(data);
        int right = getRightTravel(data);
        // Example: rect 10..60, touch 30 and parent 300 give limits 20 and 270. Then x 150 yields
        // 120/240 = 0.5 forward, and x 25 yields 5/10 = 0.5 inverse. A zero denominator gives
        // Infinity or NaN rather than an exception.
        float forwardMovePercent = (x - data.getStartX()) / (float) (right - data.getStartX());
        float inverseMovePercent = (data.getStartX() - x) / (float) (data.getStartX() - left);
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
        int left = getLeftTravel(data);
        int right = getRightTravel(data);
        switch (direction) {
            case FORWARD:
                if (x > right) {
                    x = right;
                }
                if (x <= data.getStartX()) {
                    x = data.getStartX();
                }
                break;
            case INVERSE:
                if (x < left) {
                    x = left;
                }
                if (x >= data.getStartX()) {
                    x = data.getStartX();
                }
                break;
            // Any other direction leaves x unclamped.
            default:
                break;
        }

        resultPoint.set(x, data.getStartY());
        return resultPoint;
    }
}
