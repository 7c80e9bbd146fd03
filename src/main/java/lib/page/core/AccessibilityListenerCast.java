/*
 * Casts an object to AccessibilityServicesStateChangeListener; null passes through, and any other
 * type throws ClassCastException.
 */
package lib.page.core;

import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityListenerCast {
    public static AccessibilityManager.AccessibilityServicesStateChangeListener cast(Object obj) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) obj;
    }
}
