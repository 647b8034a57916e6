/*
 * Runs one server search for the term passed in the search extra and lists the results, with a
 * navigation drawer linking to category screens and external actions. onCreate wires the toolbar,
 * views and connectivity card first. It starts the request only when the device is online and the
 * shared result list is still empty. The Retrofit callback appends results to that list, which the
 * adapter also holds, and every path through it hides the loading indicators. A failed request or
 * a retry tap goes back through checkInternet, which decides whether the no-connection card shows.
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
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrivel.Adapters.SearchAdapter;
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

public class SearchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "ToolsActivity";

    Toolbar toolbar;
    String search;
    /**
     * The same list object is handed to the adapter, so rows appear by appending here; an empty
     * list is the signal, used throughout, that nothing has loaded yet.
     */
    List<ToolsResponse> toolsResponses = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout prog;
    ProgressBar loadMore;
    SearchAdapter searchAdapter;
    CardView noInternet;
    Button tryAgain;
    EndlessRecyclerViewScrollListener scrollListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        Log.d(TAG, "onCreate: Starting..");
        MobileAds.initialize(this,getResources().getString(R.string.AdMob_Id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // Used unchanged as the query in getTools.
        search = intent.getStringExtra("search");
        setupToolbar();
        // setupViews must run before checkInternet and the progress calls, which use the views it
        // looks up.
        setupViews();
        checkInternet();
        // On first creation the list is always empty, so both checks reduce to connectivity.
        // Online shows the progress layout and starts the request; offline leaves the no-internet
        // card visible from checkInternet.
        if (CheckInternetConnection.getInstance(this).checkInternet() && toolsResponses.size() == 0) {
            ProgressBarHelper.getInstance().showProgressBar(prog);
        } else {
            ProgressBarHelper.getInstance().hideProgressBar(prog);
        }
        if (CheckInternetConnection.getInstance(this).checkInternet() && toolsResponses.size() == 0) {
            getTools();
        }
        // Runs after setupToolbar because the drawer toggle attaches to the toolbar field.
        setupNavigationDrawer();

    }

    private void setupToolbar() {
        Log.d(TAG, "setupToolbar: Setting Toolbar");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
    }

    private void setupViews() {
        prog = findViewById(R.id.prog_layout);
        loadMore = findViewById(R.id.load_more_progress);
        // Tints the indeterminate footer spinner with the accent colour using SRC_IN, which keeps
        // the drawable's shape and replaces its colour.
        loadMore.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        noInternet = findViewById(R.id.no_internet);
        tryAgain = findViewById(R.id.try_again);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        searchAdapter = new SearchAdapter(toolsResponses, this);
        recyclerView.setAdapter(searchAdapter);

    }

    /**
     * Shows the no-internet card only when offline with nothing loaded, also hiding both spinners;
     * in every other case the card is hidden. It is called again from onFailure, so the retry
     * listener is set anew each time.
     */
    private void checkInternet() {
        if (!CheckInternetConnection.getInstance(this).checkInternet() && toolsResponses.size() == 0) {
            noInternet.setVisibility(View.VISIBLE);
            ProgressBarHelper.getInstance().hideProgressBar(prog);
            loadMore.setVisibility(View.GONE);
        } else {
            noInternet.setVisibility(View.GONE);
        }

        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry fetches only when connected and the list is still empty; otherwise it
                // shows a short toast and keeps the footer spinner hidden.
                if (CheckInternetConnection.getInstance(SearchActivity.this).checkInternet() && toolsResponses.size() == 0) {
                    noInternet.setVisibility(View.GONE);
                    ProgressBarHelper.getInstance().showProgressBar(prog);
                    getTools();
                } else {
                    Toast.makeText(SearchActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                    loadMore.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getTools() {
        // Builds the service on the subcategory base URL and queues getSearch with the term.
        // Retrofit on Android delivers both callbacks on the main thread, so views are touched
        // directly.
        Webservice.getInstance(Urls.SUBCATEGORY_URL).getApi().getSearch(search).enqueue(new Callback<List<ToolsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<ToolsResponse>> call, @NonNull Response<List<ToolsResponse>> response) {
                // body is null for a non-successful HTTP response, which falls to the else branch
                // and only hides the spinners.
                List<ToolsResponse> temp_list = response.body();
                if (temp_list != null) {
                    Log.d(TAG, "getTools: ");
                    ProgressBarHelper.getInstance().hideProgressBar(prog);
                    loadMore.setVisibility(View.GONE);
                    // The server signals no results with a sentinel item as the last element, id
                    // "0" and img "error". For example, a reply holding only that item shows the
                    // not-found toast and leaves the list unchanged.
                    if (temp_list.get(temp_list.size() - 1).id.equals("0") && temp_list.get(temp_list.size() - 1).img.equals("error")) {
                        Log.d(TAG, "getTools: End");
                        ProgressBarHelper.getInstance().hideProgressBar(prog);
                        loadMore.setVisibility(View.GONE);
                        Toast.makeText(SearchActivity.this, "Not found try again with another words", Toast.LENGTH_LONG).show();
                    } else {
                        // Any other reply is appended in full to the shared list.
                        toolsResponses.addAll(temp_list);
                        searchAdapter.notifyItemRangeInserted(searchAdapter.getItemCount() - temp_list.size(), temp_list.size());
                    }
                } else {
                    Log.d(TAG, "getTools: End");
                    ProgressBarHelper.getInstance().hideProgressBar(prog);
                    loadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ToolsResponse>> call, @NonNull Throwable t) {
                // Network or conversion errors end here. The spinners are hidden, and
                // checkInternet shows the card if the device is now offline and nothing was
                // loaded.
                Log.d(TAG, "onFailure: " + t);
                ProgressBarHelper.getInstance().hideProgressBar(prog);
                loadMore.setVisibility(View.GONE);
                checkInternet();
            }
        });
    }

    private void setupNavigationDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon, and syncState makes that
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Category items open SubCategoryActivity with the category name in the Cat extra; the
        // Marketing item passes Automation, and the rest pass their own names.
        int id = item.getItemId();

        if (id == R.id.GrowthPosts) {
            Intent intent =new Intent(this,MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
            // this search screen is removed from the back stack on the way there.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.Marketing) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Automation");
            startActivity(intent);
        } else if (id == R.id.Tracking) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Tracking");
            startActivity(intent);
        } else if (id == R.id.Social_Media) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Social Media");
            startActivity(intent);
        } else if (id == R.id.SEO) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","SEO");
            startActivity(intent);
        } else if (id == R.id.Affiliate) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Affiliate");
            startActivity(intent);
        } else if (id == R.id.Web) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Web");
            startActivity(intent);
        } else if (id == R.id.Mobile) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","Mobile");
            startActivity(intent);
        } else if (id == R.id.GFX) {
            Intent intent =new Intent(this,SubCategoryActivity.class);
            intent.putExtra("Cat","GFX");
            startActivity(intent);
        }else if (id == R.id.rate) {
            // The market scheme targets the Play Store app; when nothing handles it,
            // resolveActivity is null and the tap does nothing.
            Uri uri = Uri.parse("market://details?id=com.zalrivel");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (goToMarket.resolveActivity(getPackageManager()) != null) {
                startActivity(goToMarket);
            }
        } else if (id == R.id.other_apps) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }else if (id == R.id.share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            final String body = getString(R.string.app_name)+"\n" + "https://play.google.com/store/apps/details?id=com.zalrivel";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            if (sharingIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.Share)));
            }
        }else if (id == R.id.send) {
            // The message/rfc822 type limits the chooser to apps that handle email, and the
            // recipient, subject and starter text are prefilled.
            String[] TO = {"hi@apps.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT , getString(R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, " I Suggest to:");
            emailIntent.setType("message/rfc822");
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        }else if (id == R.id.face) {

                // Opens the site in whatever app handles the web link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apps.example/")));
                }catch (Exception e){
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apps.example/")), null));
                }

        }else if (id == R.id.about) {
            // The about page loads in a WebView built in code. Its client reloads every tapped
            // link into the same view and returns true, so navigation stays inside the dialog
            // instead of opening a browser.
            WebView wv = new WebView(this);
            wv.loadUrl("https://apps.example/android/about.html");
            wv.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;
                }
            });
            // The Close button's listener is empty because AlertDialog already dismisses itself
            // when a button is tapped.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.About_App))
                    .setIcon(R.mipmap.ic_launcher)
                    .setView(wv)
                    .setNegativeButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                    })
                    .show();
            // getButton only returns the button after show, which is why the colour is applied
            // here rather than on the builder.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

        }

        // Every selection, matched or not, closes the drawer, and returning true marks the item as
        // handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a press with the drawer shut finishes the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
