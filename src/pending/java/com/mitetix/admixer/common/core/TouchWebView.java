/*
 * Tracks whether the user recently lifted a finger on this web view. attachTouchListener routes
 * touches to handleTouch, which sets the touched flag on ACTION_UP and starts a 2000 ms
 * DelayedCommand with tag 1. When that command completes, the flag and the timer are cleared.
 * stopLoading cancels a pending timer and detaches the listener, so attachTouchListener must be
 * called again to resume tracking.
 */
package com.mitetix.admixer.common.core;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.DelayedCommand;

public class TouchWebView extends WebView implements Command.OnCommandCompletedListener{
    public boolean touched;
    public DelayedCommand clickTimer;

    @Override
    public void onCommandCompleted(Command command) {
        if(command.getTag() == 1){
            clearTouched();
            clickTimer = null;
        }
    }

    protected TouchWebView(){
        super(null);
    }

    public void attachTouchListener(){
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    // Marks the view as touched and clears the mark after a delay
    public final boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            markTouched();
            // Only one timer runs at a time: taps inside the window keep the flag set but do not
            // extend it, so the flag clears relative to the first tap.
            if (clickTimer == null) {
                clickTimer = new DelayedCommand(2000, this);

                clickTimer.setTag(1);
                clickTimer.start2();
            }
        }
        // Returning false leaves the event unconsumed, so the WebView still handles the touch
        // itself.
        return false;
    }

    private void markTouched() {
        touched = true;
    }

    public void clearTouched() {
        touched = false;
    }

    public boolean isTouched() {
        return touched;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        if(clickTimer != null){
            clickTimer.cancel();
            clickTimer = null;
        }
        setOnTouchListener(null);
    }
}
