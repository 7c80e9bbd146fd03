// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.yandex.mobile.ads.common;

public abstract class AdBindingResult {
    public static class Success extends AdBindingResult {}

    public static class Failure extends AdBindingResult {
        private final Exception exception;
        public Failure(Exception exception) { this.exception = exception; }
        public Exception getException() { return exception; }
    }
}
