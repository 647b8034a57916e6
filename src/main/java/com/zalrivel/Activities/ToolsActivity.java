/*
 * Shows a paged list of tools for the "tag" extra, requesting one page at a time and appending
 * each to a list that the adapter reads directly. The Page field is shared by the first request in
 * onCreate, the endless-scroll listener, the retry button and the response handler; it advances
 * only after a page is appended. A response whose last item has id "0" and tool_name "error" marks
 * the end and is never appended. A navigation drawer opens the category screens in
 * SubCategoryActivity, the main screen, store and share intents, an email intent and an about
 * dialog.
 */
package com.zalrivel.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrivel.Adapters.ToolsAdapter;
import com.zalrivel.Models.ToolsResponse;
import com.zalrivel.R;
import com.zalrivel.Utils.CheckInternetConnection;
import com.zalrivel.Utils.EndlessRecyclerViewScrollListener;
import com.zalrivel.Utils.ProgressBarHelper;
import com.zalrivel.Webservices.Urls;
import com.zalrivel.Webservices.Webservice;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToolsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // Logging Tag
    private static final String TAG = "ToolsActivity";
    // Recycler View
    RecyclerView recyclerView;
    // Progress Bar
    LinearLayout prog;
    // No Internet
    CardView noInternet;
    // Try Again Button
    Button tryAgain;
    // Load More Progress Bar
    ProgressBar loadMore;
    // Tools List
    List<ToolsResponse> toolsResponses = new ArrayList<>();
    // Tools Adapter
    ToolsAdapter toolsAdapter;
    // Toolbar
    Toolbar toolbar;
    // Sub Category Parameter
    String sub_cat;
    // Tools Parameter
    String tag;
    // Image Parameter
    String img;
    // Tools Count Parameter
    String num;
    // List Of tools by Page
    int Page = 1;
    // Scroll Listener
    EndlessRecyclerViewScrollListener scrollListener;
    // Layout Manager
    LinearLayoutManager layoutManager;
    /**
     * setupViews must run before checkInternet and getTools, which use its views.
     * setupRecyclerViewScroll needs the layoutManager it creates, and setupNavigationDrawer needs
     * the toolbar from setupToolbar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        Log.d(TAG, "onCreate: Starting..");
        // Init AdMob
        MobileAds.initialize(this, getResources().getString(R.string.AdMob_Id));
        AdView mAdView = findViewById(R.id.adView);
        // Load AdMob
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Receive Intent
        Intent intent = getIntent();
        sub_cat = intent.getStringExtra("sub_cat");
        // tag is sent to the web service; img, sub_cat and num go only to the adapter, and sub_cat
        // also becomes the toolbar title.
        tag = intent.getStringExtra("tag");
        img = intent.getStringExtra("img");
        num = intent.getStringExtra("num");
        // Setup Toolbar
        setupToolbar();
        // Setup Views
        setupViews();
        // Check Internet Connection
        checkInternet();
        if ((CheckInternetConnection.getInstance(this).checkInternet()) && toolsResponses.size() == 0) {
            // Show Progress Bar
            ProgressBarHelper.getInstance().showProgressBar(prog);
        } else {
            ProgressBarHelper.getInstance().hideProgressBar(prog);
        }
        // Only the first page is requested here; later pages come from the scroll listener once
        // Page has moved past 1.
        if ((CheckInternetConnection.getInstance(this).checkInternet()) && toolsResponses.size() == 0) {
            // Get Tools
            getTools(Page);
        }
        // Setup Recycler View Endless Scroll
        setupRecyclerViewScroll();
        // Navigation Drawer Setup
        setupNavigationDrawer();
    }

    private void setupToolbar() {
        Log.d(TAG, "setupToolbar: Setting Toolbar");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(sub_cat);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
    }

    private void setupViews() {
        prog = findViewById(R.id.prog_layout);
        loadMore = findViewById(R.id.load_more_progress);
        // SRC_IN tints the spinner's indeterminate drawable with the accent color.
        loadMore.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        noInternet = findViewById(R.id.no_internet);
        tryAgain = findViewById(R.id.try_again);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares toolsResponses, so getTools changes what it shows by appending to
        // that list.
        toolsAdapter = new ToolsAdapter(toolsResponses, this, img, sub_cat, num);
        recyclerView.setAdapter(toolsAdapter);
    }

    private void setupRecyclerViewScroll() {
        // The listener's own page argument is ignored; this screen's Page field decides which page
        // is requested.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Make sure its not First Time
                if (Page != 1) {
                    // Get Tools
                    getTools(Page);
                    // Progress Bar Visibility
                    loadMore.setVisibility(View.VISIBLE);
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void checkInternet() {
        // The card appears when offline and either nothing is loaded or a later page is pending.
        // Once page 1 has loaded, Page is at least 2, so an offline load-more shows the card above
        // the existing rows and hides both spinners.
        if ((!CheckInternetConnection.getInstance(this).checkInternet()) && (toolsResponses.size() == 0 || Page != 1)) {
            noInternet.setVisibility(View.VISIBLE);
            // Hide Progress Bar
            ProgressBarHelper.getInstance().hideProgressBar(prog);
            // Load More Progress Bar
            loadMore.setVisibility(View.GONE);
        } else {
            noInternet.setVisibility(View.GONE);
        }

        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry asks for the current Page, so it repeats whichever page last failed,
                // first or later, and shows the full-screen progress bar either way.
                if ((CheckInternetConnection.getInstance(ToolsActivity.this).checkInternet()) && (toolsResponses.size() == 0 || Page != 1)) {
                    noInternet.setVisibility(View.GONE);
                    // Show Progress Bar
                    ProgressBarHelper.getInstance().showProgressBar(prog);
                    // Get Tools
                    getTools(Page);
                } else {
                    Toast.makeText(ToolsActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                    loadMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The request is enqueued asynchronously, and Retrofit delivers these callbacks on the main
     * thread. The final page parameter is kept only so the log can name the page.
     */
    private void getTools(final int page) {
        Webservice
                .getInstance(Urls.SUBCATEGORY_URL)
                .getApi()
                .getTools(tag, page)
                .enqueue(new Callback<List<ToolsResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ToolsResponse>> call, @NonNull Response<List<ToolsResponse>> response) {
                        List<ToolsResponse> tools = response.body();
                        if (tools != null) {
                            Log.d(TAG, "getTools: Page: " + page);
                            // Hide Progress Bar
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            // Load More Progress Bar
                            loadMore.setVisibility(View.GONE);
                            // The end marker is recognized only by the last element. When it
                            // matches, the whole response is dropped, including any real items
                            // before it, and Page stays the same.
                            if (tools.get(tools.size() - 1).id.equals("0") && tools.get(tools.size() - 1).tool_name.equals("error")) {
                                Log.d(TAG, "getTools: End");
                                // Hide Progress Bar
                                ProgressBarHelper.getInstance().hideProgressBar(prog);
                                // Load More Progress Bar
                                loadMore.setVisibility(View.GONE);
                            } else {
                                // Appending before incrementing Page keeps the list and the page
                                // counter in step: after page n is added, Page is n + 1.
                                toolsResponses.addAll(tools);
                                toolsAdapter.notifyItemRangeInserted(toolsAdapter.getItemCount() - tools.size(), tools.size());
                                Page++;
                            }
                        } else {
                            // A null body is handled like the end marker: both indicators are
                            // hidden and nothing is added.
                            Log.d(TAG, "getTools: End");
                            // Hide Progress Bar
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            // Load More Progress Bar
                            loadMore.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ToolsResponse>> call, @NonNull Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                        // Hide Progress Bar
                        ProgressBarHelper.getInstance().hideProgressBar(prog);
                        // Load More Progress Bar
                        loadMore.setVisibility(View.GONE);
                        // After a failure, checkInternet shows the card only when offline; online,
                        // the card is hidden and the spinners stay hidden, with nothing shown to
                        // the user.
                        checkInternet();
                    }
                });
    }

    private void setupNavigationDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle put its drawer icon there, which is why the toolbar
        // must already be set as the action bar.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Each category entry opens SubCategoryActivity with a "Cat" value, which that screen uses as
     * both its title and its request parameter.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle Navigation View item clicks Here
        int id = item.getItemId();

        if (id == R.id.GrowthPosts) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP goes back to a MainActivity instance already in the task and finishes the
            // activities above it, so no second copy is stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.Marketing) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Automation");
            startActivity(intent);
        } else if (id == R.id.Tracking) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Tracking");
            startActivity(intent);
        } else if (id == R.id.Social_Media) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Social Media");
            startActivity(intent);
        } else if (id == R.id.SEO) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "SEO");
            startActivity(intent);
        } else if (id == R.id.Affiliate) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Affiliate");
            startActivity(intent);

        } else if (id == R.id.Web) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Web");
            startActivity(intent);

        } else if (id == R.id.Mobile) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "Mobile");
            startActivity(intent);

        } else if (id == R.id.GFX) {
            Intent intent = new Intent(this, SubCategoryActivity.class);
            intent.putExtra("Cat", "GFX");
            startActivity(intent);

        } else if (id == R.id.rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens this package's store page, and resolveActivity skips the
            // launch when no app can handle it.
            intent.setData(Uri.parse("market://details?id=" + "com.zalrivel"));
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
        } else if (id == R.id.other_apps) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample-Developer"));
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
        } else if (id == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the app name on one line and its store link on the next.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=com.zalrivel");
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(Intent.createChooser(intent, getString(R.string.Share)));
        } else if (id == R.id.send) {
            String recipient = "hi@app-site.example";
            String subject = getString(R.string.app_name);
            String body = " I Suggest to:";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // The message/rfc822 type narrows the chooser toward email apps.
            intent.setType("message/rfc822");
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(Intent.createChooser(intent, "Send Email"));
        } else if (id == R.id.face) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/")));
            } catch (Exception e) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/")), null));
            }
        } else if (id == R.id.about) {
            WebView vv = new WebView(this);
            String url = "https://app-site.example/android/about.html";
            vv.loadUrl(url);
            // Returning true after loading the URL into the same view keeps clicked links inside
            // the dialog instead of handing them to another app.
            vv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            android.support.v7.app.AlertDialog alertDialog =
                    new android.support.v7.app.AlertDialog.Builder(ToolsActivity.this)
                            .setTitle(getString(R.string.About_App))
                            .setIcon(R.mipmap.ic_launcher)
                            .setView(vv)
                            .setNegativeButton(getString(R.string.Close),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    })
                            .show();
            // The dialog's buttons exist only once show() has run, so the Close button is tinted
            // after show().
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        // The drawer closes after every choice, and returning true marks the item as handled and
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else
            finish();
    }
}
