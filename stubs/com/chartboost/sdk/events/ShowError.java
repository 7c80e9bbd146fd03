// Stand-in for the Chartboost SDK (com.chartboost.sdk), not served by any registry: no network, caching succeeds at once.
package com.chartboost.sdk.events;

public class ShowError {
    public enum Code {
        INTERNAL(0);

        private final int errorCode;

        Code(int errorCode) { this.errorCode = errorCode; }

        public int getErrorCode() { return errorCode; }
    }

    private final Code code;

    public ShowError(Code code) { this.code = code; }

    public Code getCode() { return code; }

    @Override public String toString() { return "ShowError(" + code + ")"; }
}
