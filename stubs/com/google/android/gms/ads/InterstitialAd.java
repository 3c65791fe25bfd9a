/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial that
 * never loads, so the app always goes on without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike the SDK's.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
