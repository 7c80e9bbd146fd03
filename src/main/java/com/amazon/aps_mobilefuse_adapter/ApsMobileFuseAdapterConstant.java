/*
 * Holds the two keys the adapter reads from an ad's bridging extra.
 */
package com.amazon.aps_mobilefuse_adapter;

public interface ApsMobileFuseAdapterConstant {
  String PLACEMENT_ID = "placementId";
  String ADM = "adm";
}
