/*
 * The main screen that SplashScreenActivity and the drawers' Growth Posts item open: the Posts,
 * Category and Favourite fragments as tabs, under a toolbar whose search action opens
 * SearchActivity with the typed words in the "search" extra.
 */
package com.zalrivel.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.zalrivel.Fragments.Category;
import com.zalrivel.Fragments.Favourite;
import com.zalrivel.Fragments.Posts;
import com.zalrivel.R;

/**
 * The pager creates each tab's fragment in getItem and takes the tab count and titles from
 * TAB_TITLES, so a new tab needs both a title id here and a case in getItem.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Title string ids in tab order: getCount returns its length, 3, and getPageTitle indexes it
     * by position.
     */
    private static final int[] TAB_TITLES = {R.string.tab_posts, R.string.tab_category, R.string.tab_favourite};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Once the toolbar is the action bar, onCreateOptionsMenu inflates the search menu into
        // it.
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
        // Position 0 gives Posts, 1 gives Category, and any other position, here only 2, gives
        // Favourite.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new Posts();
                } else if (position == 1) {
                    return new Category();
                }
                return new Favourite();
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // setupWithViewPager makes one tab per page, labels it with getPageTitle, and keeps tab
        // taps and swipes in step.
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
