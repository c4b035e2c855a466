/*
 * Builds the shared OkHttp client and Retrofit instance that every presenter subclass in this
 * package uses to create its ApiKbus service. Both constructors use the same Gson setup and the
 * same client, so timeouts and field rules are the same for every call.
 */
package com.example.loja.Presenter;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Presenter {

    /**
     * Setting: when this system property holds a base URL (e.g. http://127.0.0.1:8080/kbusrest/), every
     * presenter calls it instead of its own default address.
     */
    public static final String SERVIDOR = "loja.servidor";

    /**
     * Connect, read and write each get their own 60-second limit; when one runs out, the enqueued
     * call ends in onFailure.
     */
    private  OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60,TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Gson writes null fields and reads lenient JSON. Naming FINAL alongside TRANSIENT and STATIC
     * replaces Gson's default exclusions, so final fields are also skipped when reading and
     * writing.
     */
    Retrofit retrofit =
            new Retrofit.Builder()
                    .baseUrl(System.getProperty(SERVIDOR, "https://rest.example:8080/kbusrest/"))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().setLenient().excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC).create()))
                    .client(client)
                    .build();

    public Presenter() {
    }

    /**
     * Field initializers run before this body, so client is already built here, and the default
     * Retrofit made above is replaced by one aimed at url.
     */
    public Presenter(String url) {
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty(SERVIDOR, url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().setLenient().excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC).create()))
                .client(client)
                .build();
    }
}
