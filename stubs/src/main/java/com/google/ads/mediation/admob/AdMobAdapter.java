package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad network's adapter class, named only as the key of an extras bundle.
 */
public class AdMobAdapter {
}
