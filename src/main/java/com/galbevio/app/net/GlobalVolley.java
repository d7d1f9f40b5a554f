package com.galbevio.app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * The app's one Volley request queue.
 */
public class GlobalVolley {

    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    // Some URLs carry raw text (a decoded play address); they are escaped as
                    // Android's own URL connection does.
                    HttpUrl escaped = HttpUrl.parse(url.toString());
                    return super.createConnection(escaped != null ? escaped.url() : url);
                }
            });
        }
        return requestQueue;
    }
}
