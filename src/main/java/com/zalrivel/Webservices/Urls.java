package com.zalrivel.Webservices;

/**
 * Base URLs of the two web services: the blog's posts, and the tools catalogue (sub-categories,
 * tools and search, with its image folder). The system property "zalrivel.server" (e.g.
 * http://127.0.0.1:8080/) points them all at one server on this machine instead.
 */
public class Urls {
    private static final String SERVER = System.getProperty("zalrivel.server");

    public static final String POSTS_URL = SERVER != null ? SERVER + "wp-json/wp/v2/" : "https://blog.tools-catalog.example/wp-json/wp/v2/";
    public static final String SUBCATEGORY_URL = SERVER != null ? SERVER + "android/" : "https://tools-catalog.example/android/";
    public static final String IMAGE_URL = SUBCATEGORY_URL + "image/";
}
