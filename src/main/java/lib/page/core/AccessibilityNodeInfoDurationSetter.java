/*
 * Sets a node's minimum duration between content changes by delegating straight to the node's own
 * setter.
 */
package lib.page.core;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public abstract class AccessibilityNodeInfoDurationSetter {
    public static void setMinContentChangeDuration(AccessibilityNodeInfo node, Duration duration) {
        node.setMinDurationBetweenContentChanges(duration);
    }
}
