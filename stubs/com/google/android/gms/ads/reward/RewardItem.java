package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's reward (ad services are not rebuilt here).
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
