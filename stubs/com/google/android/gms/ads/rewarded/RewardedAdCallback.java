/* Stand-in for the ads SDK, which is not served here: there is no ad network, so no ad loads. */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
}
