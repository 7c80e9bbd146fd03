// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.internal.inview;

public interface GNSInViewCheckListener {
    /** Called when the view enters or leaves the screen; true keeps the check running. */
    boolean onInViewChange(boolean isInView);
}
