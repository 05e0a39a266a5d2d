// Stand-in of Google Mobile Ads' RewardItem (the ads SDK is not served): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
