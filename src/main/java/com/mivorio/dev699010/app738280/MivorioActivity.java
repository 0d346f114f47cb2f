/*
 * Common base for the app's screens. onCreate applies an optional theme before super.onCreate,
 * then sets the content view and logs a page view; onDestroy ends the analytics session when the
 * task's root screen finishes. Most members are hooks whose defaults a subclass overrides. Paired
 * names delegate one way (isAdAllowed calls isOptionEnabled), so overriding the callee changes
 * both answers. The Up item finishes the screen.
 */
package com.mivorio.dev699010.app738280;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. Where a member stands under two names, the base calls one whose
 * default hands on to the other, so a subclass may override either.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether an ad placement allows ads on a screen.
     */
    public static class OptionsHelper extends AdHelper {
        /**
         * Gives the same answer as isAllowed, so only the placement none turns ads off.
         */
        public boolean isEnabled(Activity activity, String placement) {
            return isAllowed(activity, placement);
        }
    }

    /**
     * The screen's own ad switch.
     */
    protected boolean isAdEnabled() {
        // AdLoader asks the providers for a banner only when this and isAdAllowed are both true.
        return true;
    }

    /**
     * Whether the screen's ad placement allows ads.
     */
    protected boolean isAdAllowed() {
        return isOptionEnabled();
    }

    protected boolean isOptionEnabled() {
        return true;
    }

    /**
     * The class names, relative to the package, of the app's screens.
     */
    public String[] getActivityClassNames() {
        return getActivityClasses();
    }

    public String[] getActivityClasses() {
        // Read from the string array resource, in its order; MivorioRecyclerActivity indexes rows
        // and launches by these positions.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * The page name logged for this screen, or null for none.
     */
    protected String getActivityType() {
        return getScreenTitle();
    }

    protected String getScreenTitle() {
        return null;
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected void setupContentView() {
        setContentLayout();
    }

    /**
     * Sets the screen's layout; a screen that has none of its own leaves it empty.
     */
    protected void setContentLayout() {
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The theme of a detail screen, which has no background image here; 0 keeps the manifest's.
     */
    protected int getThemeStyle() {
        // Example: a detail screen gets DetailOverrides_UnpinnedNoImage, and every other screen
        // returns 0, which onCreate takes as keeping the manifest theme.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }

    /**
     * Titles the screen and shows the bar's Up button on every screen that is not the task's root.
     */
    protected void setupActivity() {
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up shows only when another screen of the task lies below this one, since the root
            // has nowhere to go up to.
            actionBar.setDisplayHomeAsUpEnabled(!isTaskRoot());
        }
    }

    protected void initializeViews() {
        setupActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it is in place when the window and action
        // bar are built.
        int themeStyle = getThemeStyle();
        if (themeStyle != 0) {
            setTheme(themeStyle);
        }
        super.onCreate(savedInstanceState);
        setupContentView();
        // Logged after the content view is set; by default the type is null.
        AnalyticsTracker.logPageView(getActivityType());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up item is consumed here, and any other item goes on to AppCompat's own handling.
        return LayoutResolver.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session lasts as long as the task: it ends when the root screen finishes.
        if (isFinishing() && isTaskRoot()) {
            AnalyticsTracker.endSession();
        }
    }
}
