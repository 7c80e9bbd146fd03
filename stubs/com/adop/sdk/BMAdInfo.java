// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.adop.sdk;

/** Information about a served ad; the placeholder has none. */
public class BMAdInfo {}
