/*
 * Reads a node's minimum duration between content changes by delegating straight to the node,
 * returning it as a Duration.
 */
package lib.page.core;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public abstract class AccessibilityNodeInfoDurationGetter {
    public static Duration getMinContentChangeDuration(AccessibilityNodeInfo node) {
        return node.getMinDurationBetweenContentChanges();
    }
}
