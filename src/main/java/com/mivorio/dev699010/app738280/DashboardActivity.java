/*
 * Base activity that, during onCreate, either hides the action bar or finds this class's position
 * in the list from getActivityNames. It then loads a banner ad when the subclass asks for one.
 * Subclasses decide both choices through shouldHideActionBar and shouldShowAd, which are called
 * after super.onCreate. The options menu adds an always-visible share item on top of the inflated
 * menu resource. Selections go to the share intent, then LayoutResolver, then the superclass.
 */
package com.mivorio.dev699010.app738280;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    @SuppressWarnings("FieldCanBeLocal")
    private ImageView backgroundImage;
    /**
     * Stays -1 when the action bar is hidden or no list entry matches this class; otherwise holds
     * the index of the matching entry.
     */
    int activityIndex = -1;

    protected abstract boolean shouldShowAd();

    protected abstract boolean shouldHideActionBar();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hiding the action bar skips the index lookup, so activityIndex keeps its starting -1 for
        // such subclasses.
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            // Position of this activity in the activity list, or -1 if it is not listed
            String[] activities = getActivityNames();
            String thisActivity = getClass().getName();
            String thisPackage = getPackageName() + '.';
            int i;
            // An entry matches when the package name, a dot and the entry equal this class name;
            // with package com.example and entry Main, only com.example.Main matches.
            for (i = 0; i < activities.length; i++) {
                if (thisActivity.equals(thisPackage + activities[i])) {
                    break;
                }
            }
            // The loop ran to the end without breaking, so no entry matched.
            if (i >= activities.length) {
                i = -1;
            }
            activityIndex = i;
        }

        if (shouldShowAd()) {
            AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout));
        }
        // Runs whether or not a banner was loaded.
        AdBanner.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added after the menu resource is inflated and is always shown as an
        // action.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both drawables so the view lets go of them when the activity is destroyed.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @SuppressWarnings("UnnecessaryBoxing")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Null means no branch handled the item, so the superclass decides; the boxed type keeps
        // "unhandled" apart from false.
        Boolean result = null;

        switch (item.getItemId()) {
            case R.id.share:
                startActivity(FeatureGate.createShareIntent(this));
                result = true;
                break;
            default:
                // Other ids go to LayoutResolver; when it returns false, the superclass handles
                // the item.
                if (LayoutResolver.handleMenuItem(this, item)) {
                    result = true;
                }
                break;
            }

        if (result == null) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
