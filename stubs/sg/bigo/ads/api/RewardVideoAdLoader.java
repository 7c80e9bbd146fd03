// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd, RewardVideoAdRequest> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) { super(listener); }

    @Override protected RewardVideoAd newAd() { return new RewardVideoAd(); }

    public static class Builder extends AdLoader.Builder<RewardVideoAd, RewardVideoAdLoader> {
        @Override public RewardVideoAdLoader build() { return new RewardVideoAdLoader(listener); }
    }
}
