/*
 * Answers DashboardActivity's two switches: the banner is shown and the action bar stays.
 */
package com.mivorio.dev699010.app738280;

/**
 * The launcher: the dashboard with its action bar and banner.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }
}
