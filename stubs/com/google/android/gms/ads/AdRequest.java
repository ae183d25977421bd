package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's request (ad services are not rebuilt here).
 */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
