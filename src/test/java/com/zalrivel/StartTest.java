/*
 * Follows the launch path: the launcher intent resolves to SplashScreenActivity, which starts
 * MainActivity and finishes itself. It then checks the three tabs in order and that a search
 * submitted from the toolbar opens SearchActivity with the query as the "search" extra.
 */
package com.zalrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.zalrivel.Activities.MainActivity;
import com.zalrivel.Activities.SearchActivity;
import com.zalrivel.Activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainActivityWithThreeTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalrivel");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen must finish, so that Back from MainActivity does not return to it.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Posts", tabs.getTabAt(0).getText());
        assertEquals("Category", tabs.getTabAt(1).getText());
        assertEquals("Favourite", tabs.getTabAt(2).getText());

        // The toolbar's search action opens the search screen with the words typed.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu holding the search action is filled after setup, so the test polls until it has
        // items.
        waitUntil(() -> toolbar.getMenu().size() > 0);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("keywords", true);
        // Submitting the query with setQuery(…, true) should start exactly this activity next.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("keywords", search.getStringExtra("search"));
    }
}
