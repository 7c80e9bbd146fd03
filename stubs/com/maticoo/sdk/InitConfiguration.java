// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk;

public class InitConfiguration {
    public static class Builder {
        public Builder appKey(String appKey) { return this; }
        public InitConfiguration build() { return new InitConfiguration(); }
    }
}
