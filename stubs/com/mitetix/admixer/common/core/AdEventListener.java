// Stand-in for a missing class of the AdMixer SDK (com.mitetix.admixer), not served by any registry; the AdMixer pieces in the first commit use it.
package com.mitetix.admixer.common.core;

/** Receives the events of an ad view: kind of event, view handle, index and payload. */
public interface AdEventListener {
    void handleEvent(int kind, int handle, int index, Object obj);
}
