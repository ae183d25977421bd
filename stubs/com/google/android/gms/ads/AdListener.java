package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's listener: the stand-in ads never call it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
