// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.ads.model;

public enum ApsAdFormat { BANNER, MREC, LEADERBOARD, BANNER_SMART }
