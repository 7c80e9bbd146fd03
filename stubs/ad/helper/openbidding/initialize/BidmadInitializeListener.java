// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package ad.helper.openbidding.initialize;

public interface BidmadInitializeListener {
    void onInitializeSuccess();
}
