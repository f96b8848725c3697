/* Stand-in for the ads SDK, which is not served here: there is no ad network, so no ad loads. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_NETWORK = 2;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** With no ad network the load always fails. */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        callback.onRewardedAdFailedToLoad(ERROR_NETWORK);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing loaded, so there is nothing to show. */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
