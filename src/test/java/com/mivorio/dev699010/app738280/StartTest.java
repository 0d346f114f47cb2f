/*
 * Checks that the manifest's launch intent names MainDashboardActivity, that the application is
 * MivorioApplication, and that the dashboard lists exactly one row labelled Photos.
 */
package com.mivorio.dev699010.app738280;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheDashboardListingThePhotoIndex() {
        // Resolves the launcher activity from the manifest, just as the system would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainDashboardActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);

        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, launch).setup().get();
        // Runs the posted work, so the list has laid out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Counts the children the list has laid out, not the adapter's items.
        assertEquals(1, list.getChildCount());
        assertEquals("Photos", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
