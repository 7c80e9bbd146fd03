// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.rewardvideo;

/** What a reward video hands the app when it starts, rewards and closes. */
public class GNSVideoRewardData {}
