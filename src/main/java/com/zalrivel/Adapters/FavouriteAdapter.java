/*
 * Lists saved tools as rows showing name, description, price and picture, and opens the content
 * screen for the row tapped. onCreateViewHolder inflates the shared post row layout into a
 * ViewHolder, and onBindViewHolder fills that row from the ToolsItem at the same position and
 * attaches its click handler.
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
import com.zalrivel.Models.ToolsItem;
import com.zalrivel.R;
import com.zalrivel.Webservices.Urls;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder>{

    private List<ToolsItem> getDataAdapter;
    private Context context;

    public FavouriteAdapter(List<ToolsItem> getDataAdapter, Context context){
        super();
        this.getDataAdapter = getDataAdapter;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_posts_item_row, parent, false);
        return new ViewHolder(view, context, getDataAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ToolsItem tool = getDataAdapter.get(position);
        holder.Title.setText(tool.getTool_Name());
        holder.Content.setText(tool.getDescription());
        holder.Extra.setText(tool.getPrice());
        // The image value is appended to Urls.IMAGE_URL before loading, so it must be relative to
        // that base; the intent below passes the bare value.
        Glide.with(context).load(Urls.IMAGE_URL+tool.getImg()).into(holder.Img);

        // The listener is reset on each bind, so a recycled row opens the tool it currently shows.
        holder.Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, ContentViewActivity.class);
                // The extras read the public fields directly, while the row text above uses
                // getters; "check" is set to "tool", the same marker SearchAdapter and
                // ToolsAdapter send, whereas PostsAdapter sends "post".
                mIntent.putExtra("Tool_Name",tool.Tool_Name);
                mIntent.putExtra("Img",tool.Img);
                mIntent.putExtra("Description",tool.Description);
                mIntent.putExtra("Website",tool.Website);
                mIntent.putExtra("Price",tool.Price);
                mIntent.putExtra("Filters",tool.Filters);
                mIntent.putExtra("check","tool");
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row per saved tool.
        return getDataAdapter.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView Img;
        TextView Title, Content, Extra;
        LinearLayout Post;

        private ViewHolder(View mView, Context mContext, List<ToolsItem> getDataAdapter) {
            super(mView);

            Img = mView.findViewById(R.id.img);
            Title = mView.findViewById(R.id.title);
            Content = mView.findViewById(R.id.content);
            Extra = mView.findViewById(R.id.extra);
            // The view with id card is a LinearLayout in this row layout; in
            // layout_posts_header_row the same id is a CardView.
            Post = mView.findViewById(R.id.card);

        }
    }
}
