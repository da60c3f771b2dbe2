/*
 * Lazily creates one shared OkHttpClient that every request class here uses. It has a 30-second
 * connect timeout, an event listener factory and an in-memory cookie jar keyed by host name.
 */
package com.dalvevo.util.okhttp;

import com.dalvevo.util.okhttp.perform.OkHttpEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Client {

    private static okhttp3.OkHttpClient mOkHttpClient;
    private static ConcurrentHashMap<String, List<Cookie>> mCookiesByHost;

    public static OkHttpClient getInstance() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .eventListenerFactory(OkHttpEventListener.get())
                    .connectTimeout(30, TimeUnit.SECONDS) // 30秒超时
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // The map is created on the first saved response, and until then
                            // loadForRequest returns an empty list.
                            if (mCookiesByHost == null) {
                                mCookiesByHost = new ConcurrentHashMap<>();
                            }
                            // Each response that sets cookies replaces the host's whole list, e.g.
                            // a later response setting only cookie b drops an earlier cookie a for
                            // that host.
                            mCookiesByHost.put(url.host(), cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = mCookiesByHost != null ? mCookiesByHost.get(url.host()) : null;
                            return cookies != null ? cookies : new ArrayList<Cookie>();
                        }
                    })
                    .build();
        }
        return mOkHttpClient;
    }
}
