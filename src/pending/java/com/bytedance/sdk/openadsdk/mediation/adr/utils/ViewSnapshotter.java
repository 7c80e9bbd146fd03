/*
 * Renders a view tree into one ARGB_4444 bitmap the size of the root and hands it to a
 * SnapshotCallback. captureView records the root's window position in offset, allocates bitmap,
 * then places each visible, non-empty view at its position relative to that offset. Ordinary views
 * draw themselves, TextureViews give their current frame, and SurfaceViews and WebViews are copied
 * asynchronously through PixelCopy; pendingCount tracks outstanding copies, and the callback fires
 * when it reaches zero. setCallback must come before a capture, or results, including null on
 * failure, go nowhere.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bytedance.sdk.openadsdk.report.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p/>
 * 生成视图截图
 * <p/>
 */
public class ViewSnapshotter {
    /**
     * Set before any copy request, so a request that fails at once and completes synchronously
     * cannot drive the count to zero early.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    private Bitmap bitmap;
    /**
     * Root's window position; a root at (0, 80) and a child at (20, 200) give the child a
     * translation of (20, 120).
     */
    private final int[] offset = new int[2];
    private SnapshotCallback callback;
    private boolean fromActivity;

    private ViewSnapshotter() {
        this.bitmap = null;
        this.callback = null;
        this.fromActivity = false;
    }

    public static ViewSnapshotter newInstance() {
        return new ViewSnapshotter();
    }

    /*
     * 绘制视图
     * */
    private void drawView(View view) {
        if (view == null) {
            return;
        }
        try {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int x = location[0] - this.offset[0];
            int y = location[1] - this.offset[1];
            Canvas canvas = new Canvas(this.bitmap);
            canvas.translate(x, y);
            // The drawing-cache setting is switched on only for this draw and then restored to its
            // earlier value.
            boolean cacheEnabled = view.isDrawingCacheEnabled();
            if (!cacheEnabled) {
                view.setDrawingCacheEnabled(true);
            }
            view.buildDrawingCache();
            view.draw(canvas);
            view.setDrawingCacheEnabled(cacheEnabled);
        } catch (Throwable e5) {
            ErrorReporter.report(e5, "", "",
                    "", 201);
        }
    }

    /*
     * 分配图片
     * */
    private boolean allocateBitmap(@NonNull View view) {
        try {
            // ARGB_4444 takes two bytes per pixel, so a 1080 by 1920 root needs about 4 MB; a zero
            // width or height makes createBitmap throw, which is reported and returns false.
            this.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            return true;
        } catch (Throwable e1) {
            ErrorReporter.report(e1, "", "",
                    "", 73);
        }
        return false;
    }


    /*
     * 获取像素拷贝
     * */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void captureWithPixelCopy(@NonNull final View view) {
        // Each copy lands in its own view-sized bitmap, merged into the shared one only on success
        // and recycled either way.
        final Bitmap target = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        PixelCopy.OnPixelCopyFinishedListener listener = new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                // Decrementing first means every outcome, including failure or an exception below,
                // counts toward completion.
                pendingCount.decrementAndGet();
                try {
                    if (copyResult == PixelCopy.SUCCESS) {
                        final int[] location = new int[2];
                        view.getLocationInWindow(location);
                        float x = location[0] - offset[0];
                        float y = location[1] - offset[1];
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(x, y);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // LIGHTEN keeps the lighter of the copied and existing pixel, so what was
                        // already drawn there is not simply overwritten.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                        canvas.drawBitmap(target, 0, 0, paint);
                    }
                    target.recycle();
                } catch (Throwable e7) {
                    ErrorReporter.report(e7, "", "", "",
                            148);
                }
                // Only the completion that brings the count to zero delivers the bitmap.
                if (pendingCount.get() <= 0 && callback != null) {
                    callback.onCaptured(bitmap);
                }
            }
        };

        if (view instanceof SurfaceView) {
            try {
                PixelCopy.request((SurfaceView) view, target, listener, new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
                ErrorReporter.report(e, "", "",
                        "", 128);
                // Failures call the listener directly so the count still drops and the callback
                // can still fire.
                listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
            }
        } else if (view instanceof WebView) {
            try {
                Window window = ((Activity) view.getContext()).getWindow();
                // WebViews are copied from the activity's window using the view's window rectangle
                // on API 26 and up; below that they count as finished with no data.
                if (Build.VERSION.SDK_INT >= 26) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    PixelCopy.request(window, new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()), target, listener, new Handler(Looper.getMainLooper()));
                } else {
                    listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
                }
            } catch (Exception e) {
                ErrorReporter.report(e, "", "",
                        "", 172);
                listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA);
            }
        }
    }

    public void captureActivity(Activity activity) {
        this.fromActivity = true;
        // A null root, as from a finishing activity, reports null to the callback.
        captureView(ViewUtils.getRootView(activity));
    }

    public void captureView(View root) {
        if (root == null) {
            if (this.callback != null) {
                this.callback.onCaptured(null);
            }
            return;
        }
        // offset must be filled before any drawing, since every draw subtracts it.
        root.getLocationInWindow(this.offset);
        if (!allocateBitmap(root)) {
            if (this.callback != null) {
                this.callback.onCaptured(null);
            }
            return;
        }
        List<View> views = ViewUtils.getAllViews(root);
        captureViews(views);
    }

    private void captureViews(List<View> views) {
        // A null or empty view list reports null rather than a blank bitmap.
        if (views == null || views.isEmpty()) {
            if (this.callback != null) {
                this.callback.onCaptured(null);
            }
            return;
        }

        List<View> waitSnaps = new ArrayList<>();

        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0) {
                if (view instanceof SurfaceView) {
                    // SurfaceView 单独处理--SurfaceView内容不在画布中
                    waitSnaps.add((SurfaceView) view);
                } else if (view instanceof TextureView) {
                    drawTextureView((TextureView) view);
                } else if (view instanceof WebView) {
                    waitSnaps.add((WebView) view);
                } else {
                    drawView(view);
                }
            }
        }
        // PixelCopy needs API 24. Below it, surface and web views are left out of the capture,
        // as web views already are below API 26.
        if (waitSnaps.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (this.callback != null) {
                this.callback.onCaptured(this.bitmap);
            }
        } else {
            // Two queued views, for example, set the count to 2; the first completion leaves 1 and
            // the second delivers the bitmap.
            this.pendingCount.set(waitSnaps.size());
            for (View view : waitSnaps) {
                captureWithPixelCopy(view);
            }
        }
    }

    private void drawTextureView(TextureView textureView) {
        if (textureView == null) {
            return;
        }
        try {
            int[] location = new int[2];
            textureView.getLocationInWindow(location);
            int x = location[0] - this.offset[0];
            int y = location[1] - this.offset[1];
            Canvas canvas = new Canvas(this.bitmap);
            canvas.translate(x, y);
            // 获取TextureView的Bitmap并绘制
            Bitmap textureBitmap = textureView.getBitmap();
            if (textureBitmap != null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                canvas.drawBitmap(textureBitmap, 0, 0, paint);
                textureBitmap.recycle();
            }
        } catch (Throwable e5) {
            ErrorReporter.report(e5, "", "",
                    "", 280);
        }
    }

    public ViewSnapshotter setCallback(SnapshotCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Receives the composed bitmap, or null when there was no root, allocation failed or no views
     * were listed.
     */
    public interface SnapshotCallback {
        void onCaptured(Bitmap bitmap);
    }
}
