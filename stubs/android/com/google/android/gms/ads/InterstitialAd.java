// Stand-in for Google Mobile Ads' InterstitialAd (not rebuilt here), under the obfuscated names the app calls:
// a() = isLoaded, b() = show. It shows nothing: loaded once loadAd was called with a unit id, and showing
// reports the ad closed at once through the listener's c(); shown counts the shows, for tests to read.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public static int shown;
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        shown++;
        if (adListener != null) {
            adListener.c();
        }
    }
}
