/*
 * Shows the sub-categories of a category as cards with a name, a count text and a picture, and
 * opens the tool list for the card tapped. onCreateViewHolder inflates the sub-category row into a
 * ViewHolder, and onBindViewHolder fills it from the SubCategoryResponse at the same position and
 * sends that entry's fields to ToolsActivity on a tap.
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
import com.zalrivel.Activities.ToolsActivity;
import com.zalrivel.Models.SubCategoryResponse;
import com.zalrivel.R;
import com.zalrivel.Webservices.Urls;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>{

    private List<SubCategoryResponse> getDataAdapter;
    private Context context;

    public SubCategoryAdapter(List<SubCategoryResponse> getDataAdapter, Context context) {

        super();
        this.getDataAdapter = getDataAdapter;
        this.context = context;

    }

    @NonNull
    @Override
    public SubCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_subcategory_item_row, parent, false);
        return new ViewHolder(v, context, getDataAdapter);

    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryAdapter.ViewHolder holder, int position) {

        final SubCategoryResponse subCategory =  getDataAdapter.get(position);

        holder.Sub_Cat.setText(subCategory.sub_cat);
        holder.Num.setText(subCategory.num);
        // Unlike CategoryAdapter, the image value here is prefixed with Urls.IMAGE_URL before
        // loading.
        Glide.with(context).load(Urls.IMAGE_URL+subCategory.img).into(holder.Img);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // img, sub_cat and num are the same three values ToolsAdapter's constructor takes
                // for its header row; tag is sent in the intent but not shown on the card.
                Intent mIntent = new Intent(context, ToolsActivity.class);
                mIntent.putExtra("tag", subCategory.tag);
                mIntent.putExtra("sub_cat", subCategory.sub_cat);
                mIntent.putExtra("img", subCategory.img);
                mIntent.putExtra("num", subCategory.num);
                // The listener captures this entry and is replaced on every bind, so a recycled
                // card opens its current sub-category.
                context.startActivity(mIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // One card per sub-category, with no header row.
        return getDataAdapter.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView Img;
        private TextView Sub_Cat, Num;
        List<SubCategoryResponse> getDataAdapter;
        Context context;
        CardView cardView;

        private ViewHolder(View mView, Context context, List<SubCategoryResponse> getDataAdapter){
            super(mView);

            this.getDataAdapter = getDataAdapter;
            this.context = context;

            Img = mView.findViewById(R.id.Img);
            // The name goes into the view with id Cat, the same id CategoryAdapter uses for the
            // category name.
            Sub_Cat = mView.findViewById(R.id.Cat);
            Num = mView.findViewById(R.id.Num);
            cardView = mView.findViewById(R.id.cardview_main);

        }
    }
}
