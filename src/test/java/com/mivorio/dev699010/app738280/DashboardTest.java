package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The dashboard, the analytics of every screen, and the ads that never show.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void aTapOnTheDashboardOpensThatScreenAndUpFinishesIt() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, dashboard.activityIndex);
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery126528.class.getName(), started.getComponent().getClassName());
        // An item the dashboard does not handle is left to the framework
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));

        Gallery126528 index = Screens.open(Gallery126528.class, started).get();
        assertTrue((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(index.isFinishing());
    }

    @Test
    public void everyScreenLogsItsPageViewWithinTheSessionTheAppStarted() {
        int launch = a.eventNames.lastIndexOf("app_launch");
        assertTrue(launch >= 0);
        assertEquals("com.mivorio.dev699010.app738280", a.eventParameters.get(launch).get("package_name"));
        assertEquals("com.mivorio.dev699010.app738280", a.properties.get("package_name"));
        a.eventNames.clear();
        a.eventParameters.clear();

        ActivityController<MainDashboardActivity> dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        Screens.open(Gallery126528.class, new Intent());
        Screens.open(Gallery126528_Content.class, new Intent());
        assertEquals(Arrays.asList("page_view", "page_view", "page_view"), a.eventNames);
        assertEquals(pageView(null), a.eventParameters.get(0));
        assertEquals(pageView("Photo Index"), a.eventParameters.get(1));
        assertEquals(pageView("Photo"), a.eventParameters.get(2));

        dashboard.get().finish();
        dashboard.pause().stop().destroy();
        assertFalse(a.a());
        Screens.open(Gallery126528.class, new Intent());
        assertEquals(3, a.eventNames.size());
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

        final int[] runs = new int[1];
        Runnable onContinue = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        assertFalse(AdLoader.interstitialHelper.showAd(onContinue));
        assertEquals(1, runs[0]);
    }

    private static Map<String, String> pageView(String activityType) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("package_name", "com.mivorio.dev699010.app738280");
        if (activityType != null) {
            parameters.put("activity_type", activityType);
        }
        return parameters;
    }
}
