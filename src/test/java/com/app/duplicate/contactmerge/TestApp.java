package com.app.duplicate.contactmerge;

import com.facebook.soloader.SoLoader;

// Robolectric's stand-in for App: SoLoader finds no nativeLibraryDir on this host, so it runs in test mode.
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
