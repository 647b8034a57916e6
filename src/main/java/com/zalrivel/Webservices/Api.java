package com.zalrivel.Webservices;

import com.zalrivel.Models.PostsResponse;
import com.zalrivel.Models.SubCategoryResponse;
import com.zalrivel.Models.ToolsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The requests of the two web services; posts go to Urls.POSTS_URL, the rest to
 * Urls.SUBCATEGORY_URL.
 */
public interface Api {

    @GET("posts")
    Call<List<PostsResponse>> getPosts(@Query("page") int page);

    @GET("subcategory")
    Call<List<SubCategoryResponse>> getSubCategory(@Query("cat") String cat);

    @GET("tools")
    Call<List<ToolsResponse>> getTools(@Query("tag") String tag, @Query("page") int page);

    @GET("search")
    Call<List<ToolsResponse>> getSearch(@Query("search") String search);
}
