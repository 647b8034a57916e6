/*
 * Lists the favourites saved in the local SQLite table, one per row. The database helper is made
 * in onCreate, before onCreateView calls Fav, which reads every saved row and binds the rows to a
 * new FavouriteAdapter.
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

import com.zalrivel.Adapters.FavouriteAdapter;
import com.zalrivel.Database.DB_Sqlite;
import com.zalrivel.Models.ToolsItem;
import com.zalrivel.R;

import java.util.ArrayList;
import java.util.List;

public class Favourite extends Fragment {
    DB_Sqlite db_sqlit;
    private static final String TAG = "Favourite";

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    FavouriteAdapter recyclerViewadapterFavourite;

    List<ToolsItem> favourites = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db_sqlit=new DB_Sqlite(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: Starting..");
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        Fav();

        return view;
    }

    /**
     * Calling this again rereads the table and swaps in a fresh adapter; it needs recyclerView and
     * db_sqlit to be set already.
     */
    public void Fav()
    {

        // get all favourites in array list
        favourites.clear();
        // Comes back as an empty list when nothing is saved, which leaves the RecyclerView empty.
        favourites = db_sqlit.getAllList_Favorite();

        //adaptor
       recyclerViewadapterFavourite = new FavouriteAdapter(favourites, getActivity());
        // A one-column vertical grid replaces the linear manager set in onCreateView, so rows fill
        // the width one below another.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        recyclerView.setAdapter(recyclerViewadapterFavourite);

    }

}
