// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

/** A request for one slot, optionally for a won bid. */
public abstract class AdRequest {
    public abstract static class Builder<B extends Builder<B, R>, R extends AdRequest> {
        @SuppressWarnings("unchecked")
        public B withSlotId(String slotId) { return (B) this; }

        @SuppressWarnings("unchecked")
        public B withBid(String bid) { return (B) this; }

        public abstract R build();
    }
}
