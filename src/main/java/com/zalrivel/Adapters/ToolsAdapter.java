/*
 * Shows a sub-category's tools beneath a header card built from the picture, name and count text
 * passed to the constructor. Unlike PostsAdapter, the header is an extra row not backed by the
 * list: getItemCount adds one, getItemViewType gives position 0 the header type, and
 * onBindViewHolder reads tool position-1 for every other row. PostsHolder records its view type
 * when it is created, so binding touches only the views its layout has.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrivel.Activities.ContentViewActivity;
import com.zalrivel.Models.ToolsResponse;
import com.zalrivel.R;
import com.zalrivel.Webservices.Urls;

import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.PostsHolder>{

    private List<ToolsResponse> toolsList;
    private Context context;
    /**
     * Header-only values fixed for the adapter's life; img is appended to Urls.IMAGE_URL, sub_cat
     * and num are shown as text.
     */
    private String img, sub_cat, num;

    /**
     * Position 0 is TYPE_HEAD and every other position TYPE_LIST.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LIST = 1;

    public ToolsAdapter(List<ToolsResponse> toolsResponses, Context context, String img, String sub_cat, String num) {

        this.toolsList = toolsResponses;
        this.context = context;
        this.img = img;
        this.sub_cat = sub_cat;
        this.num = num;

    }

    @NonNull
    @Override
    public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD){
            View mHeaderView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_posts_header_row, parent, false);
            return new PostsHolder(mHeaderView, viewType);
        }
        else  {
            View mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_posts_item_row, parent, false);
            return new PostsHolder(mView, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PostsHolder holder, int position) {

        if (holder.view_type == TYPE_HEAD){

            Glide.with(context).load(Urls.IMAGE_URL+img).into(holder.Img);
            holder.Title.setText(sub_cat);
            holder.Extra.setText(num);
            // The header reuses the tappable post header layout, so this turns off focus, clicks
            // and the foreground drawable to make it inert; no listener is set on it.
            holder.HeaderPost.setFocusable(false);
            holder.HeaderPost.setClickable(false);
            holder.HeaderPost.setForeground(null);

        }

        else if (holder.view_type == TYPE_LIST){

            // position 0 is the header row
            final ToolsResponse tool = toolsList.get(position-1);

            // The image field is prefixed with Urls.IMAGE_URL for loading, while the intent below
            // passes the bare value.
            Glide.with(context).load(Urls.IMAGE_URL+tool.img).into(holder.Img);
            holder.Title.setText(tool.tool_name);
            // A TextView scrolls a marquee only while selected, so this lets a marquee-ellipsized
            // title scroll.
            holder.Title.setSelected(true);
            holder.Extra.setText(tool.price);
            holder.Content.setText(tool.description);

            // The listener captures this row's tool and is replaced on each bind, so a recycled
            // row opens the tool it currently shows.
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
                    mIntent.putExtra("check","tool");
                    context.startActivity(mIntent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The +1 is the header: with 3 tools the count is 4, positions 1 to 3 read tools 0 to 2,
        // and an empty list still shows the header alone.
        return toolsList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEAD;
        }
        else
            return TYPE_LIST;
    }

    /**
     * Fields the chosen layout lacks stay null, so a header holder has no Content or Post and a
     * list holder has no HeaderPost.
     */
    class PostsHolder extends RecyclerView.ViewHolder{

        ImageView Img;
        TextView Title, Content, Extra;
        LinearLayout Post;
        CardView HeaderPost;

        int view_type;
        private PostsHolder(View mView, int view_type) {
            super(mView);

            if (view_type == TYPE_HEAD){
                Img = mView.findViewById(R.id.img);
                Title = mView.findViewById(R.id.title);
                Extra = mView.findViewById(R.id.extra);
                // In the header layout the view with id card is a CardView, unlike the
                // LinearLayout with the same id in the list row.
                HeaderPost = mView.findViewById(R.id.card);

                this.view_type = TYPE_HEAD;
            }

            else if (view_type == TYPE_LIST){
                Img = mView.findViewById(R.id.img);
                Title = mView.findViewById(R.id.title);
                Content = mView.findViewById(R.id.content);
                Extra = mView.findViewById(R.id.extra);
                Post = mView.findViewById(R.id.card);

                this.view_type = TYPE_LIST;
            }
        }
    }
}
