// Stand-in for Google Mobile Ads' AdSize (not rebuilt here), under the obfuscated name the app uses: a = banner.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize a = new AdSize();
}
