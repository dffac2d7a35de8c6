/*
 * Wraps one form post. The address, timeout and fields are fixed at construction, the callback is
 * set afterwards, and Request sends the post through OkHttpClientManager. A callback must be set
 * before Request, because both outcomes call it.
 */
package com.jalvevex.jupengyou.activity.web.Util;

import com.jalvevex.jupengyou.util.OkHttpClientManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.HashMap;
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
        // A new client on each call keeps this timeout for this request alone.
        OkHttpClient client = new OkHttpClient();
        // The same value is used for connect, read and write; 10, for example, gives each phase up
        // to 10 seconds.
        client.setConnectTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        client.setReadTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        client.setWriteTimeout(mTimeoutSeconds, TimeUnit.SECONDS);
        OkHttpClientManager.postAsyn(client, mUrl, mData, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only the exception's text is passed on.
                mCallback.onConnectError(e.toString());
            }

            @Override
            public void onResponse(String body) {
                mCallback.onMessage(body);
            }
        });
    }
}
