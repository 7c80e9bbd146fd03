package lib.page.core.ui.slidetounlock.sliders;

/** Which way a slider counts as progress: FORWARD (right/down), INVERSE (left/up) or BOTH. */
public enum Direction {
    FORWARD,
    INVERSE,
    BOTH
}
