// Stand-in of Google Mobile Ads' RewardedAdLoadCallback (the ads SDK is not served): told when a
// rewarded ad failed to load (with no SDK, no ad ever loads).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
