package com.mivorio.dev699010.app738280;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsTrackerCallback handles call backs from Flurry Analytics to set the package name attribute
 * and log an app launch.
 *
 */
final class AnalyticsTrackerCallback implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty(ATTRIBUTE_PACKAGE_NAME, "com.mivorio.dev699010.app738280");

        // The launch event carries the package name in its own parameter map as well.
        Map<String, String> eventParameters = new HashMap<String, String>();
        eventParameters.put(ATTRIBUTE_PACKAGE_NAME, "com.mivorio.dev699010.app738280");
        FlurryAgent.logEvent(AnalyticsTracker.EVENT_APP_LAUNCH, eventParameters);
    }

    /**
     * Same key as in AnalyticsTracker; both must stay equal so every event shares one package
     * attribute.
     */
    private static final String ATTRIBUTE_PACKAGE_NAME = "package_name";
}
