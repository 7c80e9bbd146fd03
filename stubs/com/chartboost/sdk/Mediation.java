// Stand-in for the Chartboost SDK (com.chartboost.sdk), not served by any registry: no network, caching succeeds at once.
package com.chartboost.sdk;

/** Who mediates the requests, sent along with them. */
public class Mediation {
    private final String mediationType;
    private final String libraryVersion;
    private final String adapterVersion;

    public Mediation(String mediationType, String libraryVersion, String adapterVersion) {
        this.mediationType = mediationType;
        this.libraryVersion = libraryVersion;
        this.adapterVersion = adapterVersion;
    }

    public String getMediationType() { return mediationType; }
    public String getLibraryVersion() { return libraryVersion; }
    public String getAdapterVersion() { return adapterVersion; }
}
