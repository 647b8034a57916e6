/*
 * Shows the sub-categories of the main category passed in the "Cat" extra, fetched once from the
 * web service into a list that the adapter reads directly. onCreate must call setupToolbar and
 * setupViews before checkInternet and getSubCategory, because those two read the views and adapter
 * that setupViews assigns. Connectivity and whether SubCategoryItems is still empty together
 * decide whether the progress bar, the no-internet card with its retry button, or the list is
 * shown; an empty reply from the server shows the card too.
 */
package com.zalrivel.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrivel.Adapters.SubCategoryAdapter;
import com.zalrivel.Models.SubCategoryResponse;
import com.zalrivel.R;
import com.zalrivel.Utils.CheckInternetConnection;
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

public class SubCategoryActivity extends AppCompatActivity {
    // Logging Tag
    private static final String TAG = "SubCategoryActivity";
    // Recycler View
    RecyclerView recyclerView;
    // sub Category Adapter
    SubCategoryAdapter subCategoryAdapter;
    // Sub Category Items List
    List<SubCategoryResponse> SubCategoryItems = new ArrayList<>();
    // No Internet Layout
    CardView noInternet;
    // Try Again Button
    Button tryAgain;
    // Progress Bar
    LinearLayout prog;
    // Main Category
    String main_cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        MobileAds.initialize(this, getResources().getString(R.string.AdMob_Id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Get Main Category
        Intent intent = getIntent();
        // main_cat is both the toolbar title and the request parameter, so a missing extra gives a
        // null for each.
        main_cat = intent.getStringExtra("Cat");
        // Setup Toolbar
        setupToolbar();
        // Setup Views
        setupViews();
        // Check Internet Connection
        checkInternet();
        // In onCreate the list is always empty here, so the decision rests only on connectivity:
        // online shows the progress bar, offline hides it.
        if ((CheckInternetConnection.getInstance(this).checkInternet()) && SubCategoryItems.size() == 0) {
            // Show Progress Bar
            ProgressBarHelper.getInstance().showProgressBar(prog);
        } else {
            ProgressBarHelper.getInstance().hideProgressBar(prog);
        }
        // Offline, no request is sent; checkInternet has already shown the card, and its retry
        // button starts the first fetch later.
        if ((CheckInternetConnection.getInstance(this).checkInternet()) && SubCategoryItems.size() == 0) {
            // Get Sub Category Menu
            getSubCategory();
        }
    }

    private void setupToolbar() {
        Log.d(TAG, "setupToolbar: Setting Toolbar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(main_cat);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews() {
        prog = findViewById(R.id.prog_layout);
        noInternet = findViewById(R.id.no_internet);
        tryAgain = findViewById(R.id.try_again);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance, so rows appear only after items are added to
        // SubCategoryItems and the adapter is notified.
        subCategoryAdapter = new SubCategoryAdapter(SubCategoryItems, this);
        recyclerView.setAdapter(subCategoryAdapter);
    }

    /**
     * The request is enqueued asynchronously, and Retrofit runs the callbacks on the main thread,
     * so they may touch views directly.
     */
    private void getSubCategory() {
        Webservice
                .getInstance(Urls.SUBCATEGORY_URL)
                .getApi()
                .getSubCategory(main_cat)
                .enqueue(new Callback<List<SubCategoryResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<SubCategoryResponse>> call, @NonNull Response<List<SubCategoryResponse>> response) {
                        List<SubCategoryResponse> SubCategories = response.body();
                        if (SubCategories != null) {
                            Log.d(TAG, "getSubCategory: Done");
                            // Hide Progress Bar
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            // The response is appended to the shared list rather than replacing
                            // it; the retry guard below keeps this to one successful load.
                            SubCategoryItems.addAll(SubCategories);
                            subCategoryAdapter.notifyItemRangeInserted(subCategoryAdapter.getItemCount() - SubCategories.size(), SubCategories.size());
                        } else {
                            Toast.makeText(SubCategoryActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                            // Hide Progress Bar and offer the retry card
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            noInternet.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<SubCategoryResponse>> call, @NonNull Throwable t) {
                        // A failed call hides the progress bar, then checkInternet decides whether
                        // to show the no-internet card again.
                        Toast.makeText(SubCategoryActivity.this, "Something Error", Toast.LENGTH_SHORT).show();
                        // Hide Progress Bar
                        ProgressBarHelper.getInstance().hideProgressBar(prog);

                        checkInternet();
                    }
                });
    }

    private void checkInternet() {
        // The card appears only when offline and nothing has loaded, so an offline moment after a
        // successful load leaves the list visible.
        if ((!CheckInternetConnection.getInstance(this).checkInternet()) && SubCategoryItems.size() == 0) {
            noInternet.setVisibility(View.VISIBLE);
            // Hide Progress Bar
            ProgressBarHelper.getInstance().hideProgressBar(prog);
        } else {
            noInternet.setVisibility(View.GONE);
        }

        // The listener is registered on every call, and each registration replaces the one before.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying only while the list is empty keeps a second fetch from appending the
                // same sub-categories twice.
                if ((CheckInternetConnection.getInstance(SubCategoryActivity.this).checkInternet()) && SubCategoryItems.size() == 0) {
                    noInternet.setVisibility(View.GONE);
                    // Show Progress Bar
                    ProgressBarHelper.getInstance().showProgressBar(prog);
                    getSubCategory();
                } else {
                    Toast.makeText(SubCategoryActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow, enabled in setupToolbar, arrives as android.R.id.home and simply
        // finishes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }

}
