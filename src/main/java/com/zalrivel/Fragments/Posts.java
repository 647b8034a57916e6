/*
 * Shows a list of posts fetched page by page from a web service and loads the next page as the
 * user scrolls down. Page holds the next page to request; it starts at 1 and rises by one after
 * each response that has a body. postsResponses keeps every loaded post and is the list the
 * adapter reads. onCreateView finds the views and sets the offline card, then onActivityCreated
 * starts the first request and the scroll listener. A failure hides the spinners and reruns the
 * offline check, whose Try Again button requests the same page again.
 */
package com.zalrivel.Fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrivel.Adapters.PostsAdapter;
import com.zalrivel.Models.PostsResponse;
import com.zalrivel.R;
import com.zalrivel.Utils.CheckInternetConnection;
import com.zalrivel.Utils.EndlessRecyclerViewScrollListener;
import com.zalrivel.Utils.ProgressBarHelper;
import com.zalrivel.Webservices.Urls;
import com.zalrivel.Webservices.Webservice;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Posts extends Fragment {
    private static final String TAG = "Posts";
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout prog;
    ProgressBar loadMore;
    CardView noInternet;
    Button tryAgain;
    PostsAdapter postsAdapter;
    List<PostsResponse> postsResponses = new ArrayList<>();
    /**
     * Belongs to the fragment instance rather than the view, so it keeps its value when the view
     * is recreated on the same instance.
     */
    int Page = 1;    //initializing page to 1 for first call
    EndlessRecyclerViewScrollListener scrollListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: Posts Fragment");
        //inflate attaches xml layout to fragment
        View view = inflater.inflate(R.layout.fragment_posts, container, false);

        //find views, sets up viewParams
        setupViews(view);
        // Must follow setupViews, since it uses the no-internet card, the button and the progress
        // views found there.
        checkInternet();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //set visibility of progress to visible for the first call
        if (postsResponses.size() == 0) {
            ProgressBarHelper.getInstance().showProgressBar(prog);
        } else {
            ProgressBarHelper.getInstance().hideProgressBar(prog);
        }

        //Network call to get posts for first time
        if (CheckInternetConnection.getInstance(getContext()).checkInternet() && postsResponses.size() == 0) {
            getPosts(Page);
        }

        setupRecyclerViewScroll();


    }

    private void setupViews(View view) {
        //register views to java file
        prog = view.findViewById(R.id.prog_layout);
        loadMore = view.findViewById(R.id.load_more_progress);
        // Tints the bottom load-more spinner with the accent colour.
        loadMore.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        noInternet = view.findViewById(R.id.no_internet);
        tryAgain = view.findViewById(R.id.try_again);
        recyclerView = view.findViewById(R.id.recycler);

        //Recycler view setup.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps postsResponses itself, so posts added in getPosts appear once the
        // insert is notified.
        postsAdapter = new PostsAdapter(postsResponses, getContext());
        recyclerView.setAdapter(postsAdapter);
    }

    private void setupRecyclerViewScroll() {
        //load more results on scrolling down
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's own page count is ignored and Page decides what to fetch; while
                // Page is still 1 the first request has not succeeded, so scrolling does not start
                // a second copy of it.
                if (Page != 1) {
                    getPosts(Page);
                    loadMore.setVisibility(View.VISIBLE);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }


    private void checkInternet() {
        //checking internet
        if (!CheckInternetConnection.getInstance(getContext()).checkInternet() && (postsResponses.size() == 0 || Page != 1)) {
            noInternet.setVisibility(View.VISIBLE);
            ProgressBarHelper.getInstance().hideProgressBar(prog);
            loadMore.setVisibility(View.GONE);
        } else {
            noInternet.setVisibility(View.GONE);
        }
        // Each call sets the click listener again, replacing the previous one on the same button.
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternetConnection.getInstance(getContext()).checkInternet() && (postsResponses.size() == 0 || Page != 1)) {
                    //if there is internet
                    noInternet.setVisibility(View.GONE);
                    ProgressBarHelper.getInstance().showProgressBar(prog);
                    // Retries Page, which the failed request did not advance, so no page is
                    // skipped.
                    getPosts(Page);
                } else {
                    //if there is no internet
                    Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();
                    loadMore.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getPosts(final int page) {
        //fetch one page of posts
        Webservice.getInstance(Urls.POSTS_URL)
                .getApi()
                .getPosts(page)
                .enqueue(new Callback<List<PostsResponse>>() {
                    @Override

                    public void onResponse(@NonNull Call<List<PostsResponse>> call, @NonNull Response<List<PostsResponse>> response) {
                        List<PostsResponse> results = response.body();

                        // A null body, as Retrofit gives for an error status, is treated as the
                        // end of the list: Page is not advanced, so a later scroll asks for the
                        // same page again.
                        if (results != null) {
                            Log.d(TAG, "getPosts: Page: " + page);
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            // Records where the new items start so only the appended range is
                            // notified; with 10 posts loaded and 10 returned, positions 10 to 19
                            // are reported as inserted.
                            int insertStart = postsResponses.size();
                            postsResponses.addAll(results);
                            postsAdapter.notifyItemRangeInserted(insertStart, results.size());
                            // After page 1 succeeds, Page becomes 2, which also turns on loading
                            // in onLoadMore.
                            Page++;
                            loadMore.setVisibility(View.GONE);
                        } else {
                            Log.d(TAG, "getPosts: End");
                            ProgressBarHelper.getInstance().hideProgressBar(prog);
                            loadMore.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<PostsResponse>> call, @NonNull Throwable t) {
                        Log.d(TAG, "onFailure: " + t);
                        ProgressBarHelper.getInstance().hideProgressBar(prog);
                        loadMore.setVisibility(View.GONE);

                        // Reruns the offline check so the no-internet card appears when the
                        // failure came from a lost connection.
                        checkInternet();
                    }
                });
    }

}
