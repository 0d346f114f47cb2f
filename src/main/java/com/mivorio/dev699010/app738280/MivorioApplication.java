/*
 * Application entry point. It stores itself in a static field so that helpers without a context
 * can reach it, and starts the analytics agent at launch.
 */
package com.mivorio.dev699010.app738280;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that every later caller gets a non-null instance;
        // getInstance returns null only before this line.
        instance = this;
        // Starts the analytics session; the callback logs the app launch once it has begun.
        new FlurryAgent.Builder().withListener(new AnalyticsTrackerCallback()).build(this, getString(R.string.flurry_api_key));
    }
}
