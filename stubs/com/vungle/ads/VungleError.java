// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

public class VungleError extends Exception {
    private final int code;

    public VungleError(int code, String message) { super(message); this.code = code; }

    public int getCode() { return code; }
    public String getErrorMessage() { return getMessage(); }
}
