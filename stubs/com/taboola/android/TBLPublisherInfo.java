// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android;

public class TBLPublisherInfo {
    private final String publisherName;
    private String apiKey;

    public TBLPublisherInfo(String publisherName) { this.publisherName = publisherName; }

    public TBLPublisherInfo setApiKey(String apiKey) { this.apiKey = apiKey; return this; }
    public String getPublisherName() { return publisherName; }
}
