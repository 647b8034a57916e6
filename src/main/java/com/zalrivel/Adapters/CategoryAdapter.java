/*
 * Shows a list of category cards, each with a name and a picture, and opens the sub-category
 * screen for the card tapped. RecyclerView calls onCreateViewHolder to inflate a row and keep its
 * views in a ViewHolder, then calls onBindViewHolder to fill that row from the list entry at the
 * given position. A card's colour comes only from its position and not from the category it holds,
 * so reordering the list changes which category gets which colour.
 */
package com.zalrivel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrivel.Activities.SubCategoryActivity;
import com.zalrivel.Models.CategoryResponse;
import com.zalrivel.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>{

    /**
     * Backing list, held by reference; getItemCount and onBindViewHolder both read it, so a change
     * to its contents shows only after the adapter is notified.
     */
    private List<CategoryResponse> getDataAdapter;
    private Context context;

    public CategoryAdapter(List<CategoryResponse> getDataAdapter, Context context){
        super();
        this.getDataAdapter = getDataAdapter;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_category_item_row, parent, false);
        return new ViewHolder(v, context, getDataAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CategoryResponse mCategory =  getDataAdapter.get(position);

        holder.Cat.setText(mCategory.getCat());
        // The image value is loaded exactly as stored, without the Urls.IMAGE_URL prefix that the
        // other adapters add.
        Glide.with(context).load(mCategory.getImg()).into(holder.Img);

        // Positions 0 to 7 each map to one fixed colour resource, so the first row always gets the
        // automation colour and the eighth the gfx colour; positions from 8 on get no colour set
        // here.
        if (position == 0){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.automation));
        }
        else if (position == 1){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.tracking));
        }
        else if (position == 2){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.socialMedia));
        }
        else if (position == 3){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.seo));
        }
        else if (position == 4){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.affiliate));
        }
        else if (position == 5){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.web));
        }
        else if (position == 6){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.mobile));
        }
        else if (position == 7){
            holder.cardView.setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.gfx));
        }

        // A new listener replaces the old one on every bind, so a recycled card opens the category
        // it currently shows; mCategory is final so the anonymous class can capture it.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context, SubCategoryActivity.class);
                // The category's name is the only extra the sub-category screen receives, under
                // the key "Cat".
                mIntent.putExtra("Cat", mCategory.getCat());
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no header or footer rows.
        return getDataAdapter.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView Img;
        private TextView Cat;
        List<CategoryResponse> getDataAdapter;
        Context context;
        CardView cardView;

        private ViewHolder(View mView, Context context, List<CategoryResponse> getDataAdapter){
            super(mView);

            this.getDataAdapter = getDataAdapter;
            this.context = context;

            // These IDs must exist in layout_category_item_row, or findViewById returns null and
            // the setText calls in onBindViewHolder throw.
            Img = mView.findViewById(R.id.Img);
            Cat = mView.findViewById(R.id.Cat);
            cardView = mView.findViewById(R.id.cardview_main);

        }
    }
}
