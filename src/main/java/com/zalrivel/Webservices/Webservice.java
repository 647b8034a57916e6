package com.zalrivel.Webservices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one Retrofit service for the base URL last asked for; asking for another URL builds a new
 * one on that URL.
 */
public class Webservice {
    private static Webservice instance;
    private final String baseUrl;
    private final Api api;

    private Webservice(String baseUrl) {
        this.baseUrl = baseUrl;
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized Webservice getInstance(String baseUrl) {
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new Webservice(baseUrl);
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
