/*
 * Shows a feed of posts in which the first post is drawn as a large header card and every later
 * post as a compact row with thumbnail, title, time and plain-text excerpt; tapping either kind
 * opens the content screen. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and PostsHolder records that kind so
 * onBindViewHolder touches only views that exist. Unlike ToolsAdapter there is no separate header
 * row: the header shows postsList.get(0), so the item count equals the list size.
 */
package com.zalrivel.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrivel.Activities.ContentViewActivity;
import com.zalrivel.Models.PostsResponse;
import com.zalrivel.R;

import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostsHolder> {

    private List<PostsResponse> postsList;
    private Context context;

    /**
     * View-type codes returned by getItemViewType and passed through to PostsHolder; only position
     * 0 gets TYPE_HEAD.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LIST = 1;

    public PostsAdapter(List<PostsResponse> postsResponses, Context mContext){

        this.postsList = postsResponses;
        this.context = mContext;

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

        // Positions map one to one onto the list, so position 0 is the first post even though it
        // is drawn as the header.
        final PostsResponse mPost = postsList.get(position);

        // Branching on the type the holder recorded, rather than on the position, keeps binding
        // consistent with the layout the holder was inflated from.
        if (holder.view_type == TYPE_HEAD){

            // The header prefers the medium_large size and falls back to medium;
            // better_featured_image, media_details and sizes are read without null checks, so each
            // must be non-null or this line throws.
            if (mPost.better_featured_image.media_details.sizes.medium_large != null){
                Glide.with(context).load(mPost.better_featured_image.media_details.sizes.medium_large.source_url).into(holder.Img);
            }

            else if (mPost.better_featured_image.media_details.sizes.medium  != null){
                Glide.with(context).load(mPost.better_featured_image.media_details.sizes.medium.source_url).into(holder.Img);
            }

            holder.Title.setText(mPost.title.rendered);
            holder.Extra.setText(mPost.getTime());

            holder.HeaderPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, ContentViewActivity.class);
                    // The title goes under "Tool_Name", the same key the tool adapters use, so
                    // posts and tools reach the content screen through one set of keys.
                    mIntent.putExtra("Tool_Name",mPost.title.rendered);

                    // Same size preference as the header image; when neither size exists the
                    // intent carries no "Img" extra.
                    if (mPost.better_featured_image.media_details.sizes.medium_large != null){
                        mIntent.putExtra("Img",mPost.better_featured_image.media_details.sizes.medium_large.source_url);
                    }
                    else if (mPost.better_featured_image.media_details.sizes.medium != null) {
                        mIntent.putExtra("Img",mPost.better_featured_image.media_details.sizes.medium.source_url);
                    }
                    mIntent.putExtra("Description",mPost.content.rendered);
                    mIntent.putExtra("Link",mPost.link);
                    // "post" marks this intent, which also carries "Link"; the tool adapters send
                    // "tool" with Website, Price and Filters instead.
                    mIntent.putExtra("check","post");
                    context.startActivity(mIntent);
                }
            });

        }
        else if (holder.view_type == TYPE_LIST) {

            // List rows load only the medium size as the thumbnail, while their click handler
            // still prefers medium_large for the extra.
            if (mPost.better_featured_image.media_details.sizes.medium != null){
                Glide.with(context).load(mPost.better_featured_image.media_details.sizes.medium.source_url).into(holder.Img);
            } else {
                // A recycled row must not keep another post's image.
                Glide.clear(holder.Img);
            }

            holder.Title.setText(mPost.title.rendered);
            // A TextView scrolls a marquee only while selected, so this lets a marquee-ellipsized
            // title scroll.
            holder.Title.setSelected(true);
            holder.Extra.setText(mPost.getTime());

            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument form;
            // toString drops the spans, leaving plain text without tags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.Content.setText(Html.fromHtml(mPost.content.rendered,Html.FROM_HTML_MODE_COMPACT).toString());
            } else {
                holder.Content.setText(Html.fromHtml(mPost.content.rendered).toString());
            }
            holder.Post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, ContentViewActivity.class);
                    mIntent.putExtra("Tool_Name",mPost.title.rendered);

                    if (mPost.better_featured_image.media_details.sizes.medium_large != null){
                        mIntent.putExtra("Img",mPost.better_featured_image.media_details.sizes.medium_large.source_url);
                    }
                    else if (mPost.better_featured_image.media_details.sizes.medium != null) {
                        mIntent.putExtra("Img",mPost.better_featured_image.media_details.sizes.medium.source_url);
                    }
                    mIntent.putExtra("Description",mPost.content.rendered);
                    mIntent.putExtra("Link",mPost.link);
                    mIntent.putExtra("check","post");
                    context.startActivity(mIntent);
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // With 5 posts the count is 5: position 0 is the header showing post 0, and positions 1 to
        // 4 are list rows for posts 1 to 4.
        return postsList.size();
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
        private PostsHolder(View mView,int view_type) {
            super(mView);

            if (view_type == TYPE_HEAD){
                Img = mView.findViewById(R.id.img);
                Title = mView.findViewById(R.id.title);
                Extra = mView.findViewById(R.id.extra);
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
