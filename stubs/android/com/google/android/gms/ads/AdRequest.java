// Stand-in for Google Mobile Ads' AdRequest (not rebuilt here), under the obfuscated names the app calls:
// Builder.b(device) adds a test device, Builder.a() builds. The stand-in requests nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public Builder b(String device) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
