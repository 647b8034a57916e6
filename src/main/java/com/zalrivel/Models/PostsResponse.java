package com.zalrivel.Models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One post of the posts feed, with the nested fields that the feed and the detail screen read.
 */
public class PostsResponse {

    public String date;
    public String link;
    public Rendered title;
    public Rendered content;
    public FeaturedImage better_featured_image;

    public static class Rendered {
        public String rendered;
    }

    public static class FeaturedImage {
        public MediaDetails media_details;
    }

    public static class MediaDetails {
        public Sizes sizes;
    }

    public static class Sizes {
        public Size medium;
        public Size medium_large;
    }

    public static class Size {
        public String source_url;
    }

    /**
     * The post's date as shown under its title, e.g. "2019-05-01T10:20:30" gives "May 1, 2019";
     * a date in another form is shown as it came.
     */
    public String getTime() {
        try {
            Date published = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(published);
        } catch (ParseException e) {
            return date;
        }
    }
}
