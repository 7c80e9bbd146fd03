// Stand-in for the RealtimeBlurView library (com.github.mmin18:realtimeblurview), which no registry serves:
// the ad dialog's memo panel sets its blur radius. This plain view does not blur what lies behind it; it veils
// it with a translucent white that grows with the radius (25 and above gives the most veil).
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private float blurRadius = 10f;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha = (int) (Math.min(blurRadius, 25f) / 25f * 200f);
        canvas.drawColor(Color.argb(alpha, 255, 255, 255));
    }
}
