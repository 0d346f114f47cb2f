package com.mivorio.dev699010.app738280;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsTracker records data using Flurry Analytics.
 *
 */
public final class AnalyticsTracker {

    // Event names
    private static final String EVENT_PAGE_VIEW = "page_view";
    private static final String EVENT_BANNER_VIEW = "banner_ad";
    /**
     * Package-private because AnalyticsTrackerCallback logs the launch event with this name.
     */
    static final String EVENT_APP_LAUNCH = "app_launch";

    // Attributes that can be recorded for an event.
    private static final String ATTRIBUTE_PACKAGE_NAME = "package_name";
    private static final String ATTRIBUTE_ACTIVITY_TYPE = "activity_type";

    /**
     * Logs a screen view.
     * @param featureName optional name of the page within an activity to group views by.
     */
    public static void logPageView(String featureName) {
        // Uses the same check that isEnabled returns; the parameter map is only built and sent
        // while it is true.
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> eventParameters = new HashMap<String, String>();
            eventParameters.put(ATTRIBUTE_PACKAGE_NAME, "com.mivorio.dev699010.app738280");
            // Null or empty feature names are left out, so the event then carries only the package
            // name.
            if (featureName != null && !featureName.equals("")) {
                eventParameters.put(ATTRIBUTE_ACTIVITY_TYPE, featureName);
            }
            FlurryAgent.logEvent(EVENT_PAGE_VIEW, eventParameters);
        }
    }

    /**
     * Logs a view of the custom banner.
     */
    public static void logBannerView() {
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> eventParameters = new HashMap<String, String>();
            eventParameters.put(ATTRIBUTE_PACKAGE_NAME, "com.mivorio.dev699010.app738280");
            FlurryAgent.logEvent(EVENT_BANNER_VIEW, eventParameters);
        }
    }

    /**
     * Is analytics tracking enabled.
     * @return true if enabled, false if not.
     */
    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    /**
     * Ends the analytics session.
     */
    public static void endSession() {
        // Guarded by the same check, so the session call is skipped whenever tracking is disabled.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }
}
