/*
 * Initialises Fresco once per process as the application starts, so its image pipeline exists
 * before any activity inflates drawee views.
 */
package com.app.duplicate.contactmerge;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
