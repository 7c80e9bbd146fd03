/*
 * Offers a static method that takes nothing, does nothing and returns immediately.
 */
package lib.page.core;

public abstract class NoOpHelper {
    public static void doNothing() {
    }
}
