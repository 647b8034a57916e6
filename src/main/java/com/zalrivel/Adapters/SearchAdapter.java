/*
 * Shows search results as tool rows with picture, name, price and description, and opens the
 * content screen for the tool tapped. Every row uses the same layout, so onCreateViewHolder needs
 * no view type, and onBindViewHolder fills the PostsHolder from the ToolsResponse at the same
 * position.
 */
package com.zalrivel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrivel.Activities.ContentViewActivity;
import com.zalrivel.Models.ToolsResponse;
import com.zalrivel.R;
import com.zalrivel.Webservices.Urls;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.PostsHolder>{

    private List<ToolsResponse> toolsList;
    private Context context;

    public SearchAdapter(List<ToolsResponse> toolsResponses, Context context) {

        this.toolsList = toolsResponses;
        this.context = context;

    }

    @NonNull
    @Override
    public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_posts_item_row, parent, false);

        return new PostsHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final PostsHolder holder, int position) {

        final ToolsResponse tool = toolsList.get(position);

        // The image field is appended to Urls.IMAGE_URL before loading, while the intent below
        // passes the bare value.
        Glide.with(context).load(Urls.IMAGE_URL+tool.img).into(holder.Img);
        holder.Title.setText(tool.tool_name);
        // A TextView scrolls a marquee only while selected, so this lets a marquee-ellipsized
        // title scroll.
        holder.Title.setSelected(true);
        holder.Extra.setText(tool.price);
        holder.Content.setText(tool.description);

        // Each bind sets a fresh listener, so a recycled row opens the tool it currently shows.
        holder.Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ContentViewActivity.class);
                mIntent.putExtra("Tool_Name",tool.tool_name);
                mIntent.putExtra("Img", tool.img);
                mIntent.putExtra("Description", tool.description);
                mIntent.putExtra("Website", tool.website);
                mIntent.putExtra("Price", tool.price);
                mIntent.putExtra("Filters", tool.filters);
                // The keys and the "tool" marker match FavouriteAdapter and ToolsAdapter, so the
                // content screen receives a tool the same way from all three.
                mIntent.putExtra("check","tool");
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per result; an empty list shows nothing.
        return toolsList.size();
    }

    /**
     * All five views come from layout_posts_item_row, the same row layout PostsAdapter uses for
     * its list rows.
     */
    class PostsHolder extends RecyclerView.ViewHolder{

        ImageView Img;
        TextView Title, Content, Extra;
        LinearLayout Post;

        private PostsHolder(View mView) {
            super(mView);


            Img = mView.findViewById(R.id.img);
            Title = mView.findViewById(R.id.title);
            Content = mView.findViewById(R.id.content);
            Extra = mView.findViewById(R.id.extra);
            Post = mView.findViewById(R.id.card);

        }
    }
}
