/*
 * Shows a fixed set of eight tool categories, each an icon and a title, in a two-column grid.
 * onCreateView inflates the layout and fills the categories list from two parallel arrays.
 * onActivityCreated runs after it and attaches the layout manager and a CategoryAdapter over that
 * same list.
 */
package com.zalrivel.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrivel.Adapters.CategoryAdapter;
import com.zalrivel.Models.CategoryResponse;
import com.zalrivel.R;

import java.util.ArrayList;
import java.util.List;

public class Category extends Fragment{
    private static final String TAG = "Category";


    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    CategoryAdapter recyclerViewadapterCategory;



    List<CategoryResponse> categories = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: Posts Fragment");
        //inflate attaches xml layout to fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        //find views
        recyclerView = view.findViewById(R.id.recycler);

        // icons and title are parallel arrays read by the same index, so they must keep the same
        // length and order; the loop runs to icons.length and would throw if title were shorter.
        int[] icons = {R.drawable.automation_w, R.drawable.tracking_w, R.drawable.sm_w, R.drawable.seo_w,
                R.drawable.affiliate_w, R.drawable.web_w, R.drawable.mob_w, R.drawable.gfx_w};
        String[] title = {"Automation", "Tracking", "SocialMedia", "SEO", "Affiliate", "Web", "Mobile", "GFX"};

        //setting items data to list
        categories.clear();
        for (int i = 0; i < icons.length; i++) {
            // Ids start at 1, so the entry at index 0, Automation, gets id 1 and GFX gets id 8.
            CategoryResponse cr = new CategoryResponse(i + 1, title[i], icons[i]);
            // categories is cleared above, so each time the view is recreated on the same
            // instance, it again holds just these eight items.
            categories.add(cr);
        }


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // recyclerView was found in onCreateView, which runs before this method, so it is set by
        // the time it is used here.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
            recyclerViewadapterCategory = new CategoryAdapter(categories, getActivity());
        // This two-column vertical grid replaces the linear layout manager set just above, so
        // items show in two columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        recyclerView.setAdapter(recyclerViewadapterCategory);
    }
}
