package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point (ad services are not rebuilt here): its
 * rewarded video never loads, so isLoaded() is false and nothing is shown.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
            }

            @Override
            public boolean isLoaded() {
                return false;
            }

            @Override
            public void show() {
            }
        };
    }
}
