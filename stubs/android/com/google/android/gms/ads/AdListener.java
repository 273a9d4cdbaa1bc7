// Stand-in for Google Mobile Ads' AdListener (not rebuilt here), under the obfuscated names the app overrides:
// c() = ad closed; a() and b() are the SDK's other callbacks, which the stand-in never reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
