/*
 * Sends HTTP requests asynchronously and delivers their results on the main thread. getAsyn, both
 * postAsyn forms and UploadDelegate.postAsyn each build an OkHttp Request and pass it to enqueue.
 * enqueue runs the call on OkHttp's threads, reads the whole body as a string, then calls
 * onResponse or onError through a main-looper Handler. Every call except the postAsyn form that
 * takes a client goes through the shared CLIENT.
 */
package com.jalvevex.jupengyou.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Asynchronous GET, form POST and multipart upload over one shared OkHttpClient. The reply text or
 * the error reaches the callback on the main thread.
 */
public class OkHttpClientManager {

    /**
     * A single client for the default calls, so they share its connection and thread pools.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final UploadDelegate UPLOAD_DELEGATE = new UploadDelegate();

    public static void getAsyn(String url, ResultCallback<String> callback) {
        enqueue(CLIENT, new Request.Builder().url(url).build(), callback);
    }

    /**
     * Posts the params as a form body.
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<String> callback) {
        postAsyn(CLIENT, url, params, callback);
    }

    /**
     * Posts the params as a form body through the given client (for its own timeouts).
     */
    public static void postAsyn(OkHttpClient client, String url, Map<String, String> params, ResultCallback<String> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Each map entry becomes one form field; a null params map throws here, before any request
        // is made.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        enqueue(client, new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static UploadDelegate getUploadDelegate() {
        return UPLOAD_DELEGATE;
    }

    private static void enqueue(OkHttpClient client, Request request, final ResultCallback<String> callback) {
        // Built on the main looper for each request, so the callbacks run on the main thread
        // whatever thread called enqueue.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // request and e are final so the Runnable can use them after onFailure
                        // returns.
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    // string() blocks while it reads the whole body, so it runs here on the
                    // background thread before the switch. Any HTTP status, error codes included,
                    // reaches onResponse with its body; only I/O failures go to onError.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    // A failed body read takes the same onError path as a network failure, with
                    // the request that produced the response.
                    onFailure(response.request(), e);
                }
            }
        });
    }

    /**
     * Multipart uploads: the file under fileKey plus the params as form fields.
     */
    public static class UploadDelegate {

        public void postAsyn(String url, String fileKey, File file, Param[] params,
                             ResultCallback<String> callback, Object tag) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            // params must not be null; an empty array adds no fields. The fields are added before
            // the file part, so they come first in the body.
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value);
            }
            // The file part carries the file's own name and a generic binary type; the file is
            // read when the request body is written.
            builder.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            // The tag is attached to the request; OkHttp's client can cancel calls by tag.
            enqueue(CLIENT, new Request.Builder().url(url).post(builder.build()).tag(tag).build(), callback);
        }
    }

    /**
     * One form field of an upload.
     */
    public static class Param {
        /**
         * Package-private and final; only UploadDelegate in this class reads them.
         */
        final String key;
        final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Callers implement both methods. T is String for every call made here, and both methods run
     * on the main thread.
     */
    public abstract static class ResultCallback<T> {

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
