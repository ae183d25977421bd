package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's error type (ad services are not rebuilt here).
 */
public class AdError {
}
