package com.mivorio.dev699010.app738280;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Starts the analytics session; the callback logs the app launch once it has begun.
        com.flurry.android.a.a(this, new AnalyticsTrackerCallback());
    }
}
