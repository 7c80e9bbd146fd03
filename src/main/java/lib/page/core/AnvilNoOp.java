/*
 * Exposes a static run method whose empty body does nothing when called.
 */
package lib.page.core;

public abstract class AnvilNoOp {

    public static void run() {
    }
}
