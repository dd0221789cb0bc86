package com.quadevio.onlinegame.Networking;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    /**
     * The server root, from the "server.url" system property; runs and tests point it at the
     * stand-in server on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("server.url", "https://game-server.example/");
    }

    public static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
