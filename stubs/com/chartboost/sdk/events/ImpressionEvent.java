// Stand-in for the Chartboost SDK (com.chartboost.sdk), not served by any registry: no network, caching succeeds at once.
package com.chartboost.sdk.events;

public class ImpressionEvent {}
