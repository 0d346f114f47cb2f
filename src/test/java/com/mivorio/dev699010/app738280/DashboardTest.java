/*
 * Robolectric tests that cover the dashboard, analytics and ads. A tap on the first dashboard row
 * starts the photo index, and that screen's Up item finishes it. Each screen logs one page_view
 * event inside the Flurry session the app began, and the session ends once when the dashboard is
 * destroyed. No screen shows its banner, and the interstitial helper runs its continuation at
 * once. ShadowFlurryAgent only takes effect in the test configured with it, and it records the
 * app's calls in static collections that this class never clears.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The dashboard, the analytics of every screen, and the ads that never show.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void aTapOnTheDashboardOpensThatScreenAndUpFinishesIt() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        // Runs the work posted to the main looper, so the dashboard's state has settled before
        // activityIndex is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, dashboard.activityIndex);
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The click only records the start intent, and this call consumes it, so a later call sees
        // the next intent or null.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery126528.class.getName(), started.getComponent().getClassName());
        // An item the dashboard does not handle is left to the framework
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));

        // Reuses the dashboard's own intent, so the index opens just as the tap would open it, and
        // Screens.open marks it as not the task root.
        Gallery126528 index = Screens.open(Gallery126528.class, started).get();
        // Masks the display options down to the Up bit; any other bits may be set too.
        assertTrue((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item must be consumed (true) and must finish the screen.
        assertTrue(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(index.isFinishing());
    }

    @Test
    @Config(shadows = DashboardTest.ShadowFlurryAgent.class)
    public void everyScreenLogsItsPageViewWithinTheSessionTheAppStarted() throws Exception {
        // setup() drives create, start and resume, so the session must already be active by the
        // next assertion.
        ActivityController<MainDashboardActivity> dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        assertTrue(FlurryAgent.isSessionActive());
        // app_launch may be logged off the main thread, so the list is polled for up to ten
        // seconds instead of being read once.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowFlurryAgent.eventNames.contains("app_launch");
            }
        });
        // The launch event and its parameters sit at the same index in the two parallel lists, and
        // both are removed there. This leaves only page views, so the comparison below sees
        // exactly three entries.
        int launch = ShadowFlurryAgent.eventNames.indexOf("app_launch");
        assertEquals("com.mivorio.dev699010.app738280", ShadowFlurryAgent.eventParameters.remove(launch).get("package_name"));
        ShadowFlurryAgent.eventNames.remove(launch);
        assertEquals("com.mivorio.dev699010.app738280", ShadowFlurryAgent.properties.get("package_name"));

        Screens.open(Gallery126528.class, new Intent());
        Screens.open(Gallery126528_Content.class, new Intent());
        // One entry each for the dashboard, the photo index and the photo viewer, in the order
        // they opened.
        assertEquals(Arrays.asList("page_view", "page_view", "page_view"), ShadowFlurryAgent.eventNames);
        // The dashboard logs no activity_type, so its map holds only package_name.
        assertEquals(pageView(null), ShadowFlurryAgent.eventParameters.get(0));
        assertEquals(pageView("Photo Index"), ShadowFlurryAgent.eventParameters.get(1));
        assertEquals(pageView("Photo"), ShadowFlurryAgent.eventParameters.get(2));

        assertEquals(0, ShadowFlurryAgent.sessionEnds);
        // finish() comes before the lifecycle teardown, and the session end is counted exactly
        // once after destroy.
        dashboard.get().finish();
        dashboard.pause().stop().destroy();
        assertEquals(1, ShadowFlurryAgent.sessionEnds);
    }

    @Test
    public void noScreenShowsABannerAndTheNextScreenOpensAtOnce() {
        View[] banners = {
                Robolectric.buildActivity(MainDashboardActivity.class).setup().get().findViewById(R.id.contentAdLayout),
                Screens.open(Gallery126528.class, new Intent()).get().findViewById(R.id.contentAdLayout),
                Screens.open(Gallery126528_Content.class, new Intent()).get().findViewById(R.id.contentAdLayout)
        };
        for (View banner : banners) {
            assertEquals(View.GONE, banner.getVisibility());
        }

        // A one-element array lets the anonymous Runnable increment a count that the test can read
        // back.
        final int[] runs = new int[1];
        Runnable onContinue = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        // showAd reports that no ad was shown, yet it must still run the continuation
        // synchronously, exactly once.
        assertFalse(AdLoader.interstitialHelper.showAd(onContinue));
        assertEquals(1, runs[0]);
    }

    /**
     * Builds the expected page_view parameters. With a null activityType the key is left out, so
     * the map equals one that holds only package_name.
     */
    private static Map<String, String> pageView(String activityType) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("package_name", "com.mivorio.dev699010.app738280");
        if (activityType != null) {
            parameters.put("activity_type", activityType);
        }
        return parameters;
    }

    /**
     * Records what the app hands to the Flurry agent; the agent's session itself stays real.
     */
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        /**
         * A later addSessionProperty call with the same name overwrites the earlier value.
         */
        static final Map<String, String> properties = new HashMap<String, String>();
        static final List<String> eventNames = new ArrayList<String>();
        /**
         * Holds one entry per event, in the same order as eventNames.
         */
        static final List<Map<String, String>> eventParameters = new ArrayList<Map<String, String>>();
        static int sessionEnds;

        @Implementation
        protected static void addSessionProperty(String name, String value) {
            properties.put(name, value);
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String eventName, Map<String, String> parameters) {
            eventNames.add(eventName);
            // Stores a copy, so any later change the app makes to its map cannot alter what was
            // recorded; every event is reported as recorded.
            eventParameters.add(new HashMap<String, String>(parameters));
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static void onEndSession(Context context) {
            // Only counts the call and does nothing else.
            sessionEnds++;
        }
    }
}
