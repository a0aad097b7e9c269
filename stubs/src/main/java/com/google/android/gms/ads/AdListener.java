package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: the stand-in ad calls none of these.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
