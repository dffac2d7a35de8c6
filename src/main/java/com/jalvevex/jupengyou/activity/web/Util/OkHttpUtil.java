package com.jalvevex.jupengyou.activity.web.Util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Posts form data to one address with a timeout; the reply text (onMessage) or the error
 * (onConnectError) reaches the ClientCallback on the main thread.
 */
public class OkHttpUtil {

    public interface ClientCallback {
        void onMessage(String message);

        void onConnectError(String error);
    }

    private final String mUrl;
    private final int mTimeoutSeconds;
    private final HashMap<String, String> mData;
    private ClientCallback mCallback;

    public OkHttpUtil(String url, int timeoutSeconds, HashMap<String, String> data) {
        mUrl = url;
        mTimeoutSeconds = timeoutSeconds;
        mData = data;
    }

    public void setClientCallback(ClientCallback callback) {
        mCallback = callback;
    }

    public void Request() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        client.setReadTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        client.setWriteTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(mUrl).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onConnectError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onMessage(body);
                    }
                });
            }
        });
    }
}
