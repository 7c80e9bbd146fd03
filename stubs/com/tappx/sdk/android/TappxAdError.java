// Stand-in for the Tappx SDK (com.tappx.sdk.android), not served by any registry: no network, loads succeed at once.
package com.tappx.sdk.android;

public enum TappxAdError { NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, DEVELOPER_ERROR }
